/*
 * onActivityCreated builds uiHandler and then the list, pull header and load-more footer; requests
 * start only from the pull-to-refresh listener or the load-more callback. Each request stores its
 * page number, and the FeedApi callback posts code 0 with the result list, or code 400 on failure.
 * On code 0 a page-1 result replaces items, an empty later page ends loading, and any other page
 * is appended to items, the same list the adapter shows. The parent fragment forwards codes 0 and
 * 1 through handleMessage2 to enable or disable pulling.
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
import com.by.yuquan.app.adapter.BusinessSchoolContentAdapter;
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

/**
 * One category's list, loaded page by page from FeedApi with pull-to-refresh and load-more.
 * Results reach the views only through uiHandler.
 */
@Deprecated
@SuppressLint("ValidFragment")
public class BusinessSchoolContentFragment extends BaseFragment {

    private BusinessSchoolContentAdapter adapter;

    @BindView(R.id.dailgoods_content_list)
    public RecyclerView dailgoods_content_list;

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    /**
     * The adapter is built over this same list, so the handler changes it in place and then
     * notifies the adapter.
     */
    public ArrayList<String> items = new ArrayList<String>();
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Stays 0 until the first request; since load-more pre-increments it, a first load-more asks
     * for page 1 and is handled as a reset.
     */
    private int page = 0;
    private String categoryId;
    private Handler uiHandler;
    private SwipeRefreshLayoutHorizontal swipeRefreshLayout;
    /**
     * Set by each load-more call; the handler uses it only when page is not 1, and page reaches 2
     * or more only through a load-more that has set it.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;

    public BusinessSchoolContentFragment(ViewPager viewPager, int position) {
    }

    public BusinessSchoolContentFragment() {
    }


    /**
     * page is recorded before the request, so the handler can tell a reset (page 1) from an
     * appended page. Both callbacks post to uiHandler, so view changes run on the main thread
     * where initHandler built it.
     */
    private void requestPage(int page) {
        this.page = page;
        // The page, the fixed "4" argument and categoryId are passed to FeedApi as they are.
        FeedApi.getInstance(getContext()).fetchFeedList(page, "4", categoryId, new ApiCallback() {
            @Override
            public void onSuccess(HashMap model) {
                try {
                    Message complete = new Message();
                    complete.what = 0;
                    // If reading "data" throws, the catch drops it and no message is posted, so
                    // the handler never hears of this request.
                    complete.obj = model.get("data");
                    uiHandler.sendMessage(complete);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HashMap model) {
                // Code 400 only stops the refresh header; page keeps the value requestPage stored,
                // and the load-more footer is left as it is.
                uiHandler.sendEmptyMessage(400);
            }
        });
    }

    private void initRecyclerView() {
        adapter = new BusinessSchoolContentAdapter(getActivity(), items);
        adapter.setHasStableIds(true);
        dailgoods_content_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        dailgoods_content_list.setAdapter(adapter);

        // Returning false lets RecyclerView carry out its normal fling.
        dailgoods_content_list.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                return false;
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayoutHorizontal) rootView.findViewById(R.id.swiperefreshlayout);
        View headerView = createHeaderView(swipeRefreshLayout);
        swipeRefreshLayout.setHeaderView(headerView);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);

                // Refresh always restarts at page 1, which the handler treats as replacing the
                // whole list.
                requestPage(BusinessSchoolContentFragment.this.page = 1);
            }

            @Override
            public void onPullEnable(boolean ready) {
                headTextView.setText(ready ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullDistance(int pullOffset) {
                // 下拉过程中的偏移量
            }
        });

        loadMoreAdapter = LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed).setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener callback) {
                        // The footer's more_img background is cast to AnimationDrawable and
                        // started while the next page loads; the null check skips a view that has
                        // no background.
                        ImageView loading = loadMoreAdapter.footerView.findViewById(R.id.more_img);//加载中图片
                        AnimationDrawable gifAnimation = (AnimationDrawable) loading.getBackground();
                        if (gifAnimation != null) {
                            gifAnimation.start();
                        }
                        BusinessSchoolContentFragment.this.loadMoreListener = callback;
                        // Pre-increment: from 0 the first call asks for page 1; after a refresh
                        // has left page at 1, the next call asks for page 2.
                        requestPage(++BusinessSchoolContentFragment.this.page);
                    }
                }).into(dailgoods_content_list);
    }


    private void initHandler() {
        // Handler() binds to the looper of the thread running onActivityCreated, the main thread,
        // so every case below may touch views.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 400:
                        try {
                            swipeRefreshLayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }

                        break;
                    case 0:
                        // After onDestroy the adapter is gone and a late result is dropped.
                        if (adapter == null) {
                            return false;
                        }
                        try {
                            swipeRefreshLayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }

                        ArrayList result = (ArrayList) msg.obj;
                        // Example: a refresh that returns 0 rows empties items, shows the
                        // empty-state layout in place of the list and stops; with 5 rows the list
                        // shows again and the rows are added below.
                        if (BusinessSchoolContentFragment.this.page == 1) {
                            items.clear();
                            if (result.size() == 0) {
                                nomessage_layout.setVisibility(View.VISIBLE);
                                dailgoods_content_list.setVisibility(View.GONE);
                                return false;
                            } else {
                                nomessage_layout.setVisibility(View.GONE);
                                dailgoods_content_list.setVisibility(View.VISIBLE);
                            }
                        }

                        // Example: an empty result for page 3 means the end, so further loading is
                        // switched off and the footer, at position items.size() right after the
                        // last row, is redrawn as the no-more view.
                        if (result.size() == 0 && BusinessSchoolContentFragment.this.page != 1) {
                            loadMoreListener.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            adapter.notifyItemChanged(items.size());
                            return false;
                        }

                        // Reached for any non-empty result; after the clear above, a page-1 result
                        // replaces the list, and later pages append to it.
                        items.addAll(result);
                        adapter.notifyDataSetChanged();

                        break;
                }
                // Returning false also hands the message to Handler.handleMessage, which a plain
                // Handler ignores.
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

    @Override
    public void handleMessage2(Message message) {
        super.handleMessage2(message);
        // Sent on by the parent pager fragment: 0 enables pull-to-refresh and 1 disables it.
        switch (message.what) {
            case 0:
                swipeRefreshLayout.setEnabled(true);
                break;
            case 1:
                swipeRefreshLayout.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // uiHandler must exist before initRecyclerView attaches the listeners that issue requests.
        initHandler();
        initRecyclerView();

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dailygoodscontentfragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        items.clear();
        adapter = null;
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
