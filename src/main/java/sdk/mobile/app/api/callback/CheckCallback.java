package sdk.mobile.app.api.callback;

import api.widget.RenderState;

import java.util.List;

/** Outcome of an incremental-update check: the packages found, or the error. */
public interface CheckCallback {
    void onSuccess(List<RenderState> packages, String message);

    void onError(int code, String message);
}
