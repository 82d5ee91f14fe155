/*
 * Shows a paged list of hot-selling goods under a title taken from the launching intent, with
 * pull-to-refresh at the top and load-more at the bottom. loadPage asks GoodsApi for a page and
 * posts the result as a Message to a main-thread Handler, which updates the items list, the
 * adapter and the footer state. Each message carries in arg2 the index it was requested for, so
 * results that arrive after a newer request are discarded. A refresh restarts at 1, while each
 * load-more continues from the min_id cursor the previous response returned.
 */
package com.by.yuquan.app.home;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HotSaleAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class HotListActivity extends BaseActivity {

    private long lastClickTime = 0;//上次点击的时间
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.title_left)
    public TextView title_left;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;
    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;
    @BindView(R.id.right_search_img)
    public ImageView rightSearchImg;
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
     * Captured from the first onLoadMore call and null until then; the handler uses it to turn
     * loading off once a page comes back empty, and a refresh turns it back on.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreTrigger;
    /**
     * Rows are HashMaps from the server's data.data array; a row's index here is the position the
     * click listener reads with items.get.
     */
    public ArrayList items = new ArrayList();

    private HotSaleAdapter saleAdapter;
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * Index of the latest request: 1 means a fresh first page that replaces the list, otherwise it
     * holds the minId cursor sent for a load-more.
     */
    private int pageIndex = 1;
    /**
     * Cursor for the next load-more, taken from each non-empty response's min_id unless that is 0;
     * it starts at 1, so a load-more before any response asks for the same index as a refresh.
     */
    private int minId = 1;

    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife must bind views before setupTitleBar and initListViews touch
        // them, and the handler must exist before any load can post to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_list);
        ButterKnife.bind(this);
        setupTitleBar();
        initHandler();
        initListViews();
    }


    private void initHandler() {
        // The Handler is created on onCreate's thread, the main thread, so API callbacks posted
        // from any thread reach the views through handleMessage.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // A result for a request other than the latest one is dropped.
                        if (msg.arg2 != pageIndex) {
                            break;
                        }
                        // The spinner calls sit in their own try so an exception there does not
                        // stop the list update below.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception ignored) {
                        }
                        ArrayList goodsDatas = (ArrayList) msg.obj;
                        // A first-page result replaces the list; an empty one hides the list and
                        // returns early, skipping the footer update below.
                        if (pageIndex == 1) {
                            items.clear();
                            saleAdapter.notifyDataSetChanged();
                            if (goodsDatas.size() == 0) {
                                searchResultListview.setVisibility(View.GONE);
                                return false;
                            } else {
                                searchResultListview.setVisibility(View.VISIBLE);
                            }
                        }
                        // An empty later page means the end: loading stops and the row after the
                        // last goods row, index items.size(), is redrawn to show the no-more view.
                        if (goodsDatas.size() == 0 && pageIndex != 1) {
                            loadMoreTrigger.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            saleAdapter.notifyItemChanged(items.size());
                        } else {
                            // Appends and notifies only the new range, e.g. 20 rows plus 10
                            // results inserts positions 20 to 29; a non-empty first page also
                            // reaches here after the clear above.
                            int sizeold = items.size();
                            items.addAll(goodsDatas);
                            saleAdapter.notifyItemRangeInserted(sizeold, goodsDatas.size());
                            // A min_id of 0 leaves the cursor unchanged, so the next load-more
                            // sends the previous cursor again.
                            int min_id = msg.arg1;
                            if (min_id != 0) {
                                minId = min_id;
                            }
                        }
                        break;
                    case 1:
                        if (msg.arg2 != pageIndex) {
                            break;
                        }
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception ignored) {
                        }
                        // A failure on the first page only stops the refresh spinner; later pages
                        // switch the row after the last goods row to the load-failed view.
                        if (msg.arg2 != 1) {
                            loadMoreAdapter.setLoadFailed(true);
                            saleAdapter.notifyItemChanged(items.size());
                        }
                        break;
                    // Unlike the other cases this one does not check arg2, so it ends loading
                    // whatever request is current.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                            loadMoreTrigger.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                        } catch (Exception ignored) {
                        }
                        break;
                }
                return false;
            }
        });
    }



    private void initListViews() {
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // The header texts mean refreshing, release to refresh and pull to refresh.
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // Resetting to 1 makes the handler clear the list when this result arrives and
                // makes any in-flight load-more result stale.
                pageIndex = 1;
                if (loadMoreTrigger != null) {
                    loadMoreTrigger.setLoadMoreEnabled(true);
                }
                loadMoreAdapter.setShowNoMore(false);
                loadPage(pageIndex);
            }

            @Override
            public void onPullDistance(int fraction) {

            }

            @Override
            public void onPullEnable(boolean canRefresh) {
                // The text follows canRefresh, so it flips as the pull crosses the refresh
                // threshold.
                headTextView.setText(canRefresh ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

        });
        saleAdapter = new HotSaleAdapter(HotListActivity.this, items);
        searchResultListview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        searchResultListview.setAdapter(saleAdapter);
        saleAdapter.setOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (view.getId()) {
                    case R.id.search_result_left_layout:
                    case R.id.search_result_right_layout:
                        // Clicks within 1000 ms of the last accepted one are ignored, and only an
                        // accepted click moves lastClickTime, e.g. clicks at 5000 and 5600 ms open
                        // one detail page and a third at 6100 ms opens another.
                        long currentTime = System.currentTimeMillis();
                        long intervals = currentTime - lastClickTime;
                        if (intervals > 1000) {
                            // Copies the row into a map with renamed keys, e.g. itemendprice
                            // becomes coupon_price, sent to the detail screen as the good extra.
                            HashMap good = new HashMap();
                            lastClickTime = currentTime;
                            HashMap hashMap = (HashMap) items.get(position);
                            String shoptype = (String) hashMap.get("shoptype");
                            Intent intent = new Intent();
                            intent.setClass(HotListActivity.this, ShopTaobaoInfoactivity.class);
                            good.put("origin_id", hashMap.get("itemid"));
                            // Shop type C maps to type 11 and B to 12; any other value leaves type
                            // unset.
                            if (shoptype.equals("C")) {
                                good.put("type", 11);
                            } else if (shoptype.equals("B")) {
                                good.put("type", 12);
                            }
                            good.put("title", hashMap.get("itemtitle"));
                            good.put("commission_money", hashMap.get("tkmoney"));
                            good.put("thumb", hashMap.get("itempic"));
                            good.put("volume", hashMap.get("itemsale"));
                            good.put("description", hashMap.get("itemdesc"));
                            good.put("origin_price", hashMap.get("itemprice"));
                            good.put("coupon_money", hashMap.get("couponmoney"));
                            good.put("coupon_price", hashMap.get("itemendprice"));
                            intent.putExtra("good", good);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });

        loadMoreAdapter = LoadMoreWrapper.with(saleAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener loadMoreListener) {
                        // Kept so the handler can disable further loading once a page comes back
                        // empty.
                        loadMoreTrigger = loadMoreListener;
                        // Starts the footer's frame animation taken from its image's background; a
                        // null background is skipped.
                        AnimationDrawable moreAnimationDrawable = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img)).getBackground();
                        if (moreAnimationDrawable != null) {
                            moreAnimationDrawable.start();
                        }
                        // 下一页从服务器返回的 min_id 开始
                        pageIndex = minId;
                        loadPage(pageIndex);
                    }
                }).into(searchResultListview);
        searchResultListview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            /**
             * 滑动监听
             * @param recyclerView
             * @param dx
             * @param dy
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // getChildAt(0) is the first visible row; pull-to-refresh is enabled only when its
                // top is at or below the list top, e.g. a top of -30 px disables it, and an empty
                // list counts as 0 and enables it.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    private void setupTitleBar() {
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.GONE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        // Title text comes from the name extra of the launching intent.
        title_center.setText(getIntent().getStringExtra("name"));
    }

    public void loadPage(final int pageIndex){
        // The parameter shadows the field; the field is set here so the handler can compare later
        // results against the latest request.
        this.pageIndex = pageIndex;
        // Each callback captures this call's pageIndex and sends it back as arg2, so the handler
        // can drop it if a newer request was made since.
        GoodsApi.getInstance(this).fetchGoodsByType(1,pageIndex,new ApiCallback() {
            @Override
            public void onSuccess(HashMap response) {
                try {
                    // The goods list sits at data.data; a missing key or wrong type throws and is
                    // swallowed, so nothing is posted for this request.
                    ArrayList dataArray = (ArrayList)((HashMap)response.get("data")).get("data");
                    Message message = new Message();
                    message.what = 0;
                    message.obj = dataArray;
                    message.arg2 = pageIndex;
                    // Converting through String.valueOf accepts min_id whether it arrives as a
                    // String or an Integer.
                    message.arg1 = Integer.valueOf(String.valueOf(((HashMap) response.get("data")).get("min_id")));
                    handler.sendMessage(message);
                }catch (Exception ignored){

                }
            }

            @Override
            public void onFailure(HashMap response) {
                // Failures carry no data, only the request's index for the stale check.
                Message message = new Message();
                message.what = 1;
                message.arg2 = pageIndex;
                handler.sendMessage(message);
            }

        });
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.titleBar_back)
    public void back() {
        finish();
    }
}
