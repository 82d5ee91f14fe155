/*
 * Shows a paged list of withdrawal records in a RecyclerView wrapped with a load-more footer. When
 * the footer asks for more, onLoadMore advances page and calls fetchPage. The API callback posts
 * either the JSON of the response's "data" field as message 0 or an empty message 2 to
 * messageHandler, which updates dataList and the adapters. The steps share page, dataList, the
 * adapter and the load-more objects. If the first page is empty, the list is swapped for an
 * empty-state layout. An empty later page ends loading, and a failure lets the footer retry the
 * same page. Tapping the right-hand title area opens WithdrawalLogActivity.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.TiXianDetaileAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.util.SharedPrefs;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class ExtractcashDetailed_tx_Activity extends BaseActivity {
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.listView)
    public RecyclerView listView;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.iv_withdrawal_log)
    public ImageView ivWithDrawalLog;

    private TiXianDetaileAdapter adapter;
    private Handler messageHandler;
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Starts at 0, and onLoadMore pre-increments it, so the first request is for page 1.
     */
    private int page = 0;
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extractcashdetailed_tx_activity_layout);
        // Binding must come before initView, which reads the bound views right away.
        unbinder = ButterKnife.bind(this);
        try {
            // The handler is created before initAdapter installs the load-more listener, so every
            // fetch callback has a handler to post to.
            initMessageHandler();
        } catch (Exception e) {
        }
        initView();
    }

    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        startActivity(new Intent(ExtractcashDetailed_tx_Activity.this,WithdrawalLogActivity.class));
    }
    @Override
    public void onClick(View view) {
    }


    /**
     * The page is recorded before the request, so the handler's page checks apply to the most
     * recently requested page.
     */
    private void fetchPage(int fetchPage) {
        page=fetchPage;
        // Success posts the page as message 0, a failure posts message 2.
        UserApi.getInstance(ExtractcashDetailed_tx_Activity.this).fetchPageOf(fetchPage,new ApiCallback() {
            @Override
            public void onSuccess(HashMap data) {
                Message msg=new Message();
                msg.what=0;
                // The data field is turned back into a JSON string, and the handler parses it into
                // a list of string maps.
                msg.obj=new Gson().toJson(data.get("data"));
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(HashMap data) {
                messageHandler.sendEmptyMessage(2);
            }
        });
    }
    private void initMessageHandler() throws Exception {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 2) {
                    // A failed page request rolls the page back so the retry fetches it again.
                    page--;
                    loadMoreAdapter.setLoadFailed(true);
                    // Example: with 20 rows loaded this notifies position 20, the slot just past
                    // the last row.
                    adapter.notifyItemChanged(dataList.size());
                }
                if (msg.what == 0) {
                    String json = (String) msg.obj;
                    ArrayList<HashMap<String, String>> listData = new Gson().fromJson(json,
                            new TypeToken<ArrayList<HashMap<String, String>>>() {
                            }.getType());
                    if (page == 1) {
                        // Page 1 replaces any rows held from before rather than adding to them.
                        dataList.clear();
                        //设置第一次加载数据是否没有数据
                        if (listData.size() == 0) {
                            nomessage_layout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            // Returning here skips the load-more handling below, so an empty first
                            // page leaves only the empty-state layout on screen.
                            return false;
                        } else {
                            nomessage_layout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                    // This is reached only after onLoadMore() has stored loadMoreListener, since fetchPage
                    // is called nowhere else.
                    if (listData.size() == 0 && page != 1) {
                        loadMoreListener.setLoadMoreEnabled(false);
                        loadMoreAdapter.setShowNoMore(true);
                        loadMoreAdapter.setLoadFailed(false);
                        adapter.notifyItemChanged(dataList.size());
                        return false;
                    }
                    // Example: 20 rows held and a page of 10 arrives, so positionStart is 20 and
                    // rows 20 to 29 are announced as inserted.
                    int positionStart = dataList.size();
                    dataList.addAll(listData);
                    adapter.notifyItemRangeInserted(positionStart, listData.size());
                }
                return false;
            }
        });
    }
    private void initAdapter() {
        adapter= new TiXianDetaileAdapter(ExtractcashDetailed_tx_Activity.this,dataList);
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);
        loadMoreAdapter = LoadMoreWrapper.wrap(adapter)
                .setLoadingView(R.layout.more_items_layout) // 加载更多的布局
                .setCompleteView(R.layout.item_load_complete)  // 加载完成tips
                .setFailedView(R.layout.item_load_failed) // 加载失败tips
                .setLoadMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback(){
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener listener) {
                        // The footer's more_img background is started as a frame animation while
                        // the page loads. A null background is tolerated.
                        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img)).getBackground();
                        if (null != drawable) {
                            drawable.start();
                        }
                        // The listener is saved before the fetch so the handler can turn load-more
                        // off when an empty page comes back.
                        loadMoreListener = listener;
                        // Pre-increment: page 1 becomes 2 and fetchPage(2) runs, which sets page
                        // back to the same value.
                        fetchPage(++page);
                    }
                })
                .into(listView);

    }
    private void initView() {
        setTitle("提现明细");
        // An ARGB string, fully opaque grey.
        right_text.setTextColor(Color.parseColor("#FF666666"));
        String userinfo = String.valueOf(SharedPrefs.get(this, "USERINFO", ""));
        right_text_layout.setVisibility(View.VISIBLE);
        ivWithDrawalLog.setVisibility(View.VISIBLE);
        // The text is hidden while its container and the log icon are shown, so the tap target on
        // the right shows only the icon.
        right_text.setVisibility(View.GONE);
        initAdapter();
    }
}
