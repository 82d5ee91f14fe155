/*
 * Shows a paged goods feed in a RecyclerView with pull-to-refresh and a load-more footer. Pulling
 * down sets page to 1 and calls loadData, and reaching the footer calls loadData with the next
 * page. The FeedApi callback posts message 0 (data) or 400 (failure) to uiHandler. That handler
 * replaces or appends to the shared goods list and notifies the adapter. handleMessage2 lets the
 * host switch pull-to-refresh on or off.
 */
package com.by.yuquan.app.material;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.GoodGoodsFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ApiCallback;
import app.api.goods.FeedApi;
import app.model.LabelList;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
@SuppressLint("ValidFragment")
public class GoodGoodsFragment extends BaseFragment {
    @BindView(R.id.goodgoods_fragment_list)
    public RecyclerView goodgoods_fragment_list;
    public GoodGoodsFragmentAdapter adapter;
    public ArrayList<LabelList> goods = new ArrayList<>();
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    private Handler uiHandler;
    private SwipeRefreshLayoutHorizontal refreshLayout;
    /**
     * Holds the page last requested and starts at 0. A load-more before any refresh therefore asks
     * for page 1, which is handled as a first page and clears goods.
     */
    private int page = 0;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * The empty-page branch of uiHandler uses this. It is always set by then, because a page other
     * than 1 is only requested from onLoadMore.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreState;

    @Override
    public void handleMessage2(Message msg) {
        super.handleMessage2(msg);
        // Message 1 disables pull-to-refresh and 0 enables it; other codes are ignored.
        // refreshLayout is null until initViews runs, so a message arriving earlier throws.
        switch (msg.what) {
            case 1:
                refreshLayout.setEnabled(false);
                break;
            case 0:
                refreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // initHandler runs before initViews, so uiHandler exists before any request can be
            // made; its exceptions are swallowed.
            initHandler();
        } catch (Exception e) {}
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.goodgoodsfragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        goods.clear();
        adapter = null;
        System.gc();
    }

    @Override
    public void onResume() { super.onResume();}

    public GoodGoodsFragment(ViewPager pager, String id, ArrayList datas) {}

    public GoodGoodsFragment(ViewPager pager, String id) {}

    public GoodGoodsFragment() {}

    private void loadData(int page) {
        this.page = page;
        // Requests the given page with the fixed arguments "2" and "". Both callbacks only post to
        // uiHandler, so all list updates happen on that handler's thread.
        FeedApi.getInstance(getContext()).fetchFeedList(page, "2", "", new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
                // Any exception while reading map or posting is swallowed, and in that case no
                // message reaches uiHandler.
                try {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = map.get("data");
                    uiHandler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(HashMap map) {
                uiHandler.sendEmptyMessage(400);
            }
        });
    }

    private void initHandler() throws Exception {
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            refreshLayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {}

                        // msg.obj is the raw "data" value from the response. A null value throws
                        // at the size call below.
                        ArrayList<LabelList> dataList = (ArrayList<LabelList>) msg.obj;
                        // Page 1 replaces the list: with three items, goods is cleared and
                        // refilled with those three. With none, the empty-state layout takes the
                        // list's place and handling stops.
                        if (page == 1) {
                            goods.clear();
                            if (dataList.size() == 0) {
                                nomessage_layout.setVisibility(View.VISIBLE);
                                goodgoods_fragment_list.setVisibility(View.GONE);
                                return false;
                            }
                            nomessage_layout.setVisibility(View.GONE);
                            goodgoods_fragment_list.setVisibility(View.VISIBLE);
                        }
                        // An empty later page ends paging: load-more is switched off and the
                        // footer shows the no-more view. goods.size() is the footer's position,
                        // directly after the last item.
                        if (dataList.size() == 0 && page != 1) {
                            loadMoreState.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            adapter.notifyItemChanged(goods.size());
                            return false;
                        }
                        // For example, with 10 items shown and 5 received, positions 10 to 14 are
                        // reported as inserted.
                        int oldsize = goods.size();
                        goods.addAll(dataList);
                        adapter.notifyItemRangeInserted(oldsize, dataList.size());
                        break;
                    case 400:
                        try {
                            refreshLayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {}
                        break;
                }
                return false;
            }
        });
    }

    private void initViews() {
        adapter = new GoodGoodsFragmentAdapter(getContext(),goods);
        adapter.setHasStableIds(true);
        goodgoods_fragment_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        goodgoods_fragment_list.setAdapter(adapter);

        // The swipe-refresh view is not a bound field, so it is looked up from rootView here.
        refreshLayout = (SwipeRefreshLayoutHorizontal) rootView.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setHeaderView(createHeaderView(refreshLayout));
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // These header views belong to the header built by createHeaderView; uiHandler
                // hides the progress view again once an answer arrives.
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                page = 1;
                loadData(page);
            }
            @Override
            public void onPullEnable(boolean canRefresh) {
                headTextView.setText(canRefresh ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPullDistance(int progress) { }
        });

        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener loadMoreListener) {
                        // The cast requires the footer image's background to be an
                        // AnimationDrawable; any other drawable type throws here.
                        ImageView loadingImg = (ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img);
                        AnimationDrawable drawable = (AnimationDrawable) loadingImg.getBackground();
                        if (drawable != null) drawable.start();

                        // The listener is kept so uiHandler can switch load-more off when an empty
                        // page arrives.
                        loadMoreState = loadMoreListener;
                        loadData(++page);
                    }
                })
                .into(goodgoods_fragment_list);
    }
}
