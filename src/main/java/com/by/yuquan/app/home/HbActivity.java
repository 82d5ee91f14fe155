/*
 * Shows three lists of coupon records in one RecyclerView, switched by a three-tab TabLayout. Each
 * onResume builds a new handler and requests the data, and the success callback posts the "data"
 * map as message 0. The handler turns its "not_used", "used" and "expired" entries into lists
 * through a Gson round trip and shows the list for the selected tab. Selecting a tab only swaps
 * the adapter's data and status from the stored lists, without a new request.
 */
package com.by.yuquan.app.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HbAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.model.CouponRecord;
import app.api.goods.ActivityApi;
import app.api.goods.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HbActivity extends BaseActivity {

    @BindView(R.id.rv_hb)
    public RecyclerView rvHb;
    /**
     * These three lists are filled only by the handler when message 0 arrives.
     */
    private List<CouponRecord> notUsedList;
    private List<CouponRecord> usedList;
    private List<CouponRecord> expiredList;
    @BindView(R.id.tab)
    public TabLayout tab;
    private HbAdapter adapter;
    private int currentTab = 0;//默认0-未使用  1-已使用 2-过期
    private Handler handler;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hb);
        ButterKnife.bind(this);
        adapter = new HbAdapter();
        rvHb.setLayoutManager(new LinearLayoutManager(this));
        rvHb.setAdapter(adapter);
        // The first tab is selected before the listener is added, so no onTabSelected call fires
        // for it, and the default currentTab of 0 already matches.
        tab.addTab(tab.newTab().setText("未使用红包"), true);
        tab.addTab(tab.newTab().setText("已使用红包"));
        tab.addTab(tab.newTab().setText("已过期红包"));
        tab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order the tabs were added: 0, 1, 2.
                currentTab = tab.getPosition();
                // The adapter gets the tab index as well as the data.
                adapter.setStatus(currentTab);
                if (currentTab == 1) {
                    adapter.setNewData(usedList);
                } else if (currentTab == 2) {
                    adapter.setNewData(expiredList);
                } else {
                    adapter.setNewData(notUsedList);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows in the first tab react: they open MainTabAcitivity and close this
                // screen.
                if (currentTab == 0) {
                    startActivity(new Intent(HbActivity.this,MainTabAcitivity.class));
                    finish();
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        super.onResume();
        // Runs before requestData so the callbacks post to the new handler. Every resume builds a
        // new handler and reloads all three lists.
        initHandler();
        requestData();
    }

    private void requestData() {
        ActivityApi.getInstance(HbActivity.this).fetchRewards(new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
                // Message 400 has no case in the handler and is ignored. The lists arrive only
                // through the "data" entry of onSuccess.
                handler.sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap map) {
                if (map.get("data") != null) {
                    Message msgs = new Message();
                    msgs.what = 0;
                    msgs.obj = map.get("data");
                    handler.sendMessage(msgs);
                }
            }
        });
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Gson gson = new Gson();
                switch (msg.what) {
                    case 0:
                        try {
                            // Any cast or parse failure is caught, and the lists and adapter stay
                            // as they were.
                            HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                            // Each entry holds generic parsed values, so it is turned back into
                            // JSON and parsed again as typed CouponRecord lists. A missing entry
                            // becomes the text "null", which parses back to a null list.
                            String notUsedJson = gson.toJson(map.get("not_used"));
                            String usedJson = gson.toJson(map.get("used"));
                            String expiredJson = gson.toJson(map.get("expired"));
                            notUsedList = gson.fromJson(notUsedJson, new TypeToken<ArrayList<CouponRecord>>() {}.getType());
                            usedList = gson.fromJson(usedJson, new TypeToken<ArrayList<CouponRecord>>() {}.getType());
                            expiredList = gson.fromJson(expiredJson, new TypeToken<ArrayList<CouponRecord>>() {}.getType());
                            // After every load the adapter shows the list of the selected
                            // tab.
                            adapter.setNewData(currentTab == 1 ? usedList : currentTab == 2 ? expiredList : notUsedList);
                        } catch (Exception e) {
                        }
                        break;
                }

                return false;
            }
        });
    }

    @OnClick
    public void onClick() {
        finish();

    }

    @OnClick(R.id.titleBar_back)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }
}
