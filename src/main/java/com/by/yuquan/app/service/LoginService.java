package com.by.yuquan.app.service;

import android.content.Context;

import java.util.HashMap;

import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;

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
        if (instance == null) {
            instance = new LoginService(context);
        }
        return instance;
    }

    public void getUserInfo(final ServiceCallBack callBack) {
        AccountApi.getInstance(context).fetchUserInfo(new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
                callBack.success(map);
            }

            @Override
            public void onFailure(HashMap map) {
                callBack.fail(map);
            }
        });
    }
}
