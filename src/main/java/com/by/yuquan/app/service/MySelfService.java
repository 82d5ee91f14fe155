package com.by.yuquan.app.service;

import android.content.Context;

import app.api.goods.UserApi;

/**
 * "My" page requests for the older views: the withdrawal (credit) information of the user.
 */
public class MySelfService {
    private static MySelfService instance;
    private final Context context;

    private MySelfService(Context context) {
        this.context = context;
    }

    public static synchronized MySelfService getInstance(Context context) {
        if (instance == null) {
            instance = new MySelfService(context);
        }
        return instance;
    }

    /** mode 0 reads the credit balance, 1 the withdrawal (recharge) balance. */
    public void getWithDrawInfo(int mode, final ServiceCallBack callBack) {
        UserApi.getInstance(context).fetchCreditRecords(mode, ServiceCallBack.forward(callBack));
    }
}
