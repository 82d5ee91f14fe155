package app.common;

import android.content.Context;
import android.webkit.WebView;

/**
 * Keeps one web view alive while the web core is preloaded, so that the engine is started once
 * and the first page opens fast; stop and release end it.
 */
public class X5Helper {

    private WebView webView;

    public X5Helper(Context context) {
        try {
            webView = new WebView(context.getApplicationContext());
        } catch (RuntimeException e) {
            // No web engine on this device: nothing to preload.
            webView = null;
        }
    }

    public void stop() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public void release() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
