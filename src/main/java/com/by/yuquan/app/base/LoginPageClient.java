/*
 * Steps in when a Taobao OAuth authorize page starts loading in a trade SDK WebView. It rebuilds
 * the page's URL and starts a login/logout callback chain that finally loads that URL into the
 * same view. The other callbacks do nothing.
 */
package com.by.yuquan.app.base;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.webview.AlibcWebViewService;

public final class LoginPageClient implements AlibcWebViewService.IAlibcWebViewClient {

    @Override
    public void onPageStarted(WebView webView, String curUrl, Bitmap bitmap) {
        final WebView view = webView;
        String url = curUrl;

        if (view.getContext() != null && AlibcTradeSDKUtils.isAuthUrl(url)) {
            String currentUrl = view.getUrl();
            String originalUrl = view.getOriginalUrl();
            // Carries the ttid tail across: an original URL ending in "&ttid=X" turns url into url
            // + "&ttid=X".
            if (!TextUtils.isEmpty(originalUrl) && originalUrl.contains("&ttid=") && !currentUrl.contains("&ttid=")) {
                url = url + originalUrl.substring(originalUrl.indexOf("&ttid="));
            }

            // Skips the chain when the rebuilt URL is already loaded, so the chain's closing
            // reload does not start it again.
            if (url.equals(currentUrl)) {
                return;
            }

            final AlibcLogin login = AlibcLogin.getInstance();
            if (login.isLogin()) {
                login.logout(new LogoutThenLoginCallback(this, login, view, url));
            } else {
                login.showLogin(new LoginThenLogoutCallback(this, login, view, url));
            }
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url, boolean handled) {
        return handled;
    }
}
