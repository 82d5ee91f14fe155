/*
 * Shows a paged list of settlement log rows with pull-to-refresh and load-more on scroll,
 * refilling the view from API pages. A request starts in requestPage, which sets the shared page
 * counter before asking for that page. The API callback hands the result or a failure to a Handler
 * on the UI thread. The Handler's callback passes rows to refreshList, which clears the list on
 * page 1, appends on later pages, and updates the empty view and the load-more footer state.
 * onCreate must bind the views, build the Handler and wire the adapters before the first request
 * for page 1.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.WithdrawalLogAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class WithdrawalLogActivity extends BaseActivity   {
    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebarBackIcon;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.iv_withdrawal_log)
    public ImageView ivWithdrawalLog;
    @BindView(R.id.right_text_layout)
    public LinearLayout rightTextLayout;
    @BindView(R.id.titleBar_content)
    public RelativeLayout titleBarContent;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebarLayout;
    @BindView(R.id.rv_recyclerView)
    public RecyclerView rvRecyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessageLayout;

    //加载更多
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Set only inside onLoadMore, so it is null until the first load-more event; refreshList uses
     * it only when page is not 1, and page moves past 1 only through onLoadMore, which stores it
     * first.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreHelper;
    private WithdrawalLogAdapter adapter;
    private Handler messageHandler;
    /**
     * Page most recently requested, shared by requestPage, onLoadMore and the handler; for example
     * onLoadMore at page 1 requests 2, and a failure steps it back to 1.
     */
    private int  page=1;
    /**
     * The same list instance is given to WithdrawalLogAdapter, so refreshList mutates it in place
     * and then notifies the adapter.
     */
    private ArrayList<HashMap> dataList=new ArrayList();

    /**
     * Handler(Callback) binds to the looper of the calling thread; this is called from onCreate.
     * Messages with what 0 carry one page of rows in obj, what 2 tells of a failed page.
     */
    private void initMessageHandler() throws Exception {
        // The callback returns false, so the Handler also runs its own handleMessage after this
        // callback.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 2) {
                    // A failed page ends the refresh and rolls the page back so the retry fetches it again.
                    swiperefreshlayout.setRefreshing(false);
                    headProgressView.setVisibility(View.GONE);
                    page--;
                    loadMoreAdapter.setLoadFailed(true);
                    adapter.notifyItemChanged(dataList.size());
                }
                if (msg.what == 0) {
                    try {
                        swiperefreshlayout.setRefreshing(false);
                        headProgressView.setVisibility(View.GONE);

                    } catch (Exception e) {
                    }
                    try {
                        // For what 0, obj is whatever requestPage took from the response's "data"
                        // key; if the cast or refreshList throws, the exception is swallowed and
                        // the list stays as it was.
                        ArrayList<HashMap<String, String>> list = (ArrayList) msg.obj;
                        refreshList(list);
                    } catch (Exception e) {
                    }
                }
                return false;
            }
        });
    }
    private void refreshList( ArrayList<HashMap<String, String>> list) {
        // A page-1 result replaces everything, whether it came from the first load or a
        // pull-to-refresh.
        if(page==1){
            dataList.clear();
        }
        // Taken before appending, so the insert notification starts at the first new row.
        int oldSize = dataList.size();
        dataList.addAll(list);
        // An empty list after appending means nothing exists at all, so the empty-state view
        // replaces the list and no footer or adapter notification follows.
        if (dataList.size() == 0) {
            if (nomessageLayout != null) {
                nomessageLayout.setVisibility(View.VISIBLE);
            }
            if (rvRecyclerView != null) {
                rvRecyclerView.setVisibility(View.GONE);
            }
            return;
        } else {
            nomessageLayout.setVisibility(View.GONE);
            rvRecyclerView.setVisibility(View.VISIBLE);
        }
        //本页无数据表示没有更多数据了
        if (list.size() == 0&&page!=1&&dataList.size()>0) {
            // Reached only for an empty later page while earlier rows exist, e.g. page 3 returns 0
            // rows after 40 are shown; paging stops and the footer switches to its no-more view.
            loadMoreHelper.setLoadMoreEnabled(false);
            loadMoreAdapter.setShowNoMore(true);
            loadMoreAdapter.setLoadFailed(false);
            // The position equal to dataList.size() is the row just past the last data row.
            adapter.notifyItemChanged(dataList.size());
        } else {
            if (page == 1) {
                adapter.notifyDataSetChanged();
            } else {
                // Example: 20 rows shown and page 2 brings 10, so rows 20 to 29 are reported as
                // inserted.
                adapter.notifyItemRangeInserted(oldSize, list.size());
            }
        }
    }
    
    
    public void requestPage(int nextpage) {
        // Setting page here keeps the handler's page checks in step with the request in flight.
        page=nextpage;
        UserApi.getInstance(this).fetchNotifications(nextpage, new ApiCallback() {
            @Override
            public void onSuccess(final HashMap data) {
                try {
                    Message message = new Message();
                    message.what = 0;
                    // Only the response's "data" value is forwarded; the handler expects it to be
                    // a list of row maps.
                    message.obj = data.get("data");
                    messageHandler.sendMessage(message);
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(HashMap data) {
                // A failure posts what 2 with no payload, which the handler answers by stepping
                // page back.
                messageHandler.sendEmptyMessage(2);
            }
        });
    }

    public void initViews(){
        adapter=new WithdrawalLogAdapter(this,dataList);
        rvRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        rvRecyclerView.setAdapter(adapter);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setFooterView(createFooterView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);

        //设置下拉刷新监听
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // The header texts and indicators belong to the refresh header created in
                // initViews.
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // The list starts over, so a former end or failure of paging no longer holds.
                loadMoreAdapter.setLoadFailed(false);
                loadMoreAdapter.setLoadMoreEnabled(true);
                requestPage(1);
            }

            @Override
            public void onPullDistance(int des) {

            }

            @Override
            public void onPullEnable(boolean canRefresh) {
                // canRefresh tells whether the pull has gone far enough that letting go would
                // refresh.
                headTextView.setText(canRefresh ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }
        });

        rvRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The top of the first visible child is 0 or more only when the list is scrolled
                // to its start; an empty list counts as at the top.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0)
                    ? 0 : recyclerView.getChildAt(0).getTop();
                // Example: a first child top of -40 means the list is scrolled down, so
                // pull-to-refresh is turned off and cannot steal the downward gesture.
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        loadMoreAdapter= LoadMoreWrapper.with(adapter)
            .setFooterView(R.layout.more_items_layout)
            .setNoMoreView(R.layout.item_load_complete)
            .setLoadFailedView(R.layout.item_load_failed)
            .setShowNoMoreEnabled(true)
            .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                @Override
                public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener helper) {
                    // The helper is stored so that refreshList can later turn load-more off.
                    loadMoreHelper=helper;
                    View loadMore=loadMoreAdapter.footerView;
                    ImageView mImageViewRotate= (ImageView) loadMore.findViewById(R.id.more_img);
                    AnimationDrawable drawable = (AnimationDrawable)mImageViewRotate.getBackground();
                    if (drawable != null) {
                        drawable.start();
                    }
                    // The pre-increment moves page to the next page before requestPage stores the
                    // same value again.
                    requestPage(++page);
                }
            })
            .into(rvRecyclerView);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_log);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this);
        titleBarTitle.setText("结算日志");
        rightTextLayout.setVisibility(View.GONE);
        try {
            // The Handler must exist before requestPage, whose callbacks send to it.
            initMessageHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter and loadMoreAdapter have to exist before the first response reaches
        // refreshList or the failure branch.
        initViews();
        // page still holds its initial value of 1 here, so the first request clears and fills the
        // list.
        requestPage(page);
    }

    @Override
    public void onClick(View v) {

    }


    @OnClick(R.id.titleBar_back)
    public void onViewClicked() {
        // Closing the activity is the only action of the back area in the title bar.
        finish();
    }
}
