package app.webview2;

/** Progress and outcome of preparing or applying a web-app patch. */
public abstract class PatchListener {
    public void onProgress(double ratio) {
    }

    public void onComplete(boolean success, String msg) {
    }
}
