/*
 * Shows one category's feed, built in onActivityCreated: uiHandler first, then the list, the
 * refresh header and the load-more wrapper. Pull-to-refresh asks requestPage for page 1, and each
 * load-more call asks for the next page. The FeedApi callback posts either the result's data list
 * or code 400 to uiHandler. The handler stops the refresh indicator and then fills, extends or
 * ends the list. pageIndex, dataList and the load-more handles are shared by the listeners and the
 * handler, and the parent pager toggles pull-to-refresh through handleMessage2.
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
import com.by.yuquan.app.adapter.PropagandaMaterialContentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.model.LabelList;
import app.api.goods.FeedApi;
import app.api.goods.ApiCallback;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One category's material feed with pull-to-refresh and load-more. Network results reach the UI
 * through uiHandler, and the page number decides whether a result replaces or extends dataList.
 */
@Deprecated
@SuppressLint("ValidFragment")
public class PropagandaMaterialContentFragment extends BaseFragment {

    @BindView(R.id.propaganda_content_list)
    public RecyclerView propaganda_content_list;

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    /**
     * Created on the thread that runs onActivityCreated; the request callbacks post to it so list
     * and view changes happen there, with what 0 carrying a page and 400 a failure.
     */
    private Handler uiHandler;

    private PropagandaMaterialContentAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Given to the adapter on construction; the handler clears it for page 1 or appends to it,
     * then notifies the adapter.
     */
    public ArrayList<LabelList> dataList = new ArrayList<LabelList>();


    //刷新布局
    private SwipeRefreshLayoutHorizontal refreshLayout;


    //分页数据
    private int pageIndex = 0;
    /**
     * Null until the first onLoadMore call, which is why onRefresh checks it before re-enabling
     * load-more.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreHolder;

    /**
     * Sent with every request; the parent sets "all", a category id as text, or leaves it null
     * when there are no categories.
     */
    private String categoryId;


    /**
     * pageIndex is set here because the handler reads it when the answer arrives, not the request,
     * to choose between replacing the list (page 1) and extending it. The data entry of a
     * successful result must be an ArrayList of LabelList, since the handler casts it.
     */
    private void requestPage(int page) {
        pageIndex = page;

        FeedApi.getInstance(getContext()).fetchFeedList(page, "3", categoryId, new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {

                try {
                    Message message = new Message();
                    message.what = 0;
                    // Any exception while building or sending the message is swallowed, and then
                    // no message reaches the handler.
                    message.obj = result.get("data");
                    uiHandler.sendMessage(message);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HashMap result) {

                // Code 400 only stops the refresh indicator; list and load-more state stay as they
                // were.
                uiHandler.sendEmptyMessage(400);


            }
        });
    }

    /**
     * The refresh listener reads loadMoreAdapter only when a refresh fires, and by then the
     * wrapper assignment below has run.
     */
    private void initRecyclerView() {
        adapter = new PropagandaMaterialContentAdapter(getContext(), dataList);
        adapter.setHasStableIds(true);
        propaganda_content_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        propaganda_content_list.setAdapter(adapter);

        refreshLayout = rootView.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setHeaderView(createHeaderView(refreshLayout));
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);

                // Resets to page 1 and re-arms load-more, which an earlier empty page may have
                // switched off, so paging works again on the new list.
                pageIndex = 1;
                if (loadMoreHolder != null) {
                    loadMoreHolder.setLoadMoreEnabled(true);
                }
                loadMoreAdapter.setLoadComplete(false);
                requestPage(pageIndex);
            }

            @Override
            public void onPullDistance(int offsetPixels) {

            }

            @Override
            public void onPullEnable(boolean isPullEnable) {
                headTextView.setText(isPullEnable ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }


        });

        // more load
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setLoadingView(R.layout.more_items_layout)                   // LoadingView layout
                .setNoMoreView(R.layout.item_load_complete)                    // No more data layout
                .setLoadFailedView(R.layout.item_load_failed)                    // Load failed layout
                .setShowNoMoreEnabled(true)                                        // true:display loadMoreView
                .setLoadMoreCallback(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener loadMore) {
                        /**request page*/
                        ImageView loadingProgressBar = loadMoreAdapter.footerView.findViewById(R.id.more_img);
                        // The footer's more_img background must be an AnimationDrawable or this
                        // cast throws; the null check covers only a missing background.
                        AnimationDrawable ad = (AnimationDrawable) loadingProgressBar.getBackground();
                        if (ad != null) {
                            ad.start();
                        }
                        // Kept so the handler can call setLoadMoreEnabled(false) on it when an empty later
                        // page arrives.
                        loadMoreHolder = loadMore;
                        // pageIndex starts at 0, so the first load-more asks for page 1, and that
                        // answer is handled as a fresh list.
                        pageIndex++;
                        requestPage(pageIndex);
                    }
                })
                .into(propaganda_content_list);

    }


    public PropagandaMaterialContentFragment(ViewPager viewPager, int position) {
    }


    private void initHandler() throws Exception {


        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // adapter is null after onDestroy, so a late page is dropped.
                        if (adapter == null) {
                            return false;
                        }
                        try {
                            /** stop refreshing*/
                            refreshLayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        ArrayList<LabelList> list = (ArrayList<LabelList>) msg.obj;
                        // An empty first page shows the no-message view and returns before
                        // anything is appended.
                        if (pageIndex == 1) {
                            /** clean list*/
                            dataList.clear();
                            if (list.size() == 0) {
                                nomessage_layout.setVisibility(View.VISIBLE);
                                propaganda_content_list.setVisibility(View.GONE);
                                return false;
                            } else {
                                nomessage_layout.setVisibility(View.GONE);
                                propaganda_content_list.setVisibility(View.VISIBLE);
                            }
                        }
                        // An empty later page ends paging: load-more is switched off and the
                        // wrapper shows its no-more view.
                        if (list.size() == 0 && pageIndex != 1) {
                            /** end page */
                            loadMoreHolder.setLoadMoreEnabled(false);
                            loadMoreAdapter.setLoadComplete(true);
                            loadMoreAdapter.setLoadFailed(false);
                            adapter.notifyItemChanged(dataList.size());
                        } else {
                            // With 10 items and a page of 5, begin is 10 and positions 10 to 14
                            // are reported as inserted.
                            int begin = dataList.size();
                            dataList.addAll(list);
                            adapter.notifyItemRangeInserted(begin, list.size());
                        }
                        break;
                    case 400:
                        try {
                            /** stop refreshing*/
                            refreshLayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        break;
                }
                return false;
            }
        });
    }


    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * The parent forwards what 0 to allow pull-to-refresh on the visible page and what 1 to block
     * it.
     */
    @Override
    public void handleMessage2(Message msg) {
        super.handleMessage2(msg);
        switch (msg.what) {
            case 0:
                refreshLayout.setEnabled(true);
                break;
            case 1:
                refreshLayout.setEnabled(false);
                break;
        }
    }


    public PropagandaMaterialContentFragment() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before initRecyclerView so that uiHandler exists before any request can deliver a
        // result; an exception from it is swallowed.
        try {
            initHandler();
        } catch (Exception e) {
        }
        initRecyclerView();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields before onActivityCreated uses them.
        rootView = inflater.inflate(R.layout.propagandamaterialcontentfragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        loadMoreAdapter = null;
        dataList.clear();
        System.gc();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
