package app.jsbridge3;

/**
 * Callback that receives a string result.
 */
public interface JsResultCallback {
    void onResult(String value);
}
