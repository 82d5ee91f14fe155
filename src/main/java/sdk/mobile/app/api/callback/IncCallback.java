package sdk.mobile.app.api.callback;

import api.widget.RenderState;

import java.util.List;

/** Progress and outcome of an incremental update. */
public interface IncCallback {
    void onPackages(List<RenderState> packages);

    void onProgress(int index, int total, int updated, double progress);

    void onFinished(boolean success, String message);
}
