/*
 * Shows one paged list of orders for a status, and reloads it through pull-to-refresh, load-more
 * and date search. Every request goes through UserApi.fetchOrders with the shared page, keyword,
 * listType and date fields. Results come back as messages to orderListHandler, which calls
 * updateOrderList on the thread that built it. updateOrderList replaces the list on page 1 and
 * appends otherwise, or shows an empty panel with recommendations. onCreateView restores the saved
 * fields, builds the handler and then sets up the list views.
 */
package com.by.yuquan.app.myselft.myorder;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.OrderListFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.shopinfo.YouLoveFrafment;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * When the system recreates this fragment it uses the no-arg constructor. status and pageSize are
 * then restored from the saved state in onCreateView.
 */
@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseFragment {

    /**
     * Shown instead of the list when an update leaves no orders at all.
     */
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;//没有消息项目时文字内容

    /*下拉刷新*/
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    /*列表*/
    @BindView(R.id.orderlist_listview)
    public RecyclerView orderlist_listview;
    private Handler orderListHandler;//用于刷新订单列表
    /**
     * Handed to the adapter in initListView and never reassigned; it is only changed in place
     * before the adapter is notified.
     */
    private ArrayList<HashMap<String, String>> orders = new ArrayList<HashMap<String, String>>();

    private OrderListFragmentAdapter adapter;

    @BindView(R.id.youlove_layout)
    public LinearLayout youlove_layout;
    /**
     * Sent as the status argument of every fetch; the no-arg constructor leaves it at "all".
     */
    private String status = "all";
    /**
     * Passed as the second argument of every fetch.
     */
    private int pageSize = 1;
    /**
     * Kept so that pull-refresh and load-more repeat the last search text.
     */
    private String keyword = "";
    private String date = "";// the "y-m-d" day of the last searchOrders, kept by refresh and load-more
    /**
     * Type argument for loadOrdersByType, searchOrders and the requests they trigger; loadOrders
     * ignores it and sends 1.
     */
    private int listType = 1;

    /**
     * When false, the first load-more turns paging off without fetching and sets this back to
     * true.
     */
    private boolean hasMore = true;
    /**
     * Starts at 0, so the first load-more sends page 1 through ++page, and updateOrderList treats
     * that reply as a fresh list.
     */
    private int page = 0;

    /**
     * Assigned only inside onLoadMore; updateOrderList uses it to turn paging off.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
    private LoadMoreAdapter loadMoreAdapter;//列表分页

    private void initHandler() throws Exception {
        // Built with no Looper, so it uses the calling thread's; onCreateView calls it on the main
        // thread, where the views may be touched.
        orderListHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // what 0 carries a page, 2 tells of a failed page. The refresh spinner stops even
                // when the list update fails. A null or non-list "data" throws inside the catch, and
                // the list stays unchanged.
                if(msg.what == 2){
                    // A failed page request ends the refresh and rolls the page back so the retry
                    // fetches it again.
                    swiperefreshlayout.setRefreshing(false);
                    headProgressView.setVisibility(View.GONE);
                    page--;
                    loadMoreAdapter.setLoadFailed(true);
                    // Notifies the row after the last order, the footer slot, so the footer
                    // redraws in the failed state.
                    adapter.notifyItemChanged(orders.size());
                }
                if(msg.what == 0){
                    try {
                        swiperefreshlayout.setRefreshing(false);
                        headProgressView.setVisibility(View.GONE);
                    }catch (Exception e){}
                    try{
                        updateOrderList((ArrayList<HashMap<String, String>>) msg.obj);
                    }catch (Exception e){}
                }
                // Returning false lets Handler.handleMessage run too, which does nothing here.
                return false;
            }
        });
    }


    /**
     * Worked case: 10 orders are shown and page 2 brings 5, so size is 10 and rows 10 to 14 are
     * reported inserted. On page 1 the old orders are cleared first and the whole adapter is
     * notified.
     */
    private void updateOrderList(ArrayList<HashMap<String, String>> list) throws Exception {
        if (this.page == 1) {
            this.orders.clear();
        }
        // The size before appending is the first inserted position.
        int size = this.orders.size();
        this.orders.addAll(list);
        // With nothing at all to show, the list hides, the empty panel and the recommendations
        // appear, and the method returns.
        if (this.orders.size() == 0) {
            if (this.nomessage_layout != null) {
                this.nomessage_layout.setVisibility(View.VISIBLE);
            }
            if (this.orderlist_listview != null) {
                this.orderlist_listview.setVisibility(View.GONE);
            }
            this.nomessage_txt.setText("你还没有相关订单");
            youlove_layout.setVisibility(View.VISIBLE);
            nomessage_txt.setVisibility(View.VISIBLE);
            return;
        }
        youlove_layout.setVisibility(View.GONE);
        /*如果原来订单为空，把图片信息改成订单列表*/
        this.orderlist_listview.setVisibility(View.VISIBLE);
        // An empty later page while earlier orders are on screen means the end: page 3 returning 0
        // rows while 20 are shown switches the footer to the no-more view and stops paging.
        if (list.size() == 0 && this.page != 1 && this.orders.size() > 0) {
            this.loadMoreListener.setLoadMoreEnabled(false);// 没有更多数据
            this.loadMoreAdapter.setShowNoMore(true);
            this.loadMoreAdapter.setLoadFailed(false);
            this.adapter.notifyItemChanged(this.orders.size());
        } else {
            if (this.page == 1) {
                this.adapter.notifyDataSetChanged();
            } else {
                this.adapter.notifyItemRangeInserted(size, list.size());
            }
        }
    }


    /**
     * Keeps the defaults "all" and 1.
     */
    public OrderListFragment(){

    }
    /**
     * Passing hasMore as false makes the first load-more end paging without a request.
     */
    public OrderListFragment(int pageSize,String status,boolean hasMore){
        this.status = status;
        this.pageSize = pageSize;
        this.hasMore = hasMore;
    }
    public OrderListFragment(int pageSize,String status){
        this.status = status;
        this.pageSize = pageSize;
    }

    /**
     * Results arrive through orderListHandler. onFailure posts nothing, so the list and any refresh
     * indicator stay as they were.
     */
    public void loadOrders(int page,String keyword){
        this.page = page;
        this.keyword = keyword;
        // Sends type 1 and an empty date rather than listType and date, but stores page and
        // keyword for later refreshes.
        UserApi.getInstance(getContext()).fetchOrders(page, pageSize, 1, status, keyword, "", new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
                try {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = map.get("data");
                    // Any exception, such as one from a null map, drops the result silently.
                    orderListHandler.sendMessage(message);
                }catch (Exception e){}
            }

            @Override
            public void onFailure(HashMap map) {

            }
        });
    }


    /**
     * Stores page, keyword and type so that refresh and load-more repeat this query; the date
     * comes from the last searchOrders.
     */
    public void loadOrdersByType(int page,String searchText,int type){
        this.page = page;
        this.keyword = searchText;
        this.listType = type;
        UserApi.getInstance(getContext()).fetchOrders(page, pageSize, type, status, searchText, date, new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
                Message message = new Message();
                message.what = 0;
                message.obj = map.get("data");
                orderListHandler.sendMessage(message);
            }

            @Override
            public void onFailure(HashMap map) {
                // what 2 makes the handler roll page back by one and show the failed footer.
                orderListHandler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Must run after the views are bound, since it uses the bound RecyclerView, the refresh layout
     * and the recommendation child fragment found by id.
     */
    public void initListView(){
        this.adapter = new OrderListFragmentAdapter(getActivity(), this.orders);
        this.orderlist_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this.getActivity()));
        this.orderlist_listview.setAdapter(this.adapter);
        this.swiperefreshlayout.setHeaderView(this.createHeaderView(this.swiperefreshlayout));
        this.swiperefreshlayout.setFooterView(this.createFooterView(this.swiperefreshlayout));
        this.swiperefreshlayout.setTargetScrollWithLayout(true);
        // Notify Mode
        this.swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {

            @Override
            public void onPullEnable(boolean nextRefresh) {
                headTextView.setText(nextRefresh ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // The list starts over, so a former end or failure of paging no longer holds.
                loadMoreAdapter.setLoadFailed(false);
                loadMoreAdapter.setLoadMoreEnabled(true);
                // Page 1 makes updateOrderList replace the list; keyword, listType and date stay
                // as last used.
                loadOrdersByType(1,keyword,listType);
            }

            @Override
            public void onPullDistance(int state) {

            }
        });
        /*处理刷新冲突**/
        this.orderlist_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Refresh is allowed only when the first laid-out row's top is at or below the
                // list's top edge: scrolled 30 px into that row, its top is -30 and pulling is
                // off. An empty list counts as being at the top.
                int firstVisibleItemTop = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstVisibleItemTop = recyclerView.getChildAt(0).getTop();
                }
                swiperefreshlayout.setEnabled(firstVisibleItemTop >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
            }
        });
        /*下拉刷新处理冲突*/
        FragmentManager fragmentManager = this.getChildFragmentManager();
        // The recommendation fragment is looked up as a child by layout id; its list gets the same
        // top-edge rule, so pulling works from either list.
        YouLoveFrafment youLoveFragment = (YouLoveFrafment) fragmentManager.findFragmentById(R.id.shoptuijianfrafment_layout);
        youLoveFragment.shop_tuijian_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int firstVisibleItemTop = 0;
                if (view != null && view.getChildCount() != 0) {
                    firstVisibleItemTop = view.getChildAt(0).getTop();
                }
                swiperefreshlayout.setEnabled(firstVisibleItemTop >= 0);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
        // The wrapper adds the footer row with its loading, no-more and failed layouts, and is
        // built after the adapter it wraps.
        this.loadMoreAdapter = LoadMoreWrapper.with(this.adapter).setFooterView(R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed).setLoadMoreEnabled(true).setListener(new LoadMoreAdapter.LoadMoreCallback() {

            @Override
            public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener listener) {
                loadMoreListener = listener;
                if (!hasMore) {
                    hasMore = true;
                    loadMoreListener.setLoadMoreEnabled(false);
                    loadMoreAdapter.setLoadFailed(false);
                    adapter.notifyItemChanged(orders.size());
                    return;
                }

                // Starts the footer image's frame animation while the next page loads; a
                // background that is not an AnimationDrawable would throw on the cast.
                AnimationDrawable drawable = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img)).getBackground();
                if (drawable != null) {
                    drawable.start();
                }
                // page advances before the request, and a failure rolls it back.
                loadOrdersByType(++page,keyword,listType);
            }
        }).into(this.orderlist_listview);
    }

    /**
     * Reloads from page 1 with the current keyword and listType plus the "y-m-d" date. A later
     * refresh or load-more asks for the same date.
     */
    public void searchOrders(String date){
        this.page = 1;
        this.date = date;
        // Page is set to 1 before the request, so the reply replaces the list; a failure posts
        // nothing and page stays 1.
        UserApi.getInstance(getContext()).fetchOrders(page, pageSize, listType, status, keyword, date, new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
                Message message = new Message();
                message.what = 0;
                message.obj = map.get("data");
                orderListHandler.sendMessage(message);
            }

            @Override
            public void onFailure(HashMap map) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.orderlistfragment, null);
        unbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            // Missing keys fall back to the current field values.
            status = savedInstanceState.getString("status", status);
            pageSize = savedInstanceState.getInt("pageSize", pageSize);
        }
        try {
            // initHandler declares Exception; a failure is swallowed and orderListHandler stays
            // unassigned.
            initHandler();
        }catch (Exception e){}
        initListView();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only status and pageSize are saved; keyword, date, listType, page and hasMore start from
        // their defaults after recreation.
        outState.putString("status", status);
        outState.putInt("pageSize", pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }
}
