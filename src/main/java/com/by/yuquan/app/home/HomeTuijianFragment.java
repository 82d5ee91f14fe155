/*
 * Shows one fixed goods list (type 1, sort "1" from GoodsApi) in a ListView and opens a detail
 * screen for a tapped row. The network callback passes the list to uiHandler as a message, and the
 * handler replaces dataList, which the adapter shares, then redraws the list.
 */
package com.by.yuquan.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import app.ui.adapter.RecommendAdapter;
import app.api.goods.GoodsApi;
import app.api.goods.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页推荐Fragment
 */
@Deprecated
public class HomeTuijianFragment extends BaseFragment {
    private ListView listView;
    private RecommendAdapter adapter;
    /**
     * Shared with RecommendAdapter and read by the click listener by position, so both see the
     * rows the handler loaded.
     */
    private ArrayList dataList = new ArrayList();
    private Handler uiHandler;

    private void initListView(View view) {
        listView = view.findViewById(R.id.home_tuijian_listView);
        adapter = new RecommendAdapter(getActivity(), dataList, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShopTaobaoInfoactivity.class);
                // The tapped row's map travels as a Serializable extra under "good", since HashMap
                // is Serializable.
                intent.putExtra("good", (HashMap) dataList.get(position));
                startActivity(intent);
            }
        });
        // This call comes before onCreateView creates uiHandler, so the callback depends on
        // uiHandler being set by the time it runs.
        loadGoodsList();
    }

    private void loadGoodsList() {
        GoodsApi.getInstance(getContext()).fetchGoodsByTypeSort(1, "1", new ApiCallback() {
            @Override
            public void onFailure(HashMap resultMap) {
            }

            @Override
            public void onSuccess(HashMap resultMap) {
                // The rows are read from the nested map, resultMap "data" then "goodsList".
                ArrayList arrayList = (ArrayList) ((HashMap) resultMap.get("data")).get("goodsList");
                Message msg = new Message();
                msg.what = 0;
                msg.obj = arrayList;
                // The message is handled on the thread that built uiHandler, the main thread in
                // onCreateView.
                uiHandler.sendMessage(msg);
            }
        });
    }

    private void initHandler() throws Exception {
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        ArrayList list = (ArrayList) msg.obj;
                        // Each load replaces the current rows.
                        dataList.clear();
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                        updateListView(listView);
                        break;
                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_tuijian_layout, null);
        initListView(view);
        try {
            // Runs after initListView has already started the request, so the handler is set only
            // if this line finishes before the answer arrives.
            initHandler();
        } catch (Exception e) {
            // Handler initialization failed
        }
        return view;
    }
}
