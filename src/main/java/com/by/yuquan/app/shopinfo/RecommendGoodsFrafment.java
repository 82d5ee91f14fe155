/*
 * Shows a horizontal list of recommended goods, fetched once the fragment's activity is created.
 * onCreateView inflates the layout and builds the UI handler. onActivityCreated then sets up the
 * list and adapter over the shared goodsList and calls loadGoods. A successful response is posted
 * to the handler, which appends the entries and refreshes the adapter, and the handler already
 * exists before any response can arrive.
 */
package com.by.yuquan.app.shopinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.RecommendGoodsAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendGoodsFrafment extends BaseFragment {

    /**
     * The adapter shares this list by reference, so whatever is added here is what it displays
     * after notifyDataSetChanged.
     */
    private ArrayList goodsList = new ArrayList();
    private RecyclerView recyclerView;
    private RecommendGoodsAdapter adapter;


    /**
     * Static accessors let the anonymous callbacks reach the private fields.
     */
    public static ArrayList getGoodsList(RecommendGoodsFrafment fragment) {
        return fragment.goodsList;
    }

    public static RecommendGoodsAdapter getAdapter(RecommendGoodsFrafment fragment) {
        return fragment.adapter;
    }

    public static Handler getHandler(RecommendGoodsFrafment fragment) {
        return fragment.uiHandler;
    }

    private Handler uiHandler;

    private void loadGoods() {
        // A missing data value posts nothing. A non-list value throws on the cast and is swallowed
        // with any other exception, and failures are ignored, so in those cases the list stays as
        // it was.
        GoodsApi.getInstance(getContext()).fetchDeviceConfig(new ApiCallback() {
            @Override
            public void onSuccess(HashMap response) {
                try {
                    ArrayList dataArrayList = (ArrayList) response.get("data");
                    if (dataArrayList == null) {
                        return;
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = dataArrayList;
                    getHandler(RecommendGoodsFrafment.this).sendMessage(msg);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HashMap response) {

            }
        });
    }

    private void initHandler() {
        uiHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Appends rather than replaces, so each successful response adds its
                        // entries after those already shown.
                        getGoodsList(RecommendGoodsFrafment.this).addAll((ArrayList) msg.obj);
                        getAdapter(RecommendGoodsFrafment.this).notifyDataSetChanged();
                        break;
                }
                return false;
            }

        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recommendgoodsview_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        // Must run before onActivityCreated starts loading, because the success callback posts to
        // uiHandler.
        initHandler();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listView);
        // Clearing first means a recreated view starts from an empty list instead of repeating the
        // previous entries.
        goodsList.clear();
        adapter = new RecommendGoodsAdapter(getContext(), goodsList);
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        loadGoods();
    }
}
