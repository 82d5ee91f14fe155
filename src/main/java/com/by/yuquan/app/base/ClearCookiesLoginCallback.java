/*
 * Handles the logout that LoginThenLogoutCallback starts after a login. On success it calls
 * removeAllCookie and flush on a.a(), then shows login again with ReloadAfterLoginRetryCallback,
 * which reloads the page.
 */
package com.by.yuquan.app.base;

import android.widget.Toast;

import com.ali.auth.third.core.cookies.a;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

 public class ClearCookiesLoginCallback implements AlibcLoginCallback {
    /**
     * ReloadAfterLoginRetryCallback reads the WebView and URL through this field.
     */
    public final LoginThenLogoutCallback callback;

    public ClearCookiesLoginCallback(LoginThenLogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        Toast.makeText(AlibcTradeSDKUtils.getCurrentActivity(), "一键授权拉取失败，如需免输账号密码快捷授权，请关闭本页面重新操作", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int successCode, String successMsg, String userInfo) {
        a.a().removeAllCookie();
        a.a().flush();
        this.callback.login.showLogin(new ReloadAfterLoginRetryCallback(this));
    }
}
