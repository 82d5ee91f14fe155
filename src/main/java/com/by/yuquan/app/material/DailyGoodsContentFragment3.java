/*
 * Shows a paged, pull-to-refresh list of goods fetched with FeedApi.fetchFeedRecommend.
 * Pull-to-refresh and the load-more footer both call loadPage, which records the requested page
 * and hands the response to uiHandler as message 0 or 400. The handler runs on the main looper: it
 * clears or appends dataList, switches between the list and the empty view, sets the footer state
 * and computes the next page. The page field is shared by the listeners, loadPage and the handler,
 * and both setup methods need the views bound in onCreateView.
 */
package com.by.yuquan.app.material;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.DailyGoodsContent3Adapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ApiCallback;
import app.api.goods.FeedApi;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/*今日特惠*/
@SuppressLint("ValidFragment")
public class DailyGoodsContentFragment3 extends BaseFragment{
    private String logTag = "DailyGoodsContentFragment";
    // 页码控制
    private int page = 0;
    /**
     * Filled by DailyGoodsContentFragment3_ViewBinding when onCreateView calls ButterKnife.bind;
     * hidden only when a page-1 response has no rows.
     */
    @BindView(R.id.dailgoods_content_list)
    public RecyclerView dailgoods_content_list;
    /**
     * Empty-state view, shown in place of the list only when a page-1 response comes back with no
     * rows.
     */
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    /**
     * The same object the adapter is built with; it is cleared and appended in place but never
     * reassigned, so the adapter and the handler work on one list.
     */
    public ArrayList dataList = new ArrayList();
    private DailyGoodsContent3Adapter adapter;
    private int unusedCount = 0;
    /**
     * Sent with every feed request; changing it affects the next loadPage call, it does not reload
     * by itself.
     */
    private String requestKey;
    /**
     * Forwarded unchanged to fetchFeedRecommend; stays null unless setQueryParam is called.
     */
    private String queryParam;
    /**
     * Looked up from rootView in setupViews rather than bound by ButterKnife, so it is null until
     * setupViews runs.
     */
    private SwipeRefreshLayoutHorizontal swipeRefreshLayout;
    /**
     * Built in setupHandler without an explicit looper, so it handles messages on the thread
     * running onActivityCreated.
     */
    private Handler uiHandler;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Null until the wrapper first calls onLoadMore; the handler uses it to turn load-more on or
     * off.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;

    /**
     * requestKey selects the feed for every request this fragment makes.
     */
    public DailyGoodsContentFragment3(ViewPager viewPager, String requestKey){
        this.requestKey = requestKey;
    }

    /**
     * Messages with what 0 or 1 that reach the base class's handleMessage2 hook turn
     * pull-to-refresh on or off; other codes only go to the superclass. Expects setupViews to have
     * set swipeRefreshLayout.
     */
    @Override
    public void handleMessage2(Message msg) {
        super.handleMessage2(msg);
        switch (msg.what) {
            case 0:
                // 恢复下拉刷新
                swipeRefreshLayout.setEnabled(true);
                break;
            case 1:
                // 禁用下拉刷新
                swipeRefreshLayout.setEnabled(false);
                break;
        }
    }

    public String getQueryParam() {
        return queryParam;
    }

    /**
     * Only stored; the value is read by the next loadPage call.
     */
    public void setQueryParam(String queryParam) {
        this.queryParam = queryParam;
    }

    /**
     * Needed after the no-argument constructor, which leaves requestKey null.
     */
    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    /**
     * The page is written to the field before the request because the handler later tests that
     * field to tell a refresh (1) from an append. The callback only posts messages, so all list
     * and view changes happen on uiHandler's thread.
     */
    private void loadPage(final int page) {
        // 本地备份页码
        this.page = page;
        FeedApi.getInstance(getContext()).fetchFeedRecommend(page, requestKey, queryParam, new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {
                // Message 400 stops the refresh spinner or marks load-more failed. Rows reach the
                // list only through message 0 below.
                uiHandler.sendEmptyMessage(400);
            }
            @Override
            public void onSuccess(HashMap result) {
                // If building or posting the message throws, the exception is dropped and no
                // message is posted for this response.
                try {
                    Message msg = new Message();
                    msg.what = 0;
                    // The handler casts this to an ArrayList whose rows are HashMaps.
                    msg.obj = result.get("data");
                    uiHandler.sendMessage(msg);
                }catch (Exception e){

                }

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler must exist before setupViews, whose refresh and load-more listeners call
        // loadPage, which posts to uiHandler.
        setupHandler();
        setupViews();
    }

    private void setupHandler() {
        // Every path returns false; this Handler has no handleMessage override of its own, so
        // nothing more runs for the message.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                switch (message.what) {
                    case 0:
                        // adapter is null after onDestroy, so a response that arrives late is
                        // dropped here.
                        if (adapter == null) {
                            return false;
                        }
                        // Failures while hiding the spinner are ignored so the rows below are
                        // still applied.
                        try {
                            swipeRefreshLayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        }catch (Exception e){

                        }

                        ArrayList ArrayList = (ArrayList) message.obj;
                        // 如果是第一页请求 清空dataList
                        if (page == 1) {
                            dataList.clear();

                            // 没有消息提示
                            if(ArrayList.size() == 0){
                                nomessage_layout.setVisibility(View.VISIBLE);
                                dailgoods_content_list.setVisibility(View.GONE);
                                return false;
                            }
                            nomessage_layout.setVisibility(View.GONE);
                            dailgoods_content_list.setVisibility(View.VISIBLE);
                            // A refresh that returns rows turns load-more back on after an earlier
                            // "no more" state; the listener is still null if load-more has not
                            // fired yet.
                            if (loadMoreListener != null) {
                                loadMoreListener.setLoadMoreEnabled(true);
                            }
                            loadMoreAdapter.setShowNoMore(false);

                        }
                        // 本次请求是否有返回数据
                        if (ArrayList.size() == 0&&page!=1) {
                            // 改变加载状态
                            loadMoreListener.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            // Redraws position dataList.size(), the first index after the data
                            // rows, instead of the whole list.
                            adapter.notifyItemChanged(dataList.size());
                            return false;
                        }

                        // 添加数据
                        dataList.addAll(ArrayList);
                        // Redraws all rows; setHasStableIds in setupViews lets rows whose ids did
                        // not change keep their views.
                        adapter.notifyDataSetChanged();
                        // 获取最新的页码
                        try{
                            // The next page is the first new row's min_id, e.g. "57" gives page
                            // 57. A missing min_id (turned into "null") or a non-numeric one falls
                            // back to page + 1, e.g. 1 becomes 2. Starting from 0, the first
                            // load-more asks for page 0, which the server serves as page 1; its
                            // rows are appended, not cleared, and the next page is 2.
                            page = Integer.valueOf(
                                    ((HashMap)ArrayList.get(0)).get("min_id")+""
                            );
                        }catch (Exception e){
                            // 默认叠加
                            page = page == 0 ? 2 : page + 1;
                        }
                        break;
                    // Stops the spinner and, after a load-more, shows the failed footer; the list is
                    // left unchanged.
                    case 400:
                        try {
                            swipeRefreshLayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        }catch (Exception e){

                        }
                        // With page 1 a failed pull-to-refresh only needs the spinner stopped; any
                        // other page, including the starting 0, shows the failed footer.
                        if (page != 1 && adapter != null) {
                            loadMoreAdapter.setLoadFailed(true);
                            adapter.notifyItemChanged(dataList.size());
                        }
                        break;
                }
                return false;
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setupViews() {

        // dataList is passed once here; later updates mutate it and then notify this adapter.
        adapter = new DailyGoodsContent3Adapter(getActivity(),dataList);
        // Must come before setAdapter, because RecyclerView rejects setHasStableIds once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        dailgoods_content_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        dailgoods_content_list.setAdapter(adapter);
        ((SimpleItemAnimator) dailgoods_content_list.getItemAnimator()).setSupportsChangeAnimations(false);
        // 下拉刷新控件
        swipeRefreshLayout =  rootView.findViewById(R.id.swiperefreshlayout);
        // createHeaderView comes from the base class; the listener below updates headTextView,
        // headImageView and headProgressView, and the handler hides headProgressView again when a
        // response arrives.
        swipeRefreshLayout.setHeaderView(createHeaderView(swipeRefreshLayout));
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        // A refresh always restarts at page 1, which makes the handler clear dataList before
        // adding the response.
        swipeRefreshLayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                // 下拉加载菊花动画展示
                headProgressView.setVisibility(View.VISIBLE);
                // 重置页码
                page = 1;
                // 发送网络请求
                loadPage(page);
            }

            @Override
            public void onPullEnable(boolean pullEnough) {
                // The header text tells the user whether releasing now will trigger onRefresh.
                headTextView.setText(pullEnough ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPullDistance(int percent) {

            }
        });
        // Wraps the adapter with loading, complete and failed footer layouts; the handler chooses
        // among them through setShowNoMore and setLoadFailed on this object.
        loadMoreAdapter =  LoadMoreWrapper.wrap(adapter)
                .setLoadingView(R.layout.more_items_layout)
                .setLoadCompleteView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setLoadMoreEnabled(true)
                .setLoadMoreCallback(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener listener) {
                        // 备份监听
                        loadMoreListener = listener;
                        // 加载动画start
                        AnimationDrawable animationDrawable  = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img))
                                .getBackground();
                        if(animationDrawable != null){
                            animationDrawable.start();
                        }
                        // 发送请求
                        loadPage(page);

                    }
                })
                .attachTo(dailgoods_content_list);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated into the base class's rootView field, which setupViews later searches for the
        // refresh layout.
        rootView = inflater.inflate(R.layout.dailygoodscontentfragment_layout, null);
        // Fills dailgoods_content_list and nomessage_layout through
        // DailyGoodsContentFragment3_ViewBinding; the returned Unbinder is kept in a base-class
        // field.
        unbinder =  ButterKnife.bind(this, rootView);
        super.onCreateView(inflater,container,savedInstanceState);
        return rootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Emptying dataList and nulling adapter make the handler drop any response that still arrives.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放内容
        dataList.clear();
        // 清空adapter
        adapter = null;
        System.gc();
    }

    /**
     * Public no-argument constructor for when the framework recreates the fragment; requestKey
     * then stays null until setRequestKey is called.
     */
    public DailyGoodsContentFragment3() {
    }

}
