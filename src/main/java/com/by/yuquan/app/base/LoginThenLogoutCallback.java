/*
 * First step of the chain that LoginPageClient starts when no session exists. After the login
 * succeeds it logs out with ClearCookiesLoginCallback, which logs in once more and reloads the
 * page. On failure it shows a toast asking the user to close the page and retry.
 */
package com.by.yuquan.app.base;

import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

 public class LoginThenLogoutCallback implements AlibcLoginCallback {
    public final LoginPageClient client;
    public final AlibcLogin login;
    public final WebView view;
    public final String url;

    public LoginThenLogoutCallback(LoginPageClient client, AlibcLogin login, WebView view, String url) {
        this.client = client;
        this.login = login;
        this.view = view;
        this.url = url;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        Toast.makeText(AlibcTradeSDKUtils.getCurrentActivity(), "一键授权拉取失败，如需免输账号密码快捷授权，请关闭本页面重新操作", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int successCode, String successMsg, String userInfo) {
        this.login.logout(new ClearCookiesLoginCallback(this));
    }
}
