/*
 * Shows a paged list titled 运营商返佣 in a RecyclerView with divider lines and a load-more footer. The
 * empty-state layout is visible and the list hidden until a first page with rows swaps them.
 * onLoadMore saves the listener, starts the footer animation, advances page and calls fetchPage.
 * fetchPage parses the response's "data" field on the callback's thread and posts the list itself
 * as message 0. The handler then appends the rows, and it ends loading when a later page is empty
 * or when the running total is under ten. Failed requests and data that cannot be parsed post
 * nothing to the handler.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.FanyongAdtapter;
import com.by.yuquan.app.base.BaseActivity;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class FanyongActivity extends BaseActivity {


    @BindView(R.id.nomessage_layout)
    public LinearLayout no_msg_layout;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;
    @BindView(R.id.listview)
    public RecyclerView listview;
    /**
     * Stays 0 until the first onLoadMore, which makes it 1.
     */
    private int page = 0;
    private Handler messageHandler;
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    private FanyongAdtapter adapter;
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
    private LoadMoreAdapter loadMoreAdapter;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanyongactivity_layout);
        // Views must be bound before initAdapter reads them.
        unbinder = ButterKnife.bind(this);
        try {
            initMessageHandler();
        } catch (Exception e) {
        }
        initAdapter();
    }

    @Override
    public void onClick(View view) {

    }

    private void initMessageHandler() throws Exception {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    // Only fetchPage's success path posts message 0, always with an already parsed
                    // list in obj.
                    ArrayList<HashMap<String, String>> listData = (ArrayList<HashMap<String, String>>) msg.obj;
                    // page is the number set by the latest fetchPage call, checked when its result
                    // arrives.
                    if (page == 1) {
                        dataList.clear();
                        //设置第一次加载数据是否没有数据
                        if (listData.size() == 0) {
                            no_msg_layout.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                            return false;
                        } else {
                            no_msg_layout.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                        }
                    }
                    // This is reached only after onLoadMore() has stored loadMoreListener, since fetchPage
                    // is called nowhere else.
                    if (listData.size() == 0 && page != 1) {
                        loadMoreListener.setLoadMoreEnabled(false);
                        loadMoreAdapter.setShowNoMore(true);
                        loadMoreAdapter.setLoadFailed(false);
                        // Example: with 30 rows held this notifies position 30, the slot just past
                        // the last row.
                        adapter.notifyItemChanged(dataList.size());
                        return false;
                    }
                    int positionStart = dataList.size();
                    dataList.addAll(listData);
                    // The check is on the running total, not on this page. A first page of 7 rows
                    // (7 < 10) goes through the load-more listener. Pages of 10 and then 3 (13 in
                    // all) take the range-insert branch.
                    if (dataList.size() < 10) {
                        // The listener saved by onLoadMore is switched off, so no further pages
                        // are requested once the list is shorter than ten rows.
                        loadMoreListener.setLoadMoreEnabled(false);
                        loadMoreAdapter.setShowNoMore(false);
                        adapter.notifyItemChanged(dataList.size());
                    } else {
                        // Example: 10 rows held and a page of 3 arrives, so positionStart is 10
                        // and rows 10 to 12 are announced.
                        adapter.notifyItemRangeInserted(positionStart, listData.size());
                    }
                }
                return false;
            }
        });
    }

    public void initAdapter() {
        setTitle("运营商返佣");
        // The empty state is shown from the start and is replaced only when page 1 returns rows.
        no_msg_layout.setVisibility(View.VISIBLE);
        nomessage_txt.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
        // Each row is separated by a vertical-list divider drawn with the list_line drawable.
        DividerItemDecoration dividerLine = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerLine.setDrawable(ContextCompat.getDrawable(this, R.drawable.list_line));
        listview.addItemDecoration(dividerLine);
        adapter = new FanyongAdtapter(dataList, this);
        listview.setAdapter(adapter);
        loadMoreAdapter = LoadMoreWrapper.wrap(adapter)
                .setLoadingView(R.layout.more_items_layout) // 加载更多的布局
                .setCompleteView(R.layout.item_load_complete)  // 加载完成tips
                .setFailedView(R.layout.item_load_failed) // 加载失败tips
                .setLoadMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback(){
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener listener) {
                        // Saved first so that the handler can disable load-more for the result of
                        // this fetch.
                        loadMoreListener = listener;
                        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img)).getBackground();
                        if (null != drawable) {
                            drawable.start();
                        }
                        // Pre-increment, so the first call requests page 1.
                        fetchPage(++page);
                    }
                })
                .into(listview);
    }

    private void fetchPage(int page) {
        // The parameter shadows the field, so the explicit this is needed to store it.
        this.page = page;
        UserApi.getInstance(FanyongActivity.this).fetchComments(page, new ApiCallback() {
            @Override
            public void onSuccess(HashMap data) {
                String json = String.valueOf(data.get("data"));
                // A missing or null data field reads as "null", which would parse to no list.
                if (data.get("data") != null && !TextUtils.isEmpty(json)) {
                    // Parsing happens on the callback's thread. On a parse exception no message is
                    // posted and the list stays unchanged.
                    try {
                        ArrayList<HashMap<String, String>> result = new Gson().fromJson(json, new TypeToken<ArrayList<HashMap<String, String>>>() {
                        }.getType());
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = result;
                        messageHandler.sendMessage(msg);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(HashMap data) {
            }
        });
    }

}
