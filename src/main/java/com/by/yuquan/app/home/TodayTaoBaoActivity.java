/*
 * Shows a list of goods in one of two modes chosen from the launching intent: a paged goods list
 * when a nonzero "page" extra is given, or a single list fetched by "type" otherwise. Network
 * callbacks from GoodsApi only package results into Messages, and the handler built in initHandler
 * applies them to dataList, the list adapter and its load-more wrapper. The field page is shared
 * state across the whole flow: 0 marks by-type mode, 1 marks a first-page goods load, and any
 * other value is the server cursor for the next page. Pull-to-refresh, the footer and the
 * go-to-top button all start from initViews.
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
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class TodayTaoBaoActivity extends BaseActivity {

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
    /**
     * Backing list passed by reference to HighResultListAdapter1, so edits here plus a notify call
     * update the screen. After a first load it starts with an empty-string entry, followed by the
     * goods.
     */
    public ArrayList dataList = new ArrayList();

    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;

    private HighResultListAdapter1 adapter;

    @Override
    public void onClick(View v) {

    }

    /**
     * Handed over by the footer in onLoadMore and stays null until the footer first asks for a
     * page, which is why the failure path checks it.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreState;
    private LoadMoreAdapter loadMoreAdapter;
    private RecyclerViewNoBugLinearLayoutManager layoutManager;
    /**
     * 0 selects by-type mode and stays 0 there. In goods mode it is 1 for the first page and
     * afterwards holds the min_id cursor the server returned.
     */
    private int page = 0;
    private int sort;
    private String type;
    private Handler messageHandler;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_tao_bao);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without a "page" extra, page stays 0 and the screen runs in by-type mode.
        if (intent.hasExtra("page")) {
            page = intent.getIntExtra("page", 0);
            setTitle(intent.getStringExtra("title"));
            if (intent.hasExtra("sort")) {
                sort = intent.getIntExtra("sort", 0);
            }
            if (intent.hasExtra("type")) {
                type = intent.getStringExtra("type");
            }
        }
        initHandler();
        initViews();
    }

    private void initHandler() {
        // The Handler is built on the thread running onCreate, so each result is applied on that
        // thread, after initViews has created the adapters it uses.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // 0: goods page loaded, 2: list by type loaded, 400: request failed or nothing more to load
                switch (msg.what) {
                    case 0:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                        } catch (Exception e) {
                        }
                        ArrayList items = (ArrayList) msg.obj;
                        // page is 1 only for a first load or a refresh, so the list is rebuilt
                        // instead of appended to, and paging is turned back on in case an earlier
                        // batch ended it.
                        if (page == 1) {
                            dataList.clear();
                            dataList.add("");
                            loadMoreAdapter.setLoadMoreEnabled(true);
                            loadMoreAdapter.setLoadFailed(false);
                            if (items.size() == 0) {
                                searchResultListview.setVisibility(View.GONE);
                                nomessageLayout.setVisibility(View.VISIBLE);
                                return false;
                            } else {
                                searchResultListview.setVisibility(View.VISIBLE);
                                nomessageLayout.setVisibility(View.GONE);
                            }
                        }
                        if (items.size() == 0 && page != 1) {
                            loadMoreState.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            adapter.notifyItemChanged(dataList.size());
                            return false;
                        } else {
                            // The old size is the insertion index. With 5 entries and 10 new
                            // goods, rows 5 to 14 are reported as inserted.
                            int ret = dataList.size();
                            dataList.addAll(items);
                            if (page == 1) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemRangeInserted(ret, items.size());
                            }
                            int min_id = msg.arg1;
                            // arg1 stays 0 when min_id was missing, unparsable or 0. The cursor is
                            // then kept as it was.
                            if (min_id != 0) {
                                page = min_id;
                            }
                            // arg2 marks the last page, so paging ends after these goods.
                            if (msg.arg2 == 1) {
                                loadMoreAdapter.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMore(true);
                            }
                        }
                        break;
                    case 2:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                        } catch (Exception e) {
                        }
                        items = (ArrayList) msg.obj;
                        // By-type mode keeps page at 0, so every answer here replaces the list.
                        if (page == 0) {
                            dataList.clear();
                            dataList.add("");
                            if (items.size() == 0) {
                                searchResultListview.setVisibility(View.GONE);
                                nomessageLayout.setVisibility(View.VISIBLE);
                                return false;
                            } else {
                                searchResultListview.setVisibility(View.VISIBLE);
                                nomessageLayout.setVisibility(View.GONE);
                            }
                        }
                        // Paging is closed at once, since this list has no further pages. The
                        // answer may come before the footer has asked for a page, so the adapter
                        // itself is told rather than the state handed to onLoadMore.
                        if (items.size() > 0 && page == 0) {
                            loadMoreAdapter.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            dataList.addAll(items);
                            adapter.notifyDataSetChanged();
                            return false;
                        }
                        break;
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            // A failed first page empties the list. A failed later page only turns
                            // the footer into its load-failed view, and the goods already shown
                            // stay.
                            if (page == 1) {
                                dataList.clear();
                                adapter.notifyDataSetChanged();
                            } else if (page > 1 && loadMoreState != null) {
                                loadMoreState.setLoadFailed(true);
                                adapter.notifyItemChanged(dataList.size());
                            }
                        } catch (Exception e) {
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void initViews() {
        // Both requests are sent before the adapters exist. Their results come back as Messages,
        // which the handler cannot process until this method has returned.
        if (page == 0) {
            requestByType();
        } else {
            page = 1;
            requestGoods(1);
        }
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // Refresh follows the same mode split as the first load and resets the goods
                // cursor to 1, so the next answer rebuilds the list.
                if (page == 0) {
                    requestByType();
                } else {
                    page = 1;
                    requestGoods(page);
                }
            }

            @Override
            public void onPullDistance(int progress) {

            }

            @Override
            public void onPullEnable(boolean canPull) {
                // canPull decides which of the two header hints is shown.
                headTextView.setText(canPull ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }
        });
        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchResultListview != null) {
                    searchResultListview.scrollToPosition(0);
                }
            }
        });
        adapter = new HighResultListAdapter1(this, dataList);
        adapter.setHasStableIds(true);
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        searchResultListview.setLayoutManager(layoutManager);
        searchResultListview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener state) {
                        loadMoreState = state;
                        // Starts the footer's frame animation if its background has one.
                        ImageView img_pd = loadMoreAdapter.footerView.findViewById(R.id.more_img);
                        AnimationDrawable _an = (AnimationDrawable) img_pd.getBackground();
                        if (_an != null) {
                            _an.start();
                        }
                        // Only goods mode pages. In by-type mode, page stays 0, so reaching the
                        // footer requests nothing; while page is 1 the first page is under way.
                        if (page > 1) {
                            requestGoods(page);
                        }

                    }
                }).into(searchResultListview);

        searchResultListview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // An empty list leaves recyTop at 0, so refresh stays enabled.
                int recyTop = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    recyTop = recyclerView.getChildAt(0).getTop();
                }
                // Pull-to-refresh is allowed only while the first visible child is not scrolled
                // above the top edge, so an upward drag in the middle of the list scrolls it
                // instead of refreshing.
                swiperefreshlayout.setEnabled(recyTop >= 0);

            }
        });
        searchResultListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    View item = layoutManager.findViewByPosition(first);
                    int top = item.getTop();
                    int height = item.getHeight();
                    // Estimates how far the list has scrolled, assuming every row is as tall as
                    // the first visible one. With row 10 first, 400 px rows and a top of -100, the
                    // result is 10*400+100 = 4100, which is above 4000, so the button is shown.
                    int checkTop = first * height - top;
                    if (checkTop > 4000) {
                        gotoTop_btn.setVisibility(View.VISIBLE);
                    } else {
                        gotoTop_btn.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    private void requestGoods(int min_id) {
        // The requested cursor becomes page at once, so the handler can tell from page == 1 that
        // the answer is a first page.
        page = min_id;
        GoodsApi.getInstance(TodayTaoBaoActivity.this).fetchGoodsTypeList(min_id, "", sort, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
                messageHandler.sendEmptyMessage(400);

            }

            @Override
            public void onSuccess(HashMap map) {

                ArrayList list = new ArrayList();
                try {
                    HashMap datas = (HashMap) map.get("data");
                    // If data or goodsList is missing or has another type, list stays empty or
                    // becomes null, and the request is reported as failed below.
                    list = (ArrayList) datas.get("goodsList");
                } catch (Exception e) {
                }
                if (list != null && list.size() > 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = list;
                    try {
                        // A missing min_id turns into the text "null", so parsing throws and arg1
                        // and arg2 both stay 0. For example, "37" gives arg1 = 37, and the next
                        // footer load asks for 37.
                        Integer id = Integer.valueOf(String.valueOf(((HashMap) map.get("data")).get("min_id")));
                        // A min_id of 0 means no further page. arg2 marks this batch as the last
                        // one.
                        if (id == 0) {
                            msg.arg2 = 1;
                        }
                        msg.arg1 = id;
                    } catch (Exception e) {
                    }
                    messageHandler.sendMessage(msg);
                } else {
                    // An empty goods list is sent as code 400, so the handler's case 0 only ever
                    // gets goods.
                    messageHandler.sendEmptyMessage(400);
                }
            }
        });
    }

    public void requestByType() {
        // The data value is passed on as it is and cast to ArrayList in the handler. When it is
        // null, no message is sent.
        GoodsApi.getInstance(TodayTaoBaoActivity.this).fetchTopListByType(type, new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
                if (map.get("data") != null) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = map.get("data");
                    messageHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HashMap map) {
                messageHandler.sendEmptyMessage(400);
            }
        });
    }
}
