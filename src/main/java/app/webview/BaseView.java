package app.webview;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view the runtime's pages run in: scripts and DOM storage on, and, when made
 * transparent, no background of its own so the window's background shows through.
 */
public class BaseView extends WebView {
    public static final String defaultMimeType = "application/octet-stream";
    private final boolean transparent;

    public BaseView(Context context, boolean transparent) {
        super(context);
        this.transparent = transparent;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        if (transparent) {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public boolean isTransparent() {
        return transparent;
    }
}
