/*
 * Thin facade over an AppView that is handed to listeners. Most methods delegate one to one, while
 * the two load methods first resolve widget URLs against the view's widget info and run
 * javascript: URLs as script instead of loading them.
 */
package api.widget;

import android.graphics.Bitmap;
import android.webkit.URLUtil;

import app.file.FileUtil;
import app.webview2.AppInfo2;
import app.webview2.AppView;

import java.util.Map;

/**
 * 配合{@link EventListener}使用
 */
public final class WebViewWrapper {
    private AppView webView;

    private String originalUrl;

    /**
     * The AppView must be non-null, since the constructor reads its original URL at once.
     */
    public WebViewWrapper(AppView webView) {
        this.webView = webView;
        // Captured once at construction; getOriginalUrl keeps returning this value after later
        // navigation.
        this.originalUrl = webView.getOriginalUrl();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public boolean canGoBackOrForward(int steps) {
        return webView.canGoBackOrForward(steps);
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public void executeJavaScript(String script) {
        webView.evaluateJs(script);
    }

    public int getContentHeight() {
        return webView.getContentHeight();
    }

    public Bitmap getFavicon() {
        return webView.getFavicon();
    }

    public String getBaseUrl() {
        return webView.getBaseUrl();
    }

    public int getProgress() {
        return webView.getProgress();
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void goBack() {
        webView.goBack();
    }

    public void goBackOrForward(int steps) {
        webView.goBackOrForward(steps);
    }

    public void goForward() {
        webView.goForward();
    }

    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void loadUrl(String url) {
        if (AppInfo2.isWidgetUrl(url)) {
            // Widget URLs are turned into a path through FileUtil.resolvePath with this view's
            // widget info before the script check.
            url = FileUtil.resolvePath(url, webView.getWidgetInfo());
        }
        if (URLUtil.isJavaScriptUrl(url)) {
            // 11 is the length of the javascript: prefix, so javascript:alert(1) runs alert(1).
            // URLUtil.isJavaScriptUrl matches that prefix ignoring case.
            String javaScript = url.substring(11);
            executeJavaScript(javaScript);
        } else {
            webView.loadUrl(url);
        }
    }

    public void loadUrlWithHeaders(String url, Map<String, String> headers) {
        if (AppInfo2.isWidgetUrl(url)) {
            url = FileUtil.resolvePath(url, webView.getWidgetInfo());
        }
        // This check is case-sensitive, so a JavaScript: URL goes to loadUrl with the headers,
        // unlike in loadUrl above.
        if (url.startsWith("javascript:")) {
            executeJavaScript(url.substring(11));
            return;
        }
        // Headers are passed only for URLs that are loaded; script URLs ignore them.
        webView.loadUrl(url, headers);
    }

    public boolean pageDown(boolean bottom) {
        return webView.pageDown(bottom);
    }

    public boolean pageUp(boolean top) {
        return webView.pageUp(top);
    }

    public void pauseTimers() {
        webView.pauseTimers();
    }

    public void reload() {
        webView.reload();
    }

    public void resumeTimers() {
        webView.resumeTimers();
    }

    public void stopLoading() {
        webView.stopLoading();
    }
}
