// Stand-in for Alibaba Baichuan trade SDK (com.alibaba.baichuan, vendor trade SDK, not served here): init
// answers at once, a login never succeeds (its callback hears onFailure) and trade pages go to the system.
package com.alibaba.baichuan.trade.biz.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class AlibcWebViewService {
    private static final List<IAlibcWebViewClient> CLIENTS = new ArrayList<>();

    public static synchronized void registAliWebViewClient(IAlibcWebViewClient client) {
        if (client != null && !CLIENTS.contains(client)) {
            CLIENTS.add(client);
        }
    }

    public static synchronized void unRegistAliWebViewClient(IAlibcWebViewClient client) {
        CLIENTS.remove(client);
    }

    public static synchronized List<IAlibcWebViewClient> getClients() {
        return new ArrayList<>(CLIENTS);
    }

    public interface IAlibcWebViewClient {
        void onPageStarted(WebView webView, String url, Bitmap favicon);

        void onPageFinished(WebView webView, String url);

        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

        boolean shouldOverrideUrlLoading(WebView webView, String url, boolean handled);
    }
}
