/*
 * Shows a list of goods from a remote top-list call in this fragment's ListView. onCreateView
 * inflates the layout, binds the list view and creates the Handler. onActivityCreated then calls
 * loadData, whose success callback sends the "data" value as a what=0 message to that Handler,
 * which passes it to showList to build a new adapter. Android calls onCreateView before
 * onActivityCreated, so the Handler exists before the request is made.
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

import app.ui.adapter.SearchResultAdapter;
import app.api.goods.GoodsApi;
import app.api.goods.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class YouLoveFrafment extends BaseFragment {



    /**
     * Assigned by the generated YouLoveFrafment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, so it is null before that.
     */
    @BindView(R.id.shop_tuijian_listview)
    public ListView shop_tuijian_listview;
    public SearchResultAdapter adapter;

    /**
     * Set in onCreateView; the loadData callback reads it through getHandler, so it must be set
     * before that callback runs.
     */
    private Handler handler;

    public static void refreshList(YouLoveFrafment frafment, ArrayList data) {
        frafment.showList(data);
    }

    public static Handler getHandler(YouLoveFrafment fragment) {
        return fragment.handler;
    }

    private void initHandler() {
        // A Handler built without a Looper uses the creating thread's looper, which here is the
        // one that runs onCreateView, so showList and the adapter change run on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            // If obj is not an ArrayList, the cast throws and the catch below
                            // absorbs it, leaving the current list as it was.
                            ArrayList data = (ArrayList) msg.obj;
                            YouLoveFrafment.refreshList(YouLoveFrafment.this, data);
                        } catch (Exception e) {

                        }
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shoptuijianfrafment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        initHandler();
        return rootView;
    }

    private void showList(ArrayList goodLists) {
        // Each delivery replaces the adapter instead of appending, so the list shows only the
        // latest payload.
        adapter = new SearchResultAdapter(getActivity(), goodLists);
        shop_tuijian_listview.setAdapter(adapter);
    }

    public void loadData() {
        GoodsApi.getInstance(getContext()).fetchTopList(new ApiCallback() {

            @Override
            public void onSuccess(HashMap extra) {
                // A missing or null "data" entry sends no message, so the list keeps what it
                // already shows.
                if (extra.get("data") != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = extra.get("data");
                    YouLoveFrafment.getHandler(YouLoveFrafment.this).sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HashMap extra) {

            }
        });
    }
}
