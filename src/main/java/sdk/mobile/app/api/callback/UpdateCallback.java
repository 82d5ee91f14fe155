package sdk.mobile.app.api.callback;

/** Outcome of a version check. */
public interface UpdateCallback {
    void onResult(UpdateResult result);
}
