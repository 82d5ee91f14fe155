/*
 * Shows a paged list of goods for one category, with pull-to-refresh and a load-more footer, and
 * opens a detail screen when an item is tapped. loadData calls GoodsApi.fetchByCategory, and its
 * callbacks post to a Handler on the calling looper: message 0 carries the goods list in obj and
 * min_id in arg1, and message 400 reports a failure. The handler then replaces or extends
 * dataList, notifies TPMFListAdapter and sets the footer state. The fields page and minId are
 * shared between the request side and the handler. A refresh asks for page 1, while load-more asks
 * for the minId returned by the last successful response.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.TPMFListAdapter;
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

public class TupianMoFangActivity extends BaseActivity {

    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.titleBar_title)
    public TextView title_center;

    @BindView(R.id.search_result_listview)
    public RecyclerView searchResultListview; // 商品列表

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;  // 下拉刷新
    @BindView(R.id.nomessage_logo)
    public ImageView nomessageLogo;
    @BindView(R.id.nomessage_txt)
    public TextView nomessageTxt;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessageLayout;

    /**
     * Time in milliseconds of the last item tap that opened a detail screen, used to drop taps
     * that come within 1000 ms of it.
     */
    private long lastClickTime = 0;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Saved from the first onLoadMore call so the handler can switch loading off once an empty
     * later page arrives.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
    /**
     * Holds the item maps (HashMap<String, Object>) and is passed to TPMFListAdapter by reference,
     * so each change here must be followed by a notify call on the adapter.
     */
    public ArrayList dataList = new ArrayList<>();
    private TPMFListAdapter listAdapter;

    private Handler handler;
    /**
     * Page number of the request that is running or last ran; the handler reads it to choose
     * between replacing the list (1) and appending to it.
     */
    private int page = 1;
    /**
     * Next load-more page, taken from the last response's min_id when that value is non-zero; for
     * example, a min_id of 37 makes the next load-more request page 37.
     */
    private int minId = 1;

    /**
     * Category id sent with every request; it is 11 when the intent has no "type" extra.
     */
    private int type;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpmf_list);
        ButterKnife.bind(this);
        // Views are bound before the title is written, and the handler exists before initViews
        // registers the refresh and load-more callbacks that lead to loadData.
        initIntentData();
        initHandler();
        initViews();

    }

    /**
     * 获取传入的自定义分类
     */
    private void initIntentData() {
        title_center.setVisibility(View.VISIBLE);
        title_center.setText(getIntent().getStringExtra("name"));
        type = getIntent().getIntExtra("type", 11);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 0 carries a goods list from onSuccess; 400 is sent for every failure path in
                // loadData.
                switch (msg.what) {
                    case 0:
                        try {
                            // Any exception from resetting the indicators is swallowed so the list
                            // update below still runs.
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // Never null here, because onSuccess sends 400 instead of 0 when goodsList
                        // is missing.
                        ArrayList zhuantiList = (ArrayList) msg.obj;
                        // 判断是否是第一页
                        if (page == 1) {
                            // A first page replaces the whole list and clears the end-of-data and
                            // failed footer states left over from earlier loads.
                            dataList.clear();
                            listAdapter.notifyDataSetChanged();
                            loadMoreAdapter.setLoadMoreEnabled(true);
                            loadMoreAdapter.setLoadFailed(false);
                            // An empty first page hides the list and returns after the adapter
                            // is notified, leaving dataList empty.
                            if (zhuantiList.size() == 0) {
                                searchResultListview.setVisibility(View.GONE);
                                nomessageLayout.setVisibility(View.VISIBLE);
                                return false;
                            } else {
                                searchResultListview.setVisibility(View.VISIBLE);
                                nomessageLayout.setVisibility(View.GONE);
                            }
                        }
                        // 判断是否还有数据
                        if (zhuantiList.size() == 0 && page != 1) {
                            loadMoreListener.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            // 通知List数据有变化
                            listAdapter.notifyItemChanged(dataList.size());
                            return false;
                        }
                        // With 20 items already shown and 10 new ones, start_index is 20 and
                        // positions 20 to 29 are inserted.
                        int start_index = dataList.size();
                        dataList.addAll(zhuantiList); // 将数据保存到成员变量中
                        // 更新列表
                        listAdapter.notifyItemRangeInserted(start_index,
                                zhuantiList.size());

                        // A min_id of 0 keeps the previous minId, so the next load-more asks for
                        // the same page again.
                        if (msg.arg1 != 0) {
                            minId = msg.arg1;
                        }

                        break;
                    // Sent on failure or when goodsList is missing: the refresh indicators stop, a
                    // further page shows the failed footer, and the current list stays.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // A failed first page changes no footer; only later pages show the failed
                        // view.
                        if (page > 1) {
                            loadMoreAdapter.setLoadFailed(true);
                            listAdapter.notifyItemChanged(dataList.size());
                        }
                        break;
                    default:
                        break;
                }
                // Returning false passes the message on to Handler.handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    private void initViews() {

        // The header built here is the one that onRefresh and onPullEnable update with text, an
        // arrow image and a progress view.
        swiperefreshlayout
                .setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {

            @Override
            public void onRefresh() {

                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                // The progress view stays visible until the handler hides it on either message 0
                // or message 400.
                headProgressView.setVisibility(View.VISIBLE);

                // 设置成第一页
                page = 1;
                loadData(page);
            }

            @Override
            public void onPullDistance(int distance) {


            }

            @Override
            public void onPullEnable(boolean canRefresh) {
                // While the user pulls, the text shows whether letting go now would start a
                // refresh.
                headTextView.setText(canRefresh ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }
        });

        // The adapter shares dataList, so the handler's clear, addAll and notify calls are what
        // keep the rows in step with the data.
        listAdapter = new TPMFListAdapter(this, dataList);
        searchResultListview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(
                this));
        searchResultListview.setAdapter(listAdapter);

        // 列表条目的点击事件
        listAdapter.setOnClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                switch (view.getId()) {
                    case R.id.search_result_left_layout:
                    case R.id.search_result_right_layout:
                        // Debounce example: taps at 5000 ms and 5800 ms open one screen, since 800
                        // ms is within 1000 ms; a tap at 6100 ms is accepted because 1100 ms has
                        // passed.
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastClickTime <= 1000) {
                            return;
                        }
                        lastClickTime = currentTime;

                        HashMap<String, Object> itemBeanLeft = new HashMap<>();
                        // The adapter position is used directly as the index into dataList.
                        HashMap<String, Object> map = (HashMap<String, Object>) dataList
                                .get(position);
                        // This local type is the item's own type string and hides the category
                        // field; only "11" or "12" is copied into the extra, and any other value
                        // leaves the "type" key out.
                        String type = (String) map.get("type");
                        Intent intent = new Intent();
                        intent.setClass(TupianMoFangActivity.this,
                                ShopTaobaoInfoactivity.class);
                        // Only the listed fields are copied into a new map, which goes to
                        // ShopTaobaoInfoactivity as the serializable extra "good".
                        itemBeanLeft.put("origin_id", map.get("origin_id"));
                        if (type.equals("11")) {
                            itemBeanLeft.put("type", type);
                        } else if (type.equals("12")) {
                            itemBeanLeft.put("type", type);
                        }
                        itemBeanLeft.put("title", map.get("title"));
                        itemBeanLeft.put("commission_money",
                                map.get("commission_money"));
                        itemBeanLeft.put("thumb", map.get("thumb"));
                        itemBeanLeft.put("volume", map.get("volume"));
                        itemBeanLeft.put("description", map.get("description"));
                        itemBeanLeft.put("origin_price",
                                map.get("origin_price"));
                        itemBeanLeft.put("coupon_money",
                                map.get("coupon_money"));
                        itemBeanLeft.put("coupon_price",
                                map.get("coupon_price"));
                        intent.putExtra("good", itemBeanLeft);
                        startActivity(intent);

                        break;

                    default:
                        break;
                }
            }
        });
        // 加载更多
        loadMoreAdapter = LoadMoreWrapper.with(listAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed).setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {

                    @Override
                    public void onLoadMore(
                            final LoadMoreAdapter.OnLoadMoreListener listener) {
                        loadMoreListener = listener;

                        // 开始执行动画
                        ImageView loaitem_more_ading = (ImageView) loadMoreAdapter.footerView
                                .findViewById(R.id.more_img);
                        // The footer animation starts only when the image's background is present.
                        AnimationDrawable Anim = (AnimationDrawable) loaitem_more_ading
                                .getBackground();
                        if (Anim != null) {
                            Anim.start(); // 开始
                        }
                        // Load-more asks for the page named by the last response's min_id rather
                        // than page + 1.
                        page = minId;
                        loadData(page);
                    }

                }).into(searchResultListview);

        searchResultListview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the first attached child's top is not
                // above the list's top edge; an empty list counts as 0, so refresh stays enabled.
                int firstTop = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstTop = recyclerView.getChildAt(0).getTop();
                }
                swiperefreshlayout.setEnabled(firstTop >= 0);
            }

        });

    }

    /**
     * 请求数据的方法
     * @param pageNum
     */
    public void loadData(int pageNum) {

        // page is set when the request starts, so the handler compares the response against the
        // most recently requested page.
        this.page = pageNum;

        /**
         * 自定义列表分类的请求方法
         */
        GoodsApi.getInstance(TupianMoFangActivity.this).fetchByCategory(type, pageNum, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
                // 刷新完成，重置刷新中
                handler.sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap map) {
                try {
                    // The response must have a data map holding goodsList; a missing data map or a
                    // wrong type throws, and the catch below sends 400.
                    ArrayList<HashMap<String, Object>> goodsList = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) map
                            .get("data")).get("goodsList");
                    if (goodsList != null) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = goodsList;
                        // If min_id is absent or not an integer, parsing throws and the catch
                        // posts the 400 message so the refresh indicators stop.
                        msg.arg1 = Integer.valueOf(String
                                .valueOf(((HashMap<String, Object>) map
                                        .get("data")).get("min_id")));
                        handler.sendMessage(msg);
                    } else { // 刷新完成，重置刷新中
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(400);
                }
            }
        });
    }


    /**
     * ButterKnife wires this to the title-bar back layout through the generated binding.
     */
    @OnClick(R.id.titleBar_back)
    public void back() {
        finish();
    }


    /**
     * Left empty; the back click is handled by back().
     */
    @Override
    public void onClick(View v) {
    }


}
