/*
 * Shows a goods list for either a keyword search or a category, fetched through GoodsApi and drawn
 * by a RecyclerView adapter wrapped for load-more paging. Every cache or network reply becomes a
 * Message on uiHandler, whose callback edits the list: a first page replaces the rows behind the
 * header slot at index 0, later pages append, and an empty later page puts the footer into its
 * no-more state. initialCategory picks the route ("-1" and "-2" go to search(), any other value to
 * loadGoods()), and refresh, sort, price filter and load-more all repeat that choice. They read
 * page, sortType, tabType, keyword and the price bounds from shared fields that each request
 * overwrites. onCreateView builds the handler and views once per rootView, and setHandler rebuilds
 * uiHandler and requests page 1.
 */
package com.by.yuquan.app.home.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SearchRsultListAdapter1;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.greendao.HistoricalRecordDao;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.common.JsonPrefs;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.ui.filter.GroupListPopup;
import app.ui.filter.PriceFilterPopup;
import app.util.ColorUtils;
import app.util.JsonUtil;
import lib.common.core.base.db.dao.DaoManager;
import app.core.data.model.history.entity.HistoricalRecord;
import app.util.RefreshLayoutEvents;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The request state lives in fields (page, sortType, tabType, keyword, minId, priceMin, priceMax)
 * rather than being passed along, so each refresh, sort, filter or load-more path rebuilds its
 * call from whatever the last request stored.
 */
@SuppressLint("ValidFragment")
public class SearchResultFragment extends BaseFragment {
    private final String tag = "SearchResultFragment";
    private SwipeRefreshLayoutHorizontal swipeRefresh;
    /**
     * Row data given to the adapter. Index 0 is a header slot that starts as an empty-string
     * placeholder and can be replaced by the category pair from HANDLER_BY_CID. Goods maps follow
     * from index 1.
     */
    public ArrayList items = new ArrayList();
    @BindView(R.id.search_result_chenged_layout)
    public LinearLayout search_result_chenged_layout;//实现横向或者纵向
    @BindView(R.id.search_result_chenged_img)
    public ImageView search_result_chenged_img;
    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;

    private SearchRsultListAdapter1 adapter;

    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    /**
     * Stored on each load-more call. It stays null until the first load-more, and the no-more
     * branches in uiHandler call it.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreCallback;
    private LoadMoreAdapter loadMoreAdapter;
    private boolean gridMode = false;
    /**
     * Page sent with the next request. It is 0 before any load, set to 1 by refresh, sort, filter
     * and setHandler, and pre-incremented by load-more on the search route. On the category route
     * a nonzero min_id in a reply replaces it. For example, page 1 returns min_id 37, and the next
     * load-more calls loadGoods(37, ...).
     */
    private int page = 0;
    private Handler uiHandler;
    /**
     * "-1" and "-2" select the search route. Any other value is treated as a category id for
     * loadGoods and loadCategory.
     */
    private String initialCategory = "-1";
    private String keyword;
    /**
     * Read only in initViews to show or hide the sort bar, so it has to be set before
     * onCreateView.
     */
    private boolean sortVisible = true;
    /**
     * Passed to searchCoupons on tab 1 and flipped by the site-search toggle.
     */
    private boolean siteSearch = true;
    @BindView(R.id.search_result_zh_img)
    public ImageView search_result_zh_img;
    @BindView(R.id.search_result_zh_text)
    public TextView search_result_zh_text;
    @BindView(R.id.search_result_yjbl_txt)
    public TextView search_result_yjbl_txt;
    @BindView(R.id.search_result_qhj_txt)
    public TextView search_result_qhj_txt;
    @BindView(R.id.search_result_xl_txt)
    public TextView search_result_xl_txt;
    @BindView(R.id.search_result_shaixuan_txt)
    public TextView search_result_shaixuan_txt;
    public GroupListPopup sortPopup;
    private PriceFilterPopup filterPopup;
    /**
     * Read by updateTabs to show or hide the filter tab.
     */
    private boolean filterVisible = false;
    //筛选
    @BindView(R.id.search_result_zh_layout)
    public LinearLayout search_result_zh_layout;
    @BindView(R.id.search_result_yjbl_layout)
    public LinearLayout search_result_yjbl_layout;
    @BindView(R.id.search_result_qhj_layout)
    public LinearLayout search_result_qhj_layout;
    @BindView(R.id.search_result_xl_layout)
    public LinearLayout search_result_xl_layout;
    @BindView(R.id.search_result_shaixuan_layout)
    public LinearLayout search_result_shaixuan_layout;
    @BindView(R.id.quanwang_search_layout)
    public LinearLayout quanwang_search_layout;
    @BindView(R.id.quanwang_search_txt)
    public TextView quanwang_search_txt;
    /**
     * Last sort code sent. The same number means a different order depending on tabType; see the
     * tab handlers for the codes.
     */
    private int sortType = 0;
    /**
     * Sent to searchFiltered and fetchRangeOrder, and added to the item-click intent when it
     * parses as an int.
     */
    private String categoryId;
    /**
     * When true, updateTabs shows the commission tab and limits the sort popup to items {0,1,2}.
     * Otherwise it limits the popup to {0,3,4}.
     */
    private boolean commissionVisible = false;
    @BindView(R.id.xiaoliang_1)
    public ImageView xiaoliang_1;
    @BindView(R.id.xiaoliang_2)
    public ImageView xiaoliang_2;
    @BindView(R.id.yongjin_1)
    public ImageView yongjin_1;
    @BindView(R.id.yongjin_2)
    public ImageView yongjin_2;
    @BindView(R.id.youhuiquan_1)
    public ImageView youhuiquan_1;
    @BindView(R.id.youhuiquan_2)
    public ImageView youhuiquan_2;
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton floatingactionbutton;

    /**
     * Called by the commission, price and sales tabs with a new sort code. The one instance built
     * in initViews restarts from page 1 with minId 0.
     */
    public interface SortChangeListener {
        void onSortChanged(int sortType);
    }

    private SortChangeListener sortListener;

    /**
     * When false, the comprehensive tab does not open the sort popup and resets the sort code to 0
     * directly.
     */
    private boolean popupEnabled = true;

    public void setPopupEnabled(boolean popupEnabled) {
        this.popupEnabled = popupEnabled;
    }

    /**
     * Gates both the pull gesture, which the scroll listener re-checks on every scroll, and the
     * spinner that search() starts.
     */
    private boolean refreshEnabled = true;

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setFilterVisible(boolean filterVisible) {
        this.filterVisible = filterVisible;
    }

    public void setSortVisible(boolean paixuVisible) {
        this.sortVisible = paixuVisible;
    }

    public void setCommissionVisible(boolean zhuanyongyin) {
        this.commissionVisible = zhuanyongyin;
    }

    /**
     * Leaves initialCategory at "-1", so this instance uses the search route.
     */
    public SearchResultFragment() {
    }

    /**
     * Requests category header data for cid and posts it as HANDLER_BY_CID. A cid that parses to a
     * negative number returns without a request, so "-1" and "-2" never fetch a header. A cid that
     * does not parse still goes to the server because the parse exception is ignored.
     */
    public void loadCategory(String cid) {
        try {
            int cidValue = Integer.valueOf(cid);
            if (cidValue < 0)
                return;
        } catch (Exception e) {
        }
        GoodsApi.getInstance(getContext()).fetchByCid(cid, new ApiCallback() {
            @Override
            public void onSuccess(HashMap response) {
                try {
                    // A reply without data, category or img fails a cast or dereference here. The
                    // exception is swallowed and nothing is posted.
                    HashMap data = (HashMap<String, ArrayList<HashMap>>) response.get("data");
                    ArrayList categoryList = (ArrayList<HashMap>) data.get("category");
                    ArrayList img = (ArrayList<HashMap>) data.get("img");
                    // Only a non-empty category list is posted. img may be null, and the bundle
                    // then carries null.
                    if (categoryList.size() > 0) {
                        Message m = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("category", categoryList);
                        bundle.putSerializable("imgs", img);
                        m.setData(bundle);
                        m.what = HANDLER_BY_CID;
                        uiHandler.sendMessage(m);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HashMap data) {

            }
        });
    }

    /**
     * Category route. It resets the tab type to 0, stores page, cid and sort, then shows any
     * cached copy of this exact page before asking the server. The cache key joins the three
     * values with no separator, e.g. page 2, cid "15", sort 3 gives "getGoodsList2153".
     */
    public void loadGoods(int pageNum, String cid, int tmpSortType) {
        updateTabs(0);
        this.sortType = tmpSortType;
        this.categoryId = cid;
        this.page = pageNum;
        // Set true only when a non-empty cached list was posted below. The network reply for this
        // call then updates the cache but is not posted, so the cached rows stay on screen.
        cacheLoaded = false;
        final String jsonKey = "getGoodsList" + pageNum + cid + String.valueOf(tmpSortType);
        String jsonStr = JsonPrefs.getInstance().getString(getContext(), jsonKey);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                HashMap cacheData = (HashMap<String, ArrayList<HashMap>>) JsonUtil.parseJson(jsonStr);
                if (cacheData != null) {
                    ArrayList goodsList = (ArrayList<HashMap>) cacheData.get("goodsList");
                    if (goodsList.size() > 0) {
                        Message m = new Message();
                        m.what = HANDLER_GOODS_LIST;
                        m.obj = goodsList;
                        try {
                            // The cached min_id becomes arg1. If parsing fails, arg1 stays 0 and
                            // the handler leaves page unchanged.
                            m.arg1 = Integer.valueOf(String.valueOf(cacheData.get("min_id")));
                        }catch (Exception e){

                        }
                        uiHandler.sendMessage(m);
                        cacheLoaded = true;
                    }
                }
            } catch (Exception e) {
            }
        }

        GoodsApi.getInstance(getContext()).fetchGoodsList(pageNum, cid, tmpSortType, new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
                // On failure only the spinners stop, and any cached rows stay shown.
                uiHandler.sendEmptyMessage(HANDLER_DISMISS_PROGRESSBAR);
            }

            @Override
            public void onSuccess(HashMap data) {
                if (data.get("data") != null) {
                    // If reading data fails, this empty list is posted, which on page 1 shows the
                    // empty view.
                    ArrayList<HashMap> goodsList = new ArrayList<>();
                    try {
                        HashMap hashMap = ((HashMap) data.get("data"));
                        goodsList = (ArrayList<HashMap>) hashMap.get("goodsList");
                    } catch (Exception e) {

                    }
                    Message m = new Message();
                    m.what = HANDLER_GOODS_LIST;
                    m.obj = goodsList;
                    try {
                        HashMap hashMap = ((HashMap) data.get("data"));
                        // arg1 carries min_id to the handler, which uses it as the next page for
                        // this route.
                        m.arg1 = Integer.valueOf(String.valueOf(hashMap.get("min_id")));
                    }catch (Exception e){

                    }
                    // Only non-empty pages are cached. The whole data map is stored, which is the
                    // shape the cache branch above reads back (goodsList and min_id).
                    if (goodsList != null && goodsList.size() > 0) {
                        JsonPrefs.getInstance().putObject(getContext(), jsonKey, data.get("data"));
                    }
                    if (!cacheLoaded)
                        uiHandler.sendMessage(m);
                }


            }
        });
    }

    /**
     * Search route. It starts the refresh header when allowed and idle, stores the request into
     * the shared fields, records a non-empty keyword in history, and then picks an endpoint by
     * tabType. Tab 1 calls searchCoupons with siteSearch and the price bounds, tab 4 calls
     * fetchRangeOrder with categoryId and the price bounds, and every other tab calls
     * searchFiltered without price bounds. Replies here never set arg1, so page is never replaced
     * by a server value on this route.
     */
    public void search(final int tabType, final int pageNum, final int tmpSortType, String keyword, final int minId, String priceMin, String priceMax) {
        if (refreshEnabled) {
            // The header spinner starts only when no refresh or load-more is already running,
            // because a load-more shows its own footer animation instead.
            if (swipeRefresh != null && !swipeRefresh.isRefreshing() && !(loadMoreAdapter.isLoading())) {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(true);
            }
        }
        // updateTabs is the only place tabType is assigned, and it also adjusts tab and popup
        // visibility for the new tab.
        updateTabs(tabType);
        this.page = pageNum;
        this.sortType = tmpSortType;
        this.keyword = keyword;
        this.minId = minId;
        this.priceMax = priceMax;
        this.priceMin = priceMin;

        if (!TextUtils.isEmpty(keyword)) {
            // The history write runs off the main thread because it queries and inserts through
            // the database session. A record is added only when the count is zero, so repeating a
            // keyword does not store it twice (one thread at a time, as each search starts one).
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    synchronized (HistoricalRecordDao.class) {
                    org.greenrobot.greendao.AbstractDao dao = DaoManager.getInstance(getContext()).newSession().getHistoricalRecordDao();
                    // Only the number of rows whose content equals the keyword matters here. The
                    // ordering does not change that count.
                    int count = dao.queryBuilder().where(HistoricalRecordDao.Properties.Content.eq(keyword)).orderDesc(HistoricalRecordDao.Properties.CreateTime).list().size();

                    if (count == 0) {
                        HistoricalRecord record = new HistoricalRecord();
                        record.setContent(keyword);
                        // CreateTime holds Date.toString() text, so any ordering by it sorts that
                        // text.
                        record.setCreateTime(new Date().toString());
                        dao.insert(record);
                    }
                    }
                }
            }.start();
        }
        // Tab 1 is the only path that sends siteSearch.
        if (tabType == 1) {
            GoodsApi.getInstance(getContext()).searchCoupons(siteSearch, pageNum, keyword, tmpSortType, priceMin, priceMax, String.valueOf(minId), new ApiCallback() {
                @Override
                public void onFailure(HashMap data) {
                    uiHandler.sendEmptyMessage(HANDLER_DISMISS_PROGRESSBAR);
                }

                @Override
                public void onSuccess(HashMap data) {
                    if (data.get("data") != null) {
                        ArrayList<HashMap> goodsList = new ArrayList<>();
                        try {
                            // On this route data itself is the goods list, unlike loadGoods where
                            // the list sits under data.goodsList.
                            goodsList = (ArrayList<HashMap>) data.get("data");
                        } catch (Exception e) {

                        }
                        Message m = new Message();
                        m.what = HANDLER_GOODS_LIST;
                        m.obj = goodsList;

                        uiHandler.sendMessage(m);
                    }

                }
            });
        } else if (tabType == 4) {
            // Tab 4 also sends categoryId and the price bounds, and the filter popup is set up for
            // it in updateTabs.
            GoodsApi.getInstance(getContext()).fetchRangeOrder(tabType, pageNum, String.valueOf(tmpSortType), categoryId, keyword, String.valueOf(minId),priceMin,priceMax, new ApiCallback() {
                @Override
                public void onFailure(HashMap data) {
                    uiHandler.sendEmptyMessage(HANDLER_DISMISS_PROGRESSBAR);
                }

                @Override
                public void onSuccess(HashMap data) {
                    if (data.get("data") != null) {
                        ArrayList<HashMap> goodsList = new ArrayList<>();
                        try {
                            goodsList = (ArrayList<HashMap>) data.get("data");
                        } catch (Exception e) {

                        }
                        Message m = new Message();
                        m.what = HANDLER_GOODS_LIST;
                        m.obj = goodsList;
                        uiHandler.sendMessage(m);
                    }


                }
            });
        } else {
            // Every tab other than 1 and 4 ends up here and sends no price bounds, even if the
            // filter popup has set them.
            GoodsApi.getInstance(getContext()).searchFiltered(tabType, pageNum, String.valueOf(tmpSortType), categoryId, keyword, String.valueOf(minId), new ApiCallback() {
                @Override
                public void onFailure(HashMap data) {
                    uiHandler.sendEmptyMessage(HANDLER_DISMISS_PROGRESSBAR);
                }

                @Override
                public void onSuccess(HashMap data) {
                    if (data.get("data") != null) {
                        ArrayList<HashMap> goodsList = new ArrayList<>();
                        try {
                            goodsList = (ArrayList<HashMap>) data.get("data");
                        } catch (Exception e) {

                        }
                        Message m = new Message();
                        m.what = HANDLER_GOODS_LIST;
                        m.obj = goodsList;
                        uiHandler.sendMessage(m);
                    }


                }
            });
        }
    }

    /**
     * Drives the pull header. The text switches as the pull crosses the release threshold, and a
     * release reloads page 1 on the current route. Unlike the sort and filter paths, it keeps the
     * stored minId rather than passing 0.
     */
    private RefreshLayoutEvents.PullRefreshListener pullListener = new RefreshLayoutEvents.PullRefreshListener() {
        @Override
        public void onPullEnable(boolean isPulledEnoughDistance) {
            headTextView.setText(isPulledEnoughDistance ? "松开刷新" : "下拉刷新");
            headImageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPullDistance(int currentProgress) {

        }

        @Override
        public void onRefresh() {
            headTextView.setText("正在刷新");
            headImageView.setVisibility(View.GONE);
            headProgressView.setVisibility(View.VISIBLE);

            page = 1;
            // The "-1" and "-2" branches make the same call.
            if ("-1".equals(initialCategory)) {
                search(tabType, page, sortType, keyword, minId, priceMin, priceMax);
            } else if ("-2".equals(initialCategory)) {
                search(tabType, page, sortType, keyword, minId, priceMin, priceMax);
            } else {
                loadGoods(page, initialCategory, sortType);
            }
        }
    };
    /**
     * Shared between loadGoods and its network callback for the current request.
     */
    private boolean cacheLoaded = false;

    /**
     * Wires the swipe layout, tab listeners, both popups, adapter, scroll listeners and load-more
     * wrapper. The ButterKnife fields must already be bound, which onCreateView does first.
     */
    @RequiresApi(api = 23)
    private void initViews() {
        swipeRefresh = rootView.findViewById(R.id.swiperefreshlayout);
        swipeRefresh.setHeaderView(createHeaderView(swipeRefresh));
        swipeRefresh.setTargetScrollWithLayout(true);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(refreshEnabled);
        swipeRefresh.setOnPullRefreshListener(pullListener);

        search_result_zh_layout.setOnClickListener(new TabClickListener());
        search_result_yjbl_layout.setOnClickListener(new TabClickListener());
        search_result_qhj_layout.setOnClickListener(new TabClickListener());
        search_result_xl_layout.setOnClickListener(new TabClickListener());
        search_result_chenged_layout.setOnClickListener(new TabClickListener());
        search_result_shaixuan_layout.setOnClickListener(new TabClickListener());
        quanwang_search_layout.setOnClickListener(new TabClickListener());
        // The label is chosen once from tabType at view creation. updateTabs does not change it
        // later.
        if (this.tabType == 4) {
            search_result_xl_txt.setText("折后价");
        }else {
            search_result_xl_txt.setText("销量");
        }
        // Placeholder for the header slot, added before the adapter is built, so that items.set(0,
        // ...) in HANDLER_BY_CID has an element to replace.
        items.add("");
        adapter = new SearchRsultListAdapter1(getActivity(), items);
        if (this.sortVisible) {
            paixu_layout_2.setVisibility(View.VISIBLE);
        } else {
            paixu_layout_2.setVisibility(View.GONE);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The popup is sized to the full screen width and height.
        sortPopup = new GroupListPopup(getContext(), metrics.widthPixels, metrics.heightPixels, 3);
        sortPopup.setListener(new GroupListPopup.GroupSelectListener() {
            @Override
            public void select(int sortType) {
                sortPopup.dismiss();
                page = 1;
                if ("-1".equals(initialCategory)) {
                    // A new sort restarts paging, so minId 0 is sent instead of the stored one.
                    search(tabType, page, sortType, keyword, 0, priceMin, priceMax);
                } else if ("-2".equals(initialCategory)) {
                    search(tabType, page, sortType, keyword, 0, priceMin, priceMax);
                } else {
                    loadGoods(page, initialCategory, sortType);
                }
            }
        });

        filterPopup = new PriceFilterPopup(getContext(), metrics.widthPixels, metrics.heightPixels);
        filterPopup.setListener(new PriceFilterPopup.OnPriceRangeListener() {
            @Override
            public void onPriceRangeSelected(int startPrice, int endPrice) {
                // A negative bound clears both price limits but still reloads. The popup closes
                // only when start is -2 or both bounds are real. For example, (-1,-1) clears the
                // limits and leaves the popup open, (-2,0) clears them and closes it, and (10,50)
                // sends "10" and "50" and closes it.
                if (startPrice < 0 || endPrice < 0) {
                    priceMin = "";
                    priceMax = "";
                    if (startPrice == -2) {
                        filterPopup.dismiss();
                    }
                } else {
                    priceMin = String.valueOf(startPrice);
                    priceMax = String.valueOf(endPrice);
                    filterPopup.dismiss();
                }
                page = 1;
                if ("-1".equals(initialCategory)) {
                    search(tabType, page, sortType, keyword, 0, priceMin, priceMax);
                } else if ("-2".equals(initialCategory)) {
                    search(tabType, page, sortType, keyword, 0, priceMin, priceMax);
                } else {
                    loadGoods(page, initialCategory, sortType);
                }
            }
        });

        sortListener = new SortChangeListener() {
            @Override
            public void onSortChanged(int sortType) {
                page = 1;
                if ("-1".equals(initialCategory)) {
                    search(tabType, page, sortType, keyword, 0, priceMin, priceMax);
                } else if ("-2".equals(initialCategory)) {
                    search(tabType, page, sortType, keyword, 0, priceMin, priceMax);
                } else {
                    loadGoods(page, initialCategory, sortType);
                }
            }
        };
        adapter.setHasStableIds(true);
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());

        linearLayoutManager.setItemPrefetchEnabled(true);
        search_result_listview.setLayoutManager(linearLayoutManager);
        search_result_listview.setAdapter(adapter);
        // A row tap opens HomeSearchActivity with that row's proName text as "name", and with
        // "cid" when categoryId parses as an int.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String productName = String.valueOf(((TextView) view.findViewById(R.id.proName)).getText());

                Intent intent = new Intent(getContext(), HomeSearchActivity.class);
                intent.putExtra("name", productName);
                try {
                    intent.putExtra("cid", Integer.valueOf(categoryId));
                } catch (Exception e) {

                }
                intent.putExtra("CenterTitle", true);
                startActivity(intent);
            }
        });

        search_result_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // The scroll offset is estimated from the first visible row as position × row
                    // height − row top. For example, position 20, height 210 and top −30 give
                    // 4230, which is over 4000 and shows the button. With no visible row the
                    // lookup throws and the exception is ignored.
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    View firstVisibleItem = linearLayoutManager.findViewByPosition(position);
                    int itemHeight = firstVisibleItem.getHeight();
                    int i = (position) * itemHeight - (firstVisibleItem.getTop());
                    if (i > 4000) {
                        floatingactionbutton.setVisibility(View.VISIBLE);
                    } else {
                        floatingactionbutton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });

        // 底部加载更多
        loadMoreAdapter = com.bycc.loadmorewrapper.LoadMoreWrapper.with(this.adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener callback) {
                        // Starts the footer's frame animation if its image has an
                        // AnimationDrawable background.
                        View inflate = loadMoreAdapter.footerView;
                        ImageView moreImg = inflate.findViewById(R.id.more_img);
                        AnimationDrawable drawable = (AnimationDrawable) moreImg.getBackground();
                        if (drawable != null) {
                            drawable.start();
                        }
                        loadMoreCallback = callback;
                        // The search routes pre-increment page. The category route reuses page as
                        // is, since a reply has already set it to min_id, except that 0 becomes 1.
                        if ("-1".equals(initialCategory)) {
                            search(tabType, ++page, sortType, keyword, 0, priceMin, priceMax);
                        } else if ("-2".equals(initialCategory)) {
                            search(tabType, ++page, sortType, keyword, 0, priceMin, priceMax);
                        } else if (page == 0) {
                            loadGoods(++page, initialCategory, sortType);
                        } else {
                            loadGoods(page, initialCategory, sortType);
                        }
                    }
                })
                .into(search_result_listview);

        // This legacy setter holds a single listener apart from those added through
        // addOnScrollListener, so the button listener above keeps running.
        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The first child's top is negative once the list has scrolled past its top.
                // Pull-to-refresh is then turned off so the gesture scrolls the list instead.
                View firstChild = recyclerView == null || recyclerView.getChildCount() == 0 ? null : recyclerView.getChildAt(0);
                int top = firstChild == null ? 0 : firstChild.getTop();
                swipeRefresh.setEnabled(refreshEnabled && top >= 0);
            }
        });
    }

    //去顶部的功能
    @OnClick(R.id.gotoTop_btn)
    public void gotoTop_btn() {
        search_result_listview.scrollToPosition(0);
    }


    /**
     * An empty string means no bound. The filter popup fills these, and only tabs 1 and 4 send
     * them.
     */
    private String priceMin = "";
    private String priceMax = "";
    private int tabType = 0;
    /**
     * Sent as a string to every search endpoint. Only search() stores it, and the sort, filter,
     * toggle and load-more paths pass 0.
     */
    private int minId = 0;

    /**
     * Recreates uiHandler before the base class stores the outer handler, then loads page 1. This
     * happens even if onCreateView already built a handler, so replies go to the newest one.
     */
    @Override
    public void setHandler(Handler handler) {
        try {
            initHandler();
        } catch (Exception e) {

        }
        super.setHandler(handler);
        // Page 1 makes the reply replace the rows rather than append to them.
        page = 1;
        //调用接口进行搜索
        if ("-1".equals(initialCategory)) {
            search(tabType, page, sortType, keyword, minId, priceMin, priceMax);
        } else if ("-2".equals(initialCategory)) {
            search(tabType, page, sortType, keyword, minId, priceMin, priceMax);
        } else {
            loadGoods(page, initialCategory, sortType);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * what codes of uiHandler. 200 is only ever sent to the outer handler, to stop its progress
     * bar.
     */
    private static final int HANDLER_GOODS_LIST = 0;
    private static final int HANDLER_BY_CID = 1;
    /**
     * Posted on request failures and when a first page comes back empty.
     */
    private static final int HANDLER_DISMISS_PROGRESSBAR = 400;
    private static final int HANDLER_FINISH_TOP_PROGRESSBAR = 200;

    /**
     * The category string chooses the route; see initialCategory.
     */
    @SuppressLint("ValidFragment")
    public SearchResultFragment(String category) {
        this.initialCategory = category;
    }

    /**
     * A Handler built without a Looper argument binds to the current thread's Looper, so this must
     * run on the UI thread. Both callers, onCreateView and setHandler, are lifecycle or UI calls.
     * Every reply is posted here so list and view changes happen on that thread. Any exception
     * inside the callback is swallowed.
     */
    private void initHandler() throws Exception {
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case HANDLER_GOODS_LIST://获取商品列表
                            // Lets the outer handler stop its own progress bar as soon as a list
                            // arrives.
                            if (handler != null) {
                                handler.sendEmptyMessage(HANDLER_FINISH_TOP_PROGRESSBAR);
                            }
                            try {
                                swipeRefresh.setRefreshing(false);
                                headProgressView.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                            ArrayList<HashMap> goodsList = (ArrayList<HashMap>) msg.obj;
                            // A first page clears the rows and resets the header slot to the
                            // placeholder. A category header that arrived earlier is dropped, and
                            // one that arrives later replaces the placeholder.
                            if (page == 1) {
                                items.clear();
                                items.add("");
                                if (goodsList.size() == 0) {
                                    nomessage_layout.setVisibility(View.VISIBLE);
                                    search_result_listview.setVisibility(View.GONE);
                                    // An empty first page shows the empty view, then queues a
                                    // spinner dismiss. It returns before the load-more state is
                                    // touched.
                                    uiHandler.sendEmptyMessage(HANDLER_DISMISS_PROGRESSBAR);
                                    return false;
                                } else {
                                    nomessage_layout.setVisibility(View.GONE);
                                    search_result_listview.setVisibility(View.VISIBLE);
                                }
                            }
                            // An empty later page turns off load-more, shows the no-more view and
                            // refreshes position items.size(), which is one past the last row
                            // index.
                            if (goodsList.size() == 0 && page != 1) {
                                loadMoreCallback.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMore(true);
                                loadMoreAdapter.setLoadFailed(false);
                                adapter.notifyItemChanged(items.size());
                                return false;
                            }
                            // The old size is taken before appending so the range notification
                            // starts at the first new row. Grid mode redraws everything instead, and a
                            // first page, which replaced the rows, reports them as changed.
                            int i = items.size();
                            items.addAll(goodsList);
                            search_result_listview.refreshDrawableState();
                            if(adapter.isGridMode()){
                                adapter.notifyDataSetChanged();
                            }else if(page == 1){
                                adapter.notifyItemRangeChanged(i,goodsList.size());
                            }else {
                                adapter.notifyItemRangeInserted(i,goodsList.size());
                            }
                            try {
                                // arg1 0 means the reply carried no min_id. The search routes
                                // never set it, so page follows their own counting.
                                if (msg.arg1 != 0) {
                                    if (!"-1".equals(initialCategory) && !"-2".equals(initialCategory)) {
                                        page = msg.arg1;
                                    }
                                }
                            } catch (Exception e) {

                            }
                            // A page of at most one item also ends paging. For example, a
                            // load-more that returns one item appends it and then shows the
                            // no-more view.
                            if (goodsList.size() == 0 || goodsList.size() == 1) {
                                //没有更多数据加载提示
                                loadMoreCallback.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMore(true);
                                loadMoreAdapter.setLoadFailed(false);
                                adapter.notifyItemChanged(items.size());
                            }
                            // addAll already copied the element references into items, so clearing
                            // the message's list leaves the rows intact.
                            goodsList.clear();
                            break;
                        case HANDLER_BY_CID://分类数据
                            Bundle bundle = msg.getData();
                            ArrayList<HashMap> category = (ArrayList<HashMap>) bundle.getSerializable("category");
                            ArrayList<HashMap> imgs = (ArrayList<HashMap>) bundle.getSerializable("imgs");
                            ArrayList list = new ArrayList();
                            list.add(category);
                            list.add(imgs);
                            // The header slot receives a two-element list, [category, imgs], which
                            // the adapter reads at position 0.
                            items.set(0, list);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case HANDLER_DISMISS_PROGRESSBAR:
                            try {
                                swipeRefresh.setRefreshing(false);
                                if (headProgressView != null) {
                                    headProgressView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                            if (handler != null) {
                                handler.sendEmptyMessage(HANDLER_FINISH_TOP_PROGRESSBAR);
                            }
                            break;
                    }
                } catch (Exception e) {

                }

                return false;
            }
        });
    }

    /**
     * Takes effect on the next search() call. The sort, filter and refresh listeners do not reset
     * it.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }


    /**
     * The view is built once per fragment instance. Later calls return the same rootView without
     * rebinding or reloading.
     */
    @Override
    @Nullable
    @RequiresApi(api = 23)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.searchresultfragment_layout, null);
            unbinder = ButterKnife.bind(this, rootView);
            // Page 0 lets the first category load-more request page 1.
            page = 0;
            try {
                // The handler must exist before loadCategory() because its reply is posted to
                // uiHandler.
                initHandler();
            } catch (Exception e) {

            }
            initViews();
            // Runs after initViews so the header placeholder exists when the reply replaces index
            // 0.
            loadCategory(initialCategory);
        }
        return rootView;
    }


    /**
     * Resets the page and drops the adapter reference, and closes the sort popup if it is showing
     * so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        this.page = 0;
        adapter = null;
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies tab and popup visibility for the stored tab, since the views may not have
        // existed when updateTabs last ran.
        updateTabs(tabType);
    }

    @Override
    public void onStop() {
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
        super.onStop();
    }

    /**
     * One instance is attached to each tab view, and it dispatches on the clicked view's id.
     */
    public class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.quanwang_search_layout:
                    // Flips between site search and whole-network search and mirrors the state in
                    // the view tag ("1" or "0"). It always restarts search() from page 1 with
                    // minId 0, whatever the route.
                    if (siteSearch) {
                        quanwang_search_layout.setBackgroundResource(R.drawable.search_quanwang_2);
                        quanwang_search_txt.setTextColor(ColorUtils.parseColor("#FFFFFF"));
                        quanwang_search_txt.setText("切换全网搜");
                        quanwang_search_layout.setTag("1");
                        siteSearch = false;
                    } else {
                        quanwang_search_layout.setBackgroundResource(R.drawable.search_quanwang_1);
                        quanwang_search_txt.setTextColor(ColorUtils.parseColor("#FF0036"));
                        quanwang_search_txt.setText("切换站内搜");
                        quanwang_search_layout.setTag("0");
                        siteSearch = true;
                    }
                    page = 1;
                    search(tabType, page, sortType, keyword, 0, priceMin, priceMax);

                    break;
                case R.id.search_result_chenged_layout://实现横向或者纵向
                    // Only switches the adapter's layout and icon without reloading, then jumps to
                    // the top.
                    if (gridMode) {
                        adapter.setGridMode(false);
                        gridMode = false;
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                    } else {
                        gridMode = true;
                        adapter.setGridMode(true);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                    }
                    try {
                        search_result_listview.scrollToPosition(0);
                    }catch (Exception e){

                    }
                    break;
                case R.id.search_result_zh_layout://综合
                    resetTabColors();
                    search_result_zh_text.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    // Hides the soft keyboard before the popup opens.
                    if (((Activity) getContext()).getWindow().peekDecorView() != null) {

                        InputMethodManager inputmanger = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    }
                    sortPopup.setSelectedType(tabType);
                    if (popupEnabled) {
                        if (sortPopup.isShowing()) {
                            sortPopup.dismiss();
                        } else {
                            sortPopup.showIfAllowed(paixu_layout_2);
                        }
                    } else {
                        // With the popup disabled, this resets the order to 0, and only when a
                        // different sort is active, so repeated taps do not reload.
                        if (sortType != 0)
                            sortListener.onSortChanged(0);
                    }
                    break;
                case R.id.search_result_yjbl_layout://佣金比率

                    resetTabColors();
                    if (sortListener != null) {
                        // The tag holds the arrow state. Tag "0" sends code 5 (6 on tabs 1–3), and
                        // any other tag sends 8 (7 on tabs 1–3). For example, on tab 2 with no tag
                        // yet, the first tap sends 7 and sets "0", and the next tap sends 6.
                        if ("0".equals(yongjin_1.getTag())) {
                            int sortType = 5;

                            if (tabType == 1 || tabType == 2 || tabType == 3) {
                                sortType = 6;
                            }
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            sortListener.onSortChanged(sortType);
                            yongjin_1.setTag("1");
                        } else {
                            int sortType = 8;
                            if (tabType == 1 || tabType == 2 || tabType == 3) {
                                sortType = 7;
                            }
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            sortListener.onSortChanged(sortType);
                            yongjin_1.setTag("0");
                        }
                    }
                    search_result_yjbl_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_qhj_layout://券后价

                    resetTabColors();
                    if (sortListener != null) {
                        // Tag "0" sends code 1 (4 on tabs 1–3) with the up arrow lit. Any other
                        // tag sends 2 (5 on tabs 1–3) with the down arrow lit.
                        if ("0".equals(youhuiquan_1.getTag())) {
                            int sortType = 1;
                            if (tabType == 1 || tabType == 2 || tabType == 3) {
                                sortType = 4;
                            }
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            sortListener.onSortChanged(sortType);
                            youhuiquan_1.setTag("1");
                        } else {
                            int sortType = 2;
                            if (tabType == 1 || tabType == 2 || tabType == 3) {
                                sortType = 5;
                            }
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            sortListener.onSortChanged(sortType);
                            youhuiquan_1.setTag("0");
                        }
                    }

                    search_result_qhj_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));

                    break;
                case R.id.search_result_xl_layout://销量
                    resetTabColors();
                    if (sortListener != null) {
                        // Tag "0" sends code 7 (3 on tabs 1–3) with the up arrow lit. Any other
                        // tag sends 4 (2 on tabs 1–3) with the down arrow lit.
                        if ("0".equals(xiaoliang_1.getTag())) {
                            int sortType = 7;
                            if (tabType == 1 || tabType == 2 || tabType == 3) {
                                sortType = 3;
                            }
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            xiaoliang_1.setTag("1");
                            sortListener.onSortChanged(sortType);
                        } else {
                            int sortType = 4;
                            if (tabType == 1 || tabType == 2 || tabType == 3) {
                                sortType = 2;
                            }
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            xiaoliang_1.setTag("0");
                            sortListener.onSortChanged(sortType);
                        }
                    }
                    search_result_xl_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                // Only toggles the tag and opens the price popup. The popup's listener does the
                // reload.
                case R.id.search_result_shaixuan_layout://筛选
                    resetTabColors();
                    if (sortListener != null) {
                        if ("0".equals(search_result_shaixuan_txt.getTag())) {
                            search_result_shaixuan_txt.setTag("1");
                        } else {
                            search_result_shaixuan_txt.setTag("0");
                        }
                    }
                    filterPopup.showFilterPopup(paixu_layout_2);
                    search_result_shaixuan_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;

            }
        }
    }

    /**
     * Grays all sort tabs and arrows. The filter label stays lit while both price bounds are set,
     * so an active price filter remains visible.
     */
    public void resetTabColors() {
        search_result_zh_text.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));
        search_result_yjbl_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));
        search_result_qhj_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));
        search_result_xl_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));

        search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        if (TextUtils.isEmpty(priceMax) || TextUtils.isEmpty(priceMin)) {
            search_result_shaixuan_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));
        }
        yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
    }

    /**
     * Highlights the comprehensive tab without changing the sort or reloading.
     */
    public void selectComprehensiveTab() throws Exception {
        resetTabColors();
        search_result_zh_text.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
        search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
    }

    /**
     * Stores the tab type and sets view visibility for it. Each view is null-checked, so this can
     * run before binding (for example from search() via setHandler), and onResume applies it again
     * later.
     */
    public void updateTabs(int type) {
        this.tabType = type;
        if (search_result_shaixuan_layout != null) {
            if (this.filterVisible) {
                search_result_shaixuan_layout.setVisibility(View.VISIBLE);
            } else {
                search_result_shaixuan_layout.setVisibility(View.GONE);
            }
        }
        if (quanwang_search_layout != null) {
            if (type == 1) {
                quanwang_search_layout.setVisibility(View.VISIBLE);
            } else {
                quanwang_search_layout.setVisibility(View.GONE);
            }
        }
        if (search_result_yjbl_layout != null) {
            if (this.commissionVisible) {
                search_result_yjbl_layout.setVisibility(View.VISIBLE);
                // The commission setting picks which sort-popup items are shown.
                if (sortPopup != null) {
                    sortPopup.setVisibleItems(new int[]{0, 1, 2});
                }
            } else {
                search_result_yjbl_layout.setVisibility(View.GONE);
                if (sortPopup != null) {
                    sortPopup.setVisibleItems(new int[]{0, 3, 4});
                }
            }
        }
        // Tabs 1 and 4 show the price search in the filter popup, and tab 4 also hides the other
        // filter options. All other tabs hide the price search.
        if (filterPopup != null)
            if (type == 1) {
                filterPopup.setPriceSearchVisibility(View.VISIBLE);
            } else if (type == 4) {
                filterPopup.setPriceSearchVisibility(View.VISIBLE);
                filterPopup.setFilterVisibility(View.GONE);
            } else {
                filterPopup.setPriceSearchVisibility(View.GONE);
            }
    }
}
