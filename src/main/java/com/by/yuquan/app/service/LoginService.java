/*
 * Lazily created singleton keeping the first caller's Context. getUserInfo requests the user info
 * from AccountApi and hands the reply to the callback through ServiceCallBack.forward.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import app.api.goods.AccountApi;

/**
 * Account requests for the older views: the logged-in user's profile.
 */
public class LoginService {
    private static LoginService instance;
    private final Context context;

    private LoginService(Context context) {
        this.context = context;
    }

    public static synchronized LoginService getInstance(Context context) {
        // Later calls ignore their context argument.
        if (instance == null) {
            instance = new LoginService(context);
        }
        return instance;
    }

    public void getUserInfo(final ServiceCallBack callBack) {
        AccountApi.getInstance(context).fetchUserInfo(ServiceCallBack.forward(callBack));
    }
}
