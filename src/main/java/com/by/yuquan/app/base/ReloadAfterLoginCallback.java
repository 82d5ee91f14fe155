/*
 * Last step after LogoutThenLoginCallback: once login succeeds it loads the URL that
 * LogoutThenLoginCallback holds into its WebView. A failed login only shows the retry toast.
 */
package com.by.yuquan.app.base;

import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

 public class ReloadAfterLoginCallback implements AlibcLoginCallback {
    public final LogoutThenLoginCallback callback;

    public ReloadAfterLoginCallback(LogoutThenLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        Toast.makeText(AlibcTradeSDKUtils.getCurrentActivity(), "一键授权拉取失败，如需免输账号密码快捷授权，请关闭本页面重新操作", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int successCode, String successMsg, String openId) {
        this.callback.view.loadUrl(this.callback.url);
    }
}
