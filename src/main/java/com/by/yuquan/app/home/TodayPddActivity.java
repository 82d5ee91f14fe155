/*
 * Shows a paged list of goods fetched from GoodsApi in the sort order given by the launching
 * intent, with pull-to-refresh, load-more at the list end, an empty-state view and a back-to-top
 * button. loadPage stores the requested page, tags the request with a fresh sequence number and
 * posts the outcome to resultHandler as code 0 for items or 400 for failure or nothing. The
 * handler drops replies whose number is not the latest, then fills or appends dataList and
 * advances page to the value the server returned. Refresh resets page to "1", and load-more
 * requests whatever page holds.
 */
package com.by.yuquan.app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HighResultListAdapter1;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import app.util.RefreshLayoutEvents;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class TodayPddActivity extends BaseActivity {
    @BindView(R.id.search_result_listview)
    public RecyclerView searchResultListview;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.nomessage_logo)
    public ImageView nomessageLogo;
    @BindView(R.id.nomessage_txt)
    public TextView nomessageTxt;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessageLayout;
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;
    /**
     * Handed to the adapter in initViews, and each change to it below is followed by a notify call
     * on that adapter.
     */
    public ArrayList dataList = new ArrayList();
    private RecyclerViewNoBugLinearLayoutManager layoutManager;
    private LoadMoreAdapter loadMoreAdapter;
    private HighResultListAdapter1 resultAdapter;
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
    private Handler resultHandler;
    /**
     * Read from the intent's "sort" extra, 0 when absent, and passed unchanged with every page
     * request.
     */
    private int sortOrder;
    /**
     * The page to request next, kept as a string; "1" marks a load from the start, and the
     * handler's branches test for it with equals.
     */
    private String page = "1";
    /**
     * Counts requests made by loadPage. Only the result of the latest request is handled.
     */
    private int loadSeq;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_pdd);
        // Binding looks views up in the layout, so setContentView must come first, and initViews
        // needs the bound fields.
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title")); // 变为动态标题！
        sortOrder = intent.getIntExtra("sort", 0);
        // resultHandler is built before initViews registers the refresh and load-more listeners,
        // since both end in loadPage, whose callbacks post to it.
        initHandler();
        initViews();
    }

    private void initHandler(){
        // 0: 数据加载成功, 400: 加载失败或无数据
        resultHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // arg1 carries the number of the request that produced the reply. Example: a
                // load-more sends seq 3 and then a refresh sends seq 4; the seq-3 reply meets
                // loadSeq 4, so it is dropped and cannot append to the refreshed list.
                if (msg.arg1 != loadSeq) {
                    return false;
                }
                switch (msg.what) {
                    // On an empty or failed result the list is emptied on page 1 only and the
                    // no-message view is shown. On later pages the loaded items stay and load-more
                    // stops.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false); // 停止刷新
                            if (page.equals("1")) {
                                dataList.clear();
                                resultAdapter.notifyDataSetChanged();
                                searchResultListview.setVisibility(View.GONE);
                                nomessageLayout.setVisibility(View.VISIBLE);
                            } else {
                                loadMoreListener.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMore(true);
                                // Refreshes the row at index dataList.size(), the one after the
                                // last item, so it redraws in its no-more state.
                                resultAdapter.notifyItemChanged(dataList.size());
                            }
                        } catch (Exception e) {
                        }

                        break;
                    case 0:
                        try {
                            swiperefreshlayout.setRefreshing(false); // 停止刷新
                        } catch (Exception e) {
                        }

                        // msg.obj is the inner "data" map of the response, with the next page
                        // value under "page" and the goods under "data".
                        HashMap dataBean = (HashMap) msg.obj;
                        // 获取接口返回的数据
                        String newpage = (String) dataBean.get("page");
                        ArrayList pullNewsDataList = (ArrayList) dataBean.get("data");
                        if (page.equals("1")) {
                            dataList.clear();
                            // A first page starts with an empty-string entry at index 0 ahead of
                            // the goods. Example: 20 goods on page 1 give a dataList of 21
                            // entries.
                            dataList.add("");
                            if (pullNewsDataList.size() == 0) {
                                searchResultListview.setVisibility(View.GONE);
                                nomessageLayout.setVisibility(View.VISIBLE);
                                // Returning here leaves page unchanged.
                                return false;
                            }
                            else {
                                searchResultListview.setVisibility(View.VISIBLE);
                                nomessageLayout.setVisibility(View.GONE);
                            }
                        }

                        if (pullNewsDataList.size() == 0 && !page.equals("1")) {
                            // 已无更多数据
                            loadMoreListener.setLoadMoreEnabled(false);
                            // 标记已加载全部
                            loadMoreAdapter.setShowNoMore(true);
                            resultAdapter.notifyItemChanged(dataList.size());
                            return false;
                        }
                        int lastSize = dataList.size();
                        dataList.addAll(pullNewsDataList);
                        if (page.equals("1")) {
                            resultAdapter.notifyDataSetChanged();
                        } else {
                            // On later pages only the new range is announced. Example: with 21
                            // entries and 20 new goods, positions 21 to 40 are inserted and the
                            // rows already shown stay put.
                            resultAdapter.notifyItemRangeInserted(lastSize, pullNewsDataList.size());
                        }
                        // Set only after the items are added, so the next load-more asks for the
                        // page the server named; a failed load leaves page at the value that was
                        // requested.
                        page = newpage; // 页码已获取
                        break;
                }
                return false;
            }
        });
    }

    private void initViews(){
        // 改变loading圈圈样式
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        //swiperefresh箭头跟着往下移动
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {
                // The header text switches between its two prompts as enable changes, and the
                // arrow image is shown again after onRefresh hid it.
                headTextView.setText(enable ? "松开刷新" :"下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullDistance(int offset) {
            }

            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                page = "1"; // 重新加载第一页
                // loadMoreListener stays null until the first load-more call hands it over, so
                // re-enabling is skipped before then.
                if (loadMoreListener != null) {
                    loadMoreListener.setLoadMoreEnabled(true);
                }
                // Clearing the no-more state lets the list page again after an earlier load
                // reached the end.
                loadMoreAdapter.setShowNoMore(false);
                loadPage(page);
            }
        });
        //回到顶部
        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchResultListview != null){
                    // Jumps straight to the first row without animating.
                    searchResultListview.scrollToPosition(0);
                }
            }
        });
        // 页面主要显示列表
        resultAdapter = new HighResultListAdapter1(this, dataList);
        resultAdapter.setHasStableIds(true);
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        searchResultListview.setLayoutManager(layoutManager);
        searchResultListview.setAdapter(resultAdapter);

        resultAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Wraps resultAdapter with footer layouts for loading, no more items and load failure;
        // into() attaches the wrapper to searchResultListview.
        loadMoreAdapter = LoadMoreWrapper.with(resultAdapter).setFooterView(R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed).setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {

                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener listener) {
                        // The listener is kept so the handler can turn load-more off and a refresh
                        // can turn it back on.
                        loadMoreListener = listener;
                        // Starts the footer image's frame animation; the cast needs more_img's
                        // background to be an AnimationDrawable.
                        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img)).getBackground();
                        if (drawable != null) {
                            drawable.start();
                        }
                        // page already holds the value returned by the last successful load, so
                        // this asks for the next page.
                        loadPage(page);
                    }
                }).into(searchResultListview);//必要的,RecyclerView对象
        searchResultListview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 下拉刷新的时候判断
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // The first attached row's top goes negative once it is scrolled partly off the
                // top. Refresh stays enabled only while that top is at or below the list's top
                // edge, and an empty list counts as 0.
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        searchResultListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any exception is swallowed and leaves the button as it was, for example a null
                // firstView when no row is visible and the position is -1.
                try {
                    int currentPosition = layoutManager.findFirstVisibleItemPosition();
                    View firstView = layoutManager.findViewByPosition(currentPosition);
                    int itemHeight = firstView.getHeight();
                    int top = firstView.getTop();
                    // Estimates scroll distance on the assumption that all rows share the first
                    // row's height. Example: position 30, height 150 and top -40 give 4500 + 40 =
                    // 4540, which is over 4000, so the button shows.
                    int location = currentPosition * itemHeight - top; //获取滑动距离
                    if (location > 4000) {
                        gotoTop_btn.setVisibility(View.VISIBLE);
                    } else {
                        gotoTop_btn.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * 根据页码和排序方式加载页面内容
     */
    public void loadPage(String pageNumber) {
        // page is set before the request goes out, so the handler's "1" checks match the latest
        // request, the only one whose reply the seq filter lets through.
        page = pageNumber;
        // Pre-increment gives each call a new number, captured as final for the callbacks and
        // compared by the handler with loadSeq.
        final int seq = ++loadSeq;
        GoodsApi.getInstance(this).fetchSortedPage(pageNumber, sortOrder, new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
                // obtainMessage(400, seq, 0) puts seq in arg1, the field the handler checks.
                resultHandler.sendMessage(resultHandler.obtainMessage(400, seq, 0));
            }

            @Override
            public void onSuccess(HashMap response) {
                ArrayList prodlist = new ArrayList();
                HashMap dataBean = (HashMap) response.get("data");
                // If "data" is absent, dataBean is null, so the lookup below throws, the exception
                // is swallowed and prodlist stays empty, and the reply is sent as 400.
                try {
                    // 获取接口返回的数据
                    String newPage = (String) dataBean.get("page");
                    prodlist = (ArrayList) dataBean.get("data");
                } catch (Exception e) {
                }
                // Only a non-null, non-empty list goes out as code 0, carrying the whole data map
                // so the handler can also read the page value; a null or empty list goes out as
                // 400.
                if (prodlist != null && prodlist.size() > 0) {
                    Message mess = new Message();
                    mess.what = 0;
                    mess.arg1 = seq;
                    mess.obj = dataBean;
                    resultHandler.sendMessage(mess);
                } else {
                    resultHandler.sendMessage(resultHandler.obtainMessage(400, seq, 0));
                }
            }
        });
    }

}
