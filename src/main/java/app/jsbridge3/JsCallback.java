package app.jsbridge3;

/**
 * Receives what a page's script returns for a DWebView.callHandler call.
 */
public interface JsCallback<T> {
    void onResult(T value);
}
