// Stand-in for Alibaba Baichuan trade SDK (com.alibaba.baichuan, vendor trade SDK, not served here): init
// answers at once, a login never succeeds (its callback hears onFailure) and trade pages go to the system.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    /**
     * Hands the page to whatever app on the phone views the URL (the shopping app, when it is there). With no
     * such app, or without a URL, the callback hears onFailure(-1, ...).
     */
    public static int openByUrl(Activity activity, String identity, String url, WebView webView, WebViewClient webViewClient,
                                WebChromeClient webChromeClient, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        if (url == null || url.isEmpty()) {
            if (callback != null) {
                callback.onFailure(-1, "url is empty");
            }
            return -1;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return 0;
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onFailure(-1, "no app can open the page");
            }
            return -1;
        }
    }
}
