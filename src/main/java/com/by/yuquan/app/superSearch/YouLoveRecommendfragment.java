/*
 * Shows a wrapping list of hot search keywords as tappable chips. onCreateView finds the flow
 * layout, builds the handler, then asks GoodsApi for daily data. The success callback parses the
 * "data" entry with Gson and posts the list to the handler, which adds one chip per entry, using
 * that entry's "keyword" value. Each chip click passes through a one-second debounce in onClick
 * before it reaches the listener given by setListener.
 */
package com.by.yuquan.app.superSearch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.WarpLinearLayout;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;

import java.util.ArrayList;
import java.util.HashMap;

public class YouLoveRecommendfragment extends BaseFragment implements View.OnClickListener {

    //防重复点击
    private long lastClickTime = 0;
    //流式布局
    private WarpLinearLayout hotContentLayout;
    /**
     * Created in initHandler on the thread that runs onCreateView, so chips are added on that
     * thread wherever the API callback itself runs.
     */
    private Handler keywordHandler;
    /**
     * Receives the debounced chip clicks; while it is null, accepted clicks are simply dropped.
     */
    private View.OnClickListener listener;

    private void initHotContentLayout() {
        hotContentLayout = rootView.findViewById(R.id.hot_content_layout);
    }

    private void addHotSaleItem(WarpLinearLayout hotContentLayout, String keyword) {
        try {
            LinearLayout llHotSaleItem = new LinearLayout(getActivity());
            llHotSaleItem.setPadding(10, 10, 10, 20);
            View hotSaleView = LayoutInflater.from(getContext()).inflate(R.layout.hot_sale_search, null);
            TextView tvHotSale = hotSaleView.findViewById(R.id.tv_hot_sale);
            tvHotSale.setText(keyword);
            llHotSaleItem.addView(hotSaleView);
            // The keyword is stored as the tag so the listener can tell which chip was tapped from
            // the view alone.
            llHotSaleItem.setTag(keyword);
            llHotSaleItem.setOnClickListener(this);
            hotContentLayout.addView(llHotSaleItem);
        } catch (Exception e) {

        }
    }

    private void loadHotKeywords() {
        GoodsApi goodsApi = GoodsApi.getInstance(getContext());
        goodsApi.fetchDailyGoods(new ApiCallback() {
            @Override
            public void onSuccess(HashMap hashMap) {
                // Gson turns each JSON object in the array into a LinkedTreeMap, which is the
                // element type the handler casts to.
                ArrayList goodsList = new Gson().fromJson(hashMap.get("data").toString(), ArrayList.class);
                // what keeps its default of 0, which is the only case the handler matches.
                Message message = new Message();
                message.obj = goodsList;
                keywordHandler.sendMessage(message);
            }

            @Override
            public void onFailure(HashMap hashMap) {
            }
        });
    }

    private void initHandler() {
        keywordHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        ArrayList<LinkedTreeMap<String, Object>> keywordList = (ArrayList<LinkedTreeMap<String, Object>>) message.obj;
                        if (keywordList.size() <= 0) break;
                        for (int i = 0; i < keywordList.size(); i++) {
                            LinkedTreeMap<String,Object> keywordObj = keywordList.get(i);
                            addHotSaleItem(hotContentLayout, String.valueOf(keywordObj.get("keyword")));
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // Example: an accepted click at 5000 ms blocks one at 5800 ms (800 is not over 1000),
        // while one at 6100 ms passes, because lastClickTime only moves on accepted clicks.
        if (nowTime - lastClickTime > 1000) {
            lastClickTime = nowTime;
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.youloverecommendfragment_layout, null);
        initHotContentLayout();
        // The handler must exist before loadHotKeywords runs, because the success callback sends
        // to keywordHandler.
        initHandler();
        loadHotKeywords();
        return rootView;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
