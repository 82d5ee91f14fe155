package com.by.yuquan.app.service;

import java.util.HashMap;

import app.api.goods.ApiCallback;

/**
 * Answer of a service request: success with the server's reply map, fail with the error map.
 */
public interface ServiceCallBack {
    void success(HashMap map);

    void fail(HashMap map);

    /** An API callback that hands the answer on to callBack. */
    static ApiCallback forward(final ServiceCallBack callBack) {
        return new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
                callBack.success(map);
            }

            @Override
            public void onFailure(HashMap map) {
                callBack.fail(map);
            }
        };
    }
}
