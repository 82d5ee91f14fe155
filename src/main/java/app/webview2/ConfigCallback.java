package app.webview2;

/** Receives the outcome of AppDelegate.requestConfig on the main thread. */
public interface ConfigCallback {
    void onConfigLoaded(boolean success, AppConfig config, String message);
}
