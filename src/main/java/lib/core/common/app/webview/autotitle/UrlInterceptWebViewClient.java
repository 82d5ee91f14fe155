package lib.core.common.app.webview.autotitle;

import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Keeps web links in the page and hands goods links to the screen: a Taobao, Tmall or JD item
 * link opens the goods screen instead (unless the screen shows a final url).
 */
public class UrlInterceptWebViewClient extends WebViewClient {

    private final AutoTitleWebViewActiuvity activity;

    public UrlInterceptWebViewClient(AutoTitleWebViewActiuvity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean finalUrl = AutoTitleWebViewActiuvity.isFinalUrl(activity);
        if (finalUrl && url.contains("pinduoduo://")) {
            return true;
        }
        final String rawUrl = url;
        //没有http协议时补全为https
        if (!url.contains("http") && url.contains("//")) {
            url = "https:" + url.substring(url.indexOf("//"));
        }
        if (!finalUrl && AutoTitleWebViewActiuvity.callHandleUrl(activity, url)) {
            return true;
        }
        if (rawUrl.contains("http://") || rawUrl.contains("https://")) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }
}
