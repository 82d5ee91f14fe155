/*
 * Lazily created singleton that keeps the Context of its first caller. Each method passes its url
 * to one GoodsApi fetch, with the callback adapted by ServiceCallBack.forward.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import app.api.goods.GoodsApi;

/**
 * Goods requests for the older router: Taobao activity links and PDD themes, channels and
 * marketing resources, answered through a ServiceCallBack.
 */
public class GoodService {
    private static GoodService instance;
    private final Context context;

    private GoodService(Context context) {
        this.context = context;
    }

    public static synchronized GoodService getInstance(Context context) {
        // Later calls return the first instance and ignore their own context argument.
        if (instance == null) {
            instance = new GoodService(context);
        }
        return instance;
    }

    public void getTaobaoActivity(String url, ServiceCallBack callBack) {
        // The Taobao activity link is requested as an item detail.
        GoodsApi.getInstance(context).fetchItemDetail(url, ServiceCallBack.forward(callBack));
    }

    public void getPddTheme(String url, ServiceCallBack callBack) {
        GoodsApi.getInstance(context).fetchThemeGoods(url, ServiceCallBack.forward(callBack));
    }

    public void getPddChannel(String url, ServiceCallBack callBack) {
        GoodsApi.getInstance(context).fetchResourceByType(url, ServiceCallBack.forward(callBack));
    }

    public void getPddMarketing(String url, ServiceCallBack callBack) {
        GoodsApi.getInstance(context).fetchResourceList(url, ServiceCallBack.forward(callBack));
    }
}
