package app.webview2;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * The runtime's web view client base: it knows the page's frame, its name, and whether it serves
 * the app's local resources itself (interceptEnabled).
 */
public class WebClientBase extends WebViewClient {
    protected final AppFrame appFrame;
    protected final boolean interceptEnabled;
    protected final String name;

    public WebClientBase(Activity activity, boolean interceptEnabled, String name) {
        this.appFrame = AppFrame.getInstance(activity);
        this.interceptEnabled = interceptEnabled;
        this.name = name;
    }
}
