/*
 * Shows a paged list of coupon goods under a top image, with pull-to-refresh and a load-more
 * footer. onCreateView binds the views, builds the handler and then runs setupViews, which
 * requests the top image and wires the refresh listener, the list adapter and the load-more
 * wrapper. Goods are requested only from the pull-refresh listener and the load-more callback,
 * through loadGoods. GoodsApi callbacks never touch views; they post a Message to the handler,
 * which updates goodsList, the adapter and the footer state. The page field is shared by all of
 * these: loadGoods writes it, the handler reads it to tell a refresh from an append, and then
 * advances it.
 */
package com.by.yuquan.app.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HighResultListAdapter1;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.api.goods.GoodsApi;
import app.api.goods.ApiCallback;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class LargeCouponFragment extends BaseFragment {

    private Handler handler;
    /**
     * Stays 0 until the first request; 1 marks a refresh; after a successful response it holds the
     * response's min_id, when that min_id is nonzero.
     */
    private int page = 0;
    /**
     * The same list object backs resultAdapter. Once it has content, index 0 is an empty-string
     * header placeholder and the goods entries follow it.
     */
    public ArrayList goodsList = new ArrayList();
    @BindView(R.id.search_result_listview)
    public RecyclerView searchResultListview;
    private HighResultListAdapter1 resultAdapter;
    /**
     * Null until the load-more wrapper first calls onLoadMore, which stores it here so the handler
     * can later disable loading or mark it failed.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreHolder;
    private LoadMoreAdapter loadMoreAdapter;
    @BindView(R.id.nomessage_logo)
    public ImageView nomessageLogo;
    @BindView(R.id.nomessage_txt)
    public TextView nomessageTxt;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessageLayout;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.iv_goods_top)
    public ImageView iv_goods_top;
    @BindView(R.id.title_left)
    public TextView titleLeft;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.title_center)
    public TextView titleCenter;
    public Unbinder unbinder;


    /**
     * Network callbacks post their results here, so views are only touched on the looper this
     * handler is built on. what 0 carries a goods page, 1 a list whose first entry is the top
     * image URL, and 400 means the request failed or no goods list came back.
     */
    private void createHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        ArrayList goodslists = (ArrayList) msg.obj;
                        // After onDestroyView the bound views are null, and a late message is
                        // dropped below.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                        } catch (Exception e) {
                        }
                        if (searchResultListview == null) {
                            return false;
                        }
                        // Page 1 means a refresh, so the old rows are dropped and the footer is
                        // reset before the new rows are added.
                        if (page == 1) {
                            goodsList.clear();
                            resultAdapter.notifyDataSetChanged();
                            loadMoreAdapter.setLoadMoreEnabled(true);
                            loadMoreAdapter.setLoadFailed(false);
                            if (goodslists.size() == 0) {
                                searchResultListview.setVisibility(View.GONE);
                                nomessageLayout.setVisibility(View.VISIBLE);
                                return false;
                            }else{
                                searchResultListview.setVisibility(View.VISIBLE);
                                nomessageLayout.setVisibility(View.GONE);
                            }
                        }
                        // An empty page after the first one means the list has ended. The footer
                        // switches to its no-more view, and row goodsList.size() (the footer,
                        // which sits after every item) is redrawn.
                        if (goodslists.size() == 0 && page != 1) {
                            loadMoreHolder.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            resultAdapter.notifyItemChanged(goodsList.size());
                            return false;
                        }
                        // HighResultListAdapter1 keeps position 0 for its header row.
                        if (goodsList.isEmpty()) {
                            goodsList.add("");
                        }
                        // Example: the first page of 10 goods starts from an empty list, so the
                        // placeholder makes the size 1 and pastCount is 1.
                        // notifyItemRangeInserted(1, 10) follows and the size becomes 11; the next
                        // page of 10 then inserts at 11.
                        int pastCount = goodsList.size();
                        goodsList.addAll(goodslists);
                        resultAdapter.notifyItemRangeInserted(pastCount, goodslists.size());
                        // arg1 is 0 when min_id was missing or unparseable, and page then keeps
                        // its value. Otherwise the next load-more requests the page numbered
                        // min_id; for example, a response with min_id 37 makes the next call
                        // loadGoods(37).
                        if (msg.arg1 != 0) {
                            page = msg.arg1;
                        }
                        break;
                    case 1:
                        ArrayList topslist= (ArrayList) msg.obj;
                        // loadBanner posts this message only for a non-empty list, so get(0) has
                        // an element; it is cast to String and used as the image URL.
                        String url = (String) topslist.get(0);
                        // getContext() is null once the fragment is detached, and the view once it
                        // is unbound; the image load is skipped then.
                        if(getContext()!=null && iv_goods_top!=null) {
                            Glide.with(getContext())
                                    .load(url)
                                    .apply(new RequestOptions().placeholder(R.drawable.bg_large_coupon_top).centerCrop())
                                    .into(iv_goods_top);
                        }
                        break;
                    case 400:
                        // loadMoreHolder is still null if no load-more callback has run yet; the
                        // resulting NullPointerException, like one from unbound views, is
                        // swallowed here.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                            // When a refresh fails, load-more is switched off and the footer shows
                            // its failed view. A failed append only redraws the footer row at
                            // goodsList.size().
                            if (page == 1) {
                                loadMoreHolder.setLoadMoreEnabled(false);
                                loadMoreHolder.setLoadFailed(true);
                            } else {
                                loadMoreHolder.setLoadFailed(true);
                                resultAdapter.notifyItemChanged(goodsList.size());
                            }
                        } catch (Exception e) {
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void setupViews() {
        // The top image request goes out first and runs independently of the goods paging.
        loadBanner();

        //下拉刷新
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onPullEnable(boolean canTriggerRefresh) {
                // The header label switches between the release prompt and the pull prompt,
                // depending on whether letting go now would trigger a refresh.
                headTextView.setText(canTriggerRefresh ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // Setting page to 1 before loading is what makes the handler clear the list and
                // reset the footer when the response arrives.
                page = 1;
                loadGoods(page);
            }
        });
        resultAdapter = new HighResultListAdapter1(getContext(), goodsList);
        resultAdapter.setHasStableIds(true);
        resultAdapter.setPairedMode(true);
        searchResultListview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        searchResultListview.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        loadMoreAdapter = LoadMoreWrapper.with(resultAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener loadMoreHolder) {
                        // The holder is kept so the handler can disable loading or flag a failure
                        // once the response arrives.
                        LargeCouponFragment.this.loadMoreHolder = loadMoreHolder;
                        // The footer's more_img background is expected to be an AnimationDrawable;
                        // the cast throws if the layout gives it any other drawable.
                        AnimationDrawable spinner = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img)).getBackground();
                        if (spinner != null) {
                            spinner.start();
                        }
                        // The request uses page as the handler last left it, normally the min_id
                        // of the previous response.
                        loadGoods(page);
                    }
                })
                .into(searchResultListview);
        searchResultListview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Despite its name, this holds the pixel top of the first attached child, not an
                // adapter position.
                int firstVisibleItemPosition = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstVisibleItemPosition = recyclerView.getChildAt(0).getTop();
                }
                // Pull-to-refresh is enabled only when the first child's top is at or below the
                // list's top edge, or when the list has no children. For example, after scrolling,
                // a top of -40 disables it, so a downward drag scrolls the list instead of
                // refreshing.
                swiperefreshlayout.setEnabled(firstVisibleItemPosition >= 0);
            }
        });

    }

    private void loadBanner() {
        // Failures are ignored, so the top image keeps its placeholder.
        GoodsApi.getInstance(getContext()).fetchTypeList("1", new ApiCallback() {
            @Override
            public void onFailure(HashMap resultMap) {

            }

            @Override
            public void onSuccess(HashMap resultMap) {
                if (resultMap != null) {
                    ArrayList topslist = new ArrayList();
                    try {
                        // If the cast throws, topslist keeps the empty list. If "data" is absent,
                        // get returns null. Either way the size check below sends nothing.
                        topslist = (ArrayList) resultMap.get("data");
                    } catch (Exception e) {

                    }
                    if (topslist != null && topslist.size() > 0) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = topslist;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    private void loadGoods(int page) {
        // The field is written before the request so the handler compares against the page this
        // response belongs to.
        this.page = page;
        // The page size is passed as the string "10".
        GoodsApi.getInstance(getContext()).fetchCouponGoods(page, "10", new ApiCallback() {
            @Override
            public void onFailure(HashMap resultMap) {
                handler.sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap resultMap) {
                ArrayList goodslists = new ArrayList();
                // A missing or mistyped "data" or "goodsList" leaves the list empty or null. Null
                // sends 400, and an empty list is handled as an empty page.
                try {
                    HashMap subMap = (HashMap) resultMap.get("data");
                    goodslists = (ArrayList) subMap.get("goodsList");
                } catch (Exception e) {

                }
                if (goodslists != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = goodslists;
                    HashMap subMap = null;
                    try {
                        subMap = (HashMap) resultMap.get("data");
                        // min_id goes through String.valueOf, so both 37 and "37" parse to 37. A
                        // missing key becomes "null", fails to parse, and leaves arg1 at 0.
                        msg.arg1 = Integer.valueOf(String.valueOf(subMap.get("min_id")));
                    } catch (Exception e) {

                    }
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(400);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_large_coupon, container, false);
        // Views must be bound before setupViews uses them. The handler must exist before
        // setupViews, because its loadBanner call leads to callbacks that post to the handler.
        unbinder = ButterKnife.bind(this, rootView);
        createHandler();
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbind nulls every bound field through LargeCouponFragment_ViewBinding; a second unbind
        // throws IllegalStateException there.
        unbinder.unbind();
    }


    /**
     * The binding class routes clicks on titleBar_back here, and this closes the hosting activity.
     */
    @OnClick({R.id.titleBar_back})
    public void onViewClicked() {
        getActivity().finish();
    }
}
