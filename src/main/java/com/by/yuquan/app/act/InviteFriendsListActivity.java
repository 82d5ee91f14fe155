/*
 * Shows a paged, pull-to-refresh list of invites for the gift whose id arrives in the "gift_id"
 * intent extra. Pull-to-refresh asks for page 1 and the load-more footer asks for the next page.
 * Both go through loadInvites, whose callbacks post their results to a Handler instead of touching
 * views themselves. The handler either resets or appends to the shared dataList, drives the
 * footer's no-more and load-failed states, or rolls back the page counter on failure. The page
 * field is shared by all three paths, so a refresh restarts the sequence that later load-more
 * calls continue from.
 */
package com.by.yuquan.app.act;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.InviteFriendsListAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import app.api.goods.ApiCallback;
import app.api.goods.GiftRequests;
import app.util.RefreshLayoutEvents;

import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class InviteFriendsListActivity extends BaseActivity {

    @BindView(R.id.search_result_listview)
    public RecyclerView searchResultListview;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;


    private InviteFriendsListAdapter adapter;
   /**
    * Rows shown by the adapter. Only the handler clears or appends to it, and its size is the
    * position just past the last row, where the footer is redrawn.
    */
   public ArrayList dataList = new ArrayList();
    /**
     * Last page requested. It starts at 0, so a load-more before any refresh asks for page 1,
     * which the handler then treats as a first page.
     */
    private int page = 0;
    private Handler handler;

    @BindView(R.id.nomessage_logo)
    public ImageView nomessageLogo;
    @BindView(R.id.nomessage_txt)
    public TextView nomessageTxt;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    private  String giftId;
    /**
     * Captured in onLoadMore; the handler uses it to switch further load-more on or off.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreHandler;
    private LoadMoreAdapter loadMoreAdapter;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends_list);
        ButterKnife.bind(this);
        giftId = getIntent().getStringExtra("gift_id");
        // The handler has to exist before initList wires up refresh and load-more, because both
        // reach loadInvites, which posts to it.
        try {
            initHandler();
        } catch (Exception e) {
        }
        setTitleText("邀请列表");
        initList();
    }
    /**
     * Stores page before the request so the failure path can compare it with the page its reply
     * was for.
     */
    private void loadInvites(final int page) {
        // Each reply carries the page it was requested for in arg1, which the message handler
        // uses to decide whether the reply is the first page.
        this.page = page;
        GiftRequests.getInstance(this).fetchGiftPage(page, giftId, new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
                handler.obtainMessage(400, page, 0).sendToTarget();
            }

            @Override
            public void onSuccess(HashMap err) {
                // Only a callback whose map holds a non-null "data" entry produces a what-0
                // message; every other outcome is handled as a failed request.
                Object errData = err.get("data");
                if (errData != null){
                    Message msg = new Message();
                    msg.obj = errData;
                    msg.what = 0;
                    msg.arg1 = page;
                    handler.sendMessage(msg);
                }else {
                    handler.obtainMessage(400, page, 0).sendToTarget();
                }
            }
        });
    }

    // what 0 delivers a page of invites; 400 stops the refresh indicator or marks load-more failed
    private void initHandler() {
        // Created without a Looper argument, the handler is bound to the thread running onCreate,
        // so every list and view change below runs on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        try {
                            // Any reply ends a pull-to-refresh in progress; exceptions from the
                            // header views are ignored.
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // The cast assumes the "data" entry is an ArrayList; any other type throws
                        // here.
                        ArrayList pageItems = (ArrayList) msg.obj;
                        // The first page resets the list. An empty first page shows the
                        // empty-state layout and returns once the clear is notified.
                        if (msg.arg1 == 1) {
                            dataList.clear();
                            adapter.notifyDataSetChanged();
                            if (pageItems.size() == 0) {
                                searchResultListview.setVisibility(View.GONE);
                                nomessage_layout.setVisibility(View.VISIBLE);
                                tv_tips.setVisibility(View.GONE);
                                return false;
                            }
                            searchResultListview.setVisibility(View.VISIBLE);
                            nomessage_layout.setVisibility(View.GONE);
                            // A non-empty first page turns load-more and the no-more footer back
                            // on, after an earlier empty page may have switched them off.
                            loadMoreHandler.setLoadMoreEnabled(true);
                            loadMoreAdapter.setShowNoMore(true);
                            tv_tips.setVisibility(View.VISIBLE);
                        }
                        // An empty later page marks the end of the list: load-more is switched
                        // off, the failed state is cleared and the footer is redrawn as the
                        // no-more view.
                        if (pageItems.size() == 0 && msg.arg1 != 1) {
                            loadMoreHandler.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            adapter.notifyItemChanged(dataList.size());
                            return false;
                        }
                        // Example: with 20 rows shown and 10 arriving, positions 20 to 29 are
                        // reported as inserted.
                        int start = dataList.size();
                        dataList.addAll(pageItems);
                        adapter.notifyItemRangeInserted(start,pageItems.size());

                        break;

                    }
                    case 400: {
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // A failed refresh while rows are already shown leaves the old list as it
                        // is. A failed later page, or a failed first page with nothing shown,
                        // turns the footer into the load-failed view.
                        if (msg.arg1 != 1 || dataList.isEmpty()) {
                            // Rolling page back makes the next load-more retry the same page. If
                            // page 3 fails while page is still 3, page becomes 2 and ++page asks
                            // for 3 again. If a refresh has since set page to 1, the stale failure
                            // leaves it alone.
                            if (page == msg.arg1) {
                                page--;
                            }
                            loadMoreAdapter.setLoadFailed(true);
                            adapter.notifyItemChanged(dataList.size());
                        }
                        break;
                    }
                }
                return false;
            }
        });
    }

    private void initList() {
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // The header text follows the pull state. onRefresh restarts at page 1, and the handler's
        // arg1 == 1 branch then replaces the list.
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onPullEnable(boolean canRefresh) {
                headTextView.setText(canRefresh ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPullDistance(int swipingToRefreshDistance) {
            }
            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                page = 1;
                loadInvites(page);
            }
        });
        adapter = new InviteFriendsListAdapter(dataList, this);

        searchResultListview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(new ColorDrawable(ContextCompat.getColor(this,R.color.color_EB635E)));
        searchResultListview.addItemDecoration(divider);
        searchResultListview.setAdapter(adapter);
        // The wrapper adds the loading, no-more and load-failed footers after the adapter's rows.
        // Each onLoadMore starts the footer animation, advances page and requests that page.
        loadMoreAdapter = LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed).setShowNoMoreEnabled(true).setListener(new LoadMoreAdapter.LoadMoreCallback() {
            @Override
            public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener handler) {
                loadMoreHandler = handler;
                AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img)).getBackground();
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
                loadInvites(++page);
            }
        }).into(searchResultListview);
        searchResultListview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the first visible row's top edge is at or
                // below the list's top. After scrolling 20px into a row, its top is -20 and
                // refresh is disabled. An empty list counts as 0, so refresh stays enabled.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }


    @Override
    public void onClick(View v) {
    }



}
