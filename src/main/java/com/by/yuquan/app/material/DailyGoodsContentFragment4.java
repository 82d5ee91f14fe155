/*
 * Shows a paged, pull-to-refresh list of goods fetched with FeedApi.fetchFeedList. The
 * pull-to-refresh and load-more listeners call loadPage, which stores the requested page and posts
 * the response to uiHandler as message 0 or 400. The handler replaces or extends dataList,
 * switches between the list and the empty view, sets the footer state and works out the next page.
 * Unlike a plain handler, it ignores every message once adapter or the bound list is null, and
 * onDestroy removes any queued messages.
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
import com.by.yuquan.app.adapter.DailyGoodsContent4Adapter;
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
public class DailyGoodsContentFragment4 extends BaseFragment{
    private String logTag = "DailyGoodsContentFragment";
    // 页码控制
    private int page = 0;
    /**
     * Bound from the layout by DailyGoodsContentFragment4_ViewBinding and set to null on unbind,
     * which the handler checks before each message.
     */
    @BindView(R.id.dailgoods_content_list)
    public RecyclerView dailgoods_content_list;
    /**
     * Empty-state view, shown instead of the list only when a page-1 response has no rows.
     */
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    /**
     * Shared with the adapter from setupViews onward; it is cleared and appended in place, never
     * reassigned.
     */
    public ArrayList dataList = new ArrayList();
    private DailyGoodsContent4Adapter adapter;
    private int unusedCount = 0;
    /**
     * Passed to every fetchFeedList call; a change applies from the next loadPage call.
     */
    private String requestKey;
    private String queryParam;
    /**
     * Created in setupHandler on the thread running onActivityCreated; onDestroy removes its
     * queued messages.
     */
    private Handler uiHandler;
    /**
     * Null until the wrapper first calls onLoadMore; the handler uses it to toggle load-more.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Bound by ButterKnife, unlike the refresh layout field that setupViews looks up by hand.
     */
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;

    /**
     * Keeps requestKey for every request this fragment makes.
     */
    public DailyGoodsContentFragment4(ViewPager viewPager, String requestKey){
        this.requestKey = requestKey;
    }

    /**
     * Messages with what 0 or 1 that reach the base class's handleMessage2 hook turn
     * pull-to-refresh on or off; other codes only go to the superclass.
     */
    @Override
    public void handleMessage2(Message msg) {
        super.handleMessage2(msg);
        switch (msg.what) {
            case 0:
                // 恢复下拉刷新
                swiperefreshlayout.setEnabled(true);
                break;
            case 1:
                // 禁用下拉刷新
                swiperefreshlayout.setEnabled(false);
                break;
        }
    }

    public String getQueryParam() {
        return queryParam;
    }

    /**
     * Only stored; the next loadPage call sends it.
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
     * Writing the field first lets the handler test it to tell a refresh (1) from an append. The
     * callback never changes views directly; it only posts messages to uiHandler.
     */
    private void loadPage(final int page) {
        // 本地备份页码
        this.page = page;
        FeedApi.getInstance(getContext()).fetchFeedList(page, requestKey, queryParam, new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {
                // Message 400 stops the refresh spinner or marks load-more failed. List rows arrive
                // only through message 0.
                uiHandler.sendEmptyMessage(400);

            }
            @Override
            public void onSuccess(HashMap result) {
                // If building or posting the message throws, the exception is dropped and no
                // message is posted for this response.
                try {
                    Message msg = new Message();
                    msg.what = 0;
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
        // The handler must be created before setupViews registers listeners that call loadPage,
        // which posts to uiHandler.
        setupHandler();
        setupViews();
    }

    private void setupHandler() {
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Drops every message after onDestroy nulls adapter or after unbind nulls the
                // list, so a late response touches no views.
                if (adapter == null || dailgoods_content_list == null) {
                    return false;
                }

                switch (message.what) {
                    case 0:
                        // A failure while hiding the spinner is ignored so the data below is still
                        // applied.
                        try {
                            swiperefreshlayout.setRefreshing(false);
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
                            // Clears both the "no more" and the failed footer states from earlier
                            // paging, but only once load-more has fired and the listener exists.
                            if (loadMoreListener != null) {
                                loadMoreListener.setLoadMoreEnabled(true);
                                loadMoreAdapter.setShowNoMore(false);
                                loadMoreAdapter.setLoadFailed(false);
                            }

                        }
                        // 本次请求是否有返回数据
                        if (ArrayList.size() == 0&&page!=1) {
                            // 改变加载状态
                            loadMoreListener.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            // Redraws only position dataList.size(), the first index after the
                            // data rows.
                            adapter.notifyItemChanged(dataList.size());
                            return false;
                        }

                        // 添加数据
                        dataList.addAll(ArrayList);
                        // Redraws all rows; the stable ids set in setupViews let unchanged rows
                        // keep their views.
                        adapter.notifyDataSetChanged();
                        // 获取最新的页码
                        try{
                            // The next page comes from the first new row's min_id, e.g. "120"
                            // gives 120. A missing ("null") or non-numeric value falls back to
                            // page + 1, e.g. 3 becomes 4. From the initial 0, the first load-more
                            // requests page 0 (served as page 1) and appends its rows; the next
                            // page is 2.
                            page = Integer.valueOf(
                                    ((HashMap)ArrayList.get(0)).get("min_id")+""
                            );
                        }catch (Exception e){
                            // 默认叠加
                            page = page == 0 ? 2 : page + 1;
                        }
                        break;
                    // Stops the spinner and, after a load-more, shows the failed footer, without
                    // touching the list.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        }catch (Exception e){

                        }
                        // A failed refresh (page 1) only stops the spinner; a failed load-more,
                        // including from the starting page 0, switches the footer to the failed
                        // view.
                        if (page != 1 && loadMoreAdapter != null) {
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
        // dataList is handed over once; the handler later mutates it and notifies this adapter.
        adapter = new DailyGoodsContent4Adapter(getActivity(),dataList);
        // Has to come before setAdapter, since RecyclerView refuses setHasStableIds once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        dailgoods_content_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        dailgoods_content_list.setAdapter(adapter);
        ((SimpleItemAnimator) dailgoods_content_list.getItemAnimator()).setSupportsChangeAnimations(false);
        // 下拉刷新控件
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        // The listener below shows the base class's header views; the handler hides
        // headProgressView when a response arrives.
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // A refresh restarts at page 1, so the handler clears dataList before adding the rows.
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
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
                // The text says whether releasing the pull now will trigger onRefresh.
                headTextView.setText(pullEnough ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullDistance(int percent) {

            }
        });
         // Wraps the adapter with loading, complete and failed footer layouts; the handler picks
         // among them through setShowNoMore and setLoadFailed.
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
        // Kept in a local variable; the views come from the ButterKnife bind below, so no lookup
        // on rootView is needed later.
        View rootView = inflater.inflate(R.layout.dailygoodscontentfragment_layout, null);
        unbinder =  ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Only calls the base class.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removing pending messages first means no queued response reaches the handler after
     * destruction; nulling adapter makes it drop any that still arrive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        // 释放内容
        dataList.clear();
        // 清空adapter
        adapter = null;
        System.gc();
    }

    /**
     * Public no-argument constructor for when the framework recreates the fragment; requestKey
     * stays null until setRequestKey.
     */
    public DailyGoodsContentFragment4() {
    }

}
