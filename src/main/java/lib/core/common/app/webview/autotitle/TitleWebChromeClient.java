/*
 * Copies each page title that the web view reports into the web screen's title bar, then lets the
 * base client handle the title as well.
 */
package lib.core.common.app.webview.autotitle;

import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/** Shows the page's title as the screen's title. */
public class TitleWebChromeClient extends WebChromeClient {

    private final AutoTitleWebViewActiuvity activity;

    public TitleWebChromeClient(AutoTitleWebViewActiuvity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // Each reported title replaces the text shown before.
        activity.setTitleText(title);
        super.onReceivedTitle(webView, title);
    }
}
