/*
 * First step of the chain that LoginPageClient starts when a session already exists. After the
 * logout succeeds it calls removeAllCookie and flush on a.a() before showing login, and
 * ReloadAfterLoginCallback then loads the saved URL into the saved WebView. Failure shows the same
 * retry toast as the other steps.
 */
package com.by.yuquan.app.base;

import android.webkit.WebView;
import android.widget.Toast;

import com.ali.auth.third.core.cookies.a;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

 public class LogoutThenLoginCallback implements AlibcLoginCallback {
    public final LoginPageClient client;
    public final AlibcLogin login;
    public final WebView view;
    public final String url;

    public LogoutThenLoginCallback(LoginPageClient client, AlibcLogin login, WebView view, String url) {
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
    public void onSuccess(int successCode, String successMsg, String openId) {
        a.a().removeAllCookie();
        a.a().flush();
        this.login.showLogin(new ReloadAfterLoginCallback(this));
    }
}
