/*
 * Fetches goods related to a given item id and shows them in a list under the detail page.
 * loadData asks GoodsApi for the list, and its success callback posts the "data" entry as message
 * 0 to a handler. The handler's callback then builds a fresh adapter around that list. The handler
 * only exists after onCreateView, so a loadData result that arrives earlier is dropped. Failures
 * leave the list untouched.
 */
package com.by.yuquan.app.shopinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.ui.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Recommended goods under a goods detail page: goods like the one shown, looked up by its item id.
 * Network results reach the list only through the handler.
 */
public class ShopTuijianFrafment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and cleared again when the binding's unbind runs.
     */
    @BindView(R.id.shop_tuijian_listview)
    public ListView shop_tuijian_listview;
    /**
     * Replaced by a new adapter on every successful load rather than refilled.
     */
    public SearchResultAdapter adapter;

    private Handler handler;

    private void initHandler() {
        // Created in onCreateView, so it uses the looper of the thread that builds the view, and
        // showList runs there instead of on the network callback's thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            // The payload is cast without a check. Any exception here, such as a
                            // non-list payload, is caught and the previous list stays on screen.
                            showList((ArrayList) msg.obj);
                        } catch (Exception e) {

                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shoptuijianfrafment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        initHandler();
        return rootView;
    }

    private void showList(ArrayList goodLists) {
        adapter = new SearchResultAdapter(getActivity(), goodLists);
        shop_tuijian_listview.setAdapter(adapter);
    }

    public void loadData(String itemId) {
        GoodsApi.getInstance(getContext()).fetchItemCollect(itemId, new ApiCallback() {

            @Override
            public void onSuccess(HashMap extra) {
                // A missing "data" entry or a handler not yet made in onCreateView means nothing
                // is posted.
                if (extra.get("data") != null && handler != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = extra.get("data");
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HashMap extra) {

            }
        });
    }
}
