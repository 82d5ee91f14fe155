/*
 * Shows a paged list of low-priced goods from one of two sources, picked with the rbTb and rbPdd
 * radio buttons, with a banner image above the list. Each request goes through a GoodsApi callback
 * that posts a Message to uiHandler. Only the handler changes the list, the adapter and the
 * load-more footer. pageIndex is shared by both sources. For rbPdd it is the page number. For rbTb
 * it becomes the min_id cursor returned with each page. A tab change or a pull-to-refresh resets
 * it to 1, and load-more reads it, so every request sets it before going out.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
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
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一分购
 */
public class OneDollarPurchaseFragment extends BaseFragment{
    /**
     * Message codes for uiHandler. FINISH carries a page of goods in obj and, for the Taobao list
     * only, the next page cursor in arg1.
     */
    private static final int FINISH = 0;
    /**
     * GET_BANNER_DATA carries the banner list in obj. HIDE_LOADFRESH is posted on a failed
     * request, an empty reply or the last rbTb page.
     */
    private static final int GET_BANNER_DATA = 1;
    private static final int HIDE_LOADFRESH = 400;
    @BindView(R.id.title_left)
    public TextView titleLeft;

    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;

    @BindView(R.id.title_center)
    public TextView titleCenter;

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

    @BindView(R.id.rb_tb)
    public RadioButton rbTb;

    @BindView(R.id.rb_pdd)
    public RadioButton rbPdd;

    @BindView(R.id.iv_goods_top)
    public ImageView iv_goods_top;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which sets every bound view
     * field back to null.
     */
    public Unbinder unbinder;
    private HighResultListAdapter1 resultAdapter;
    /**
     * Shared with resultAdapter. Once filled, index 0 holds an empty-string placeholder and the
     * goods follow it, so the number of goods is size() - 1.
     */
    public ArrayList goodsList = new ArrayList();
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handed over by LoadMoreWrapper on each load-more trigger. uiHandler uses it to stop further
     * loads or to mark a load as failed.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreHelper;
    /**
     * For rbPdd, the page last requested. For rbTb, the cursor for the next request, copied from
     * min_id. For example, once rbPdd page 3 has loaded, this is 3 and the next load-more asks for
     * page 4.
     */
    private int pageIndex = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_dollar_purchase, container, false);
        // Binding has to come first, because initViews reads the view fields. initHandler runs
        // before initViews because rbPdd.setChecked inside initViews already starts a request
        // whose reply is posted to uiHandler.
        unbinder = ButterKnife.bind(this, view);
        initHandler();
        initViews();
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views become null here. A reply that arrives later is dropped by the null
        // check on searchResultListview in uiHandler.
        unbinder.unbind();
    }
    private void initViews() {
        loadTopBanner();
        // This fires onCheckedChanged through the binding's listener, which starts the first rbPdd
        // load at page 1.
        rbPdd.setChecked(true);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // While the user pulls, the header text flips once the pull passes the threshold. A
        // refresh reloads page 1 of whichever tab is checked.
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onPullDistance(int headerHeight) {

            }

            @Override
            public void onPullEnable(boolean exceed) {
                headTextView.setText(exceed ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                pageIndex = 1;
                if(rbTb.isChecked()){
                    loadTbGoods(1);
                }else if(rbPdd.isChecked()){
                    loadPddGoodsPage(1);
                }
            }
        });

        resultAdapter = new HighResultListAdapter1(getContext(), goodsList);
        resultAdapter.setHasStableIds(true);
        resultAdapter.setPairedMode(true);
        searchResultListview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        searchResultListview.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // The wrapper adds a footer row after the goods, at position goodsList.size(), and
        // installs itself on the list. That position is why uiHandler notifies goodsList.size()
        // when the footer state changes.
        loadMoreAdapter = LoadMoreWrapper.with(resultAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener onLoadMoreListener) {
                        // The callback is kept so uiHandler can later tell it there is no more
                        // data.
                        loadMoreHelper = onLoadMoreListener;
                        // The footer image's background is cast to AnimationDrawable and started,
                        // so its spinner runs while the next page loads.
                        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img)).getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start();
                        }
                        // rbTb passes the stored cursor unchanged, while rbPdd increments first.
                        // For example, if pageIndex is 2, the rbPdd request is for page 3.
                        if(rbTb.isChecked()){
                            loadTbGoods(pageIndex);
                        }else if(rbPdd.isChecked()){
                            loadPddGoodsPage(++pageIndex);
                        }
                    }
                }).into(searchResultListview);
        searchResultListview.setOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
                // Refresh is allowed only while the top of the first laid-out child is at or below
                // the list's top edge, meaning the list is scrolled to its start. An empty list
                // counts as 0, so refresh stays enabled.
                int scrollY = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    View firstChild = recyclerView.getChildAt(0);
                    scrollY = firstChild.getTop();
                }
                swiperefreshlayout.setEnabled(scrollY >= 0);
            }
        });
    }

    /**
     * 加载拼多多商品
     * @param pageIndex
     */
    private void loadPddGoodsPage(int pageIndex) {
        // The stored page tells uiHandler whether to replace the list (page 1) or append to it.
        this.pageIndex = pageIndex;
        // A failure posts HIDE_LOADFRESH. On success, FINISH is posted only when the reply has a
        // "data" entry. It carries no arg2, so uiHandler treats it as an rbPdd reply. If "data" is
        // absent, nothing is posted.
        GoodsApi.getInstance(OneDollarPurchaseFragment.this.getContext()).fetchRangeGoods(pageIndex,0, new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
                uiHandler.sendEmptyMessage(HIDE_LOADFRESH);
            }
            @Override
            public void onSuccess(HashMap data) {
                if(data.get("data")!=null){
                    try {
                        Message message = new Message();
                        message.what = FINISH;
                        message.obj = data.get("data");
                        uiHandler.sendMessage(message);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
    /**
     * 加载淘宝一分购商品
     *
     * @param pageIndex
     */
    private void loadTbGoods(int pageIndex) {
        this.pageIndex = pageIndex;
        // The page of goods is read from data.goodsList. arg2 = 1 marks the reply as rbTb, so
        // uiHandler drops it if the user has switched to rbPdd.
        GoodsApi.getInstance(OneDollarPurchaseFragment.this.getContext()).fetchPriceLimitedGoods(pageIndex, new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
                uiHandler.sendEmptyMessage(HIDE_LOADFRESH);
            }

            @Override
            public void onSuccess(HashMap data) {
                ArrayList listData = new ArrayList();
                // If data.get("data") is null or not a map, the cast throws and listData stays the
                // empty list. If goodsList is missing, listData becomes null. Both cases end in
                // HIDE_LOADFRESH.
                try {
                    listData = (ArrayList) (((HashMap)data.get("data")).get("goodsList"));
                } catch (Exception e) {
                }
                if (listData != null && listData.size() > 0) {
                    Message message = new Message();
                    message.what = FINISH;
                    message.obj = listData;
                    message.arg2 = 1;
                    try {
                        HashMap hashMap = (HashMap) data.get("data");
                        // min_id is parsed from its string form, so a numeric or a string value
                        // both work. A nonzero value becomes arg1, which uiHandler stores in
                        // pageIndex. A value of 0 posts only HIDE_LOADFRESH, and this page's goods
                        // are not posted. If parsing throws, FINISH is still sent with arg1 = 0,
                        // which leaves pageIndex unchanged.
                        Integer minId = Integer.valueOf(String.valueOf(hashMap.get("min_id")));
                        if (minId!=null && minId!=0){
                            message.arg1 = minId;
                        }else{//最后一页
                            uiHandler.sendEmptyMessage(HIDE_LOADFRESH);//已经全完了，无数据可以加载了
                            return;
                        }
                    } catch (Exception e) {
                    }
                    uiHandler.sendMessage(message);
                }else{
                    uiHandler.sendEmptyMessage(HIDE_LOADFRESH);
                }
            }
        });
    }

    private android.os.Handler uiHandler;

    private void initHandler(){
        // Created in onCreateView, so the handler runs on the main thread's looper. handleMessage
        // always returns false.
        uiHandler = new android.os.Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case FINISH:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                        } catch (Exception e) {
                        }
                        // Views are gone after onDestroyView, and a reply for the tab no longer
                        // selected (arg2 is 1 for Taobao) is dropped.
                        if (searchResultListview == null || (msg.arg2 == 1) != rbTb.isChecked()) {
                            return false;
                        }
                        ArrayList goodsListTmp = (ArrayList) msg.obj;
                        // A page-1 reply means a refresh or a tab change. The list is cleared and
                        // load-more is re-enabled with its failed state reset. An empty first page
                        // hides the list and shows nomessageLayout instead.
                        if (pageIndex == 1) {
                            goodsList.clear();
                            loadMoreAdapter.setLoadMoreEnabled(true);
                            loadMoreAdapter.setLoadFailed(false);
                            if (goodsListTmp.size() == 0) {
                                searchResultListview.setVisibility(View.GONE);
                                nomessageLayout.setVisibility(View.VISIBLE);
                                return false;
                            } else {
                                searchResultListview.setVisibility(View.VISIBLE);
                                nomessageLayout.setVisibility(View.GONE);
                            }
                        }
                        // An empty later page turns load-more off and switches the footer to its
                        // no-more view.
                        if (goodsListTmp.size() == 0 && pageIndex != 1) {//加载更多无数据
                            loadMoreHelper.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            resultAdapter.notifyItemChanged(goodsList.size());
                            return false;
                        }
                        // HighResultListAdapter1 keeps position 0 for its header row.
                        if (goodsList.isEmpty()) {
                            goodsList.add("");
                        }
                        // curr == 1 means only the placeholder was present, so the whole list is
                        // redrawn. Otherwise only the new range is inserted. For example, with the
                        // placeholder plus 20 goods, the next 20 arrive with curr = 21 and are
                        // inserted at positions 21 to 40.
                        int curr = goodsList.size();
                        goodsList.addAll(goodsListTmp);
                        if (curr == 1) {
                            resultAdapter.notifyDataSetChanged();
                        } else {
                            resultAdapter.notifyItemRangeInserted(curr, goodsListTmp.size());
                        }
                        // Only rbTb replies set arg1. After an rbPdd reply, pageIndex stays at the
                        // page just loaded.
                        int minId = msg.arg1;
                        if (minId != 0) {
                            pageIndex = minId;
                        }
                        break;
                    case GET_BANNER_DATA:
                        // Only the first entry of the banner list is used. It is loaded as an
                        // image URL with a placeholder and center crop.
                        ArrayList imgList = (ArrayList) msg.obj;
                        String img = (String) imgList.get(0);
                        // The image load is skipped once the fragment has no context or view.
                        if (getContext() != null && iv_goods_top != null) {
                            Glide.with(getContext())
                                    .load(img)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.bg_large_coupon_top)
                                            .centerCrop())
                                    .into(iv_goods_top);
                        }
                        break;
                    // In every case this stops the refresh spinner and hides the header progress.
                    // A page-1 failure also empties the list and marks load-more as failed. A
                    // later rbTb page gets no further change.
                    case HIDE_LOADFRESH:// 没有数据的下拉刷新
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                            // loadMoreHelper is null until the first load-more trigger.
                            if (pageIndex == 1) {
                                goodsList.clear();
                                resultAdapter.notifyDataSetChanged();
                                if (loadMoreHelper != null) {
                                    loadMoreHelper.setLoadMoreEnabled(false);
                                    loadMoreHelper.setLoadFailed(true);
                                }
                            } else if (rbPdd.isChecked()) {
                                // The failed Pinduoduo page is asked for again on the next load-more.
                                pageIndex--;
                                loadMoreHelper.setLoadFailed(true);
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

    /**
     * Asks for the type list with the fixed argument "3". A non-null, non-empty "data" list is
     * posted as GET_BANNER_DATA. Failures and empty replies leave the banner on its placeholder.
     */
    private void loadTopBanner() {
        GoodsApi.getInstance(getContext()).fetchTypeList("3",new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
            }

            @Override
            public void onSuccess(HashMap data) {
                if (data != null) {
                    ArrayList list = new ArrayList();
                    try {
                        list = (ArrayList) data.get("data");
                    } catch (Exception e) {
                    }
                    if (list != null && list.size() > 0) {
                        Message message = new Message();
                        message.what = GET_BANNER_DATA;
                        message.obj = list;
                        uiHandler.sendMessage(message);
                    }
                }
            }
        });
    }
    /**
     * Calls with checked set to false do nothing. The newly checked tab restarts from page 1, and
     * its reply replaces the list.
     */
    @OnCheckedChanged({R.id.rb_pdd, R.id.rb_tb})
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.rb_pdd:
                if (checked) {
                    pageIndex = 1;
                    loadPddGoodsPage(pageIndex);
                }
                break;
            case R.id.rb_tb:
                if (checked) {
                    pageIndex = 1;
                    loadTbGoods(pageIndex);
                }
                break;
        }
    }

    @OnClick(R.id.titleBar_back)
    public void onViewClicked() {
        // Back in the title bar closes the hosting activity.
        getActivity().finish();
    }
}
