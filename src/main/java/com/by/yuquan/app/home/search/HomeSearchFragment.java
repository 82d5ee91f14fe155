/*
 * Shows a goods search result list with pull-to-refresh, footer paging and sort tabs, fed by one
 * of two GoodsApi searches. By default a filtered search is used, keyed by channel, category, sort
 * code and keyword. When the launching intent sets "CenterTitle", a keyword search is used
 * instead, with the intent's "name" as the keyword. Both network callbacks post to a Handler
 * created on the UI thread: what 0 carries goods that replace the list on page 1 or are appended
 * on later pages, and what 400 only stops the refresh indicators. Refresh, sort and load-more
 * callbacks all read and write the shared results list and the pageNo, sortType, channelType and
 * keyword fields.
 */
package com.by.yuquan.app.home.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SearchRsultListAdapter1;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.ui.filter.GroupListPopup;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.util.ScreenUtils;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the ButterKnife view bindings plus the paging and sort state that the anonymous listeners
 * reach through the static accessors below.
 */
public class HomeSearchFragment extends BaseFragment {

    /**
     * ButterKnife.bind in onCreateView fills these fields, so initViews and the title bar methods
     * can only run after it.
     */
    @BindView(R.id.swiperefreshlayout)
    public  SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.search_edit)
    public EditText search_edit;   //搜索
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text; //提交
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn; //取消
    /**
     * Up and down arrows of the search_result_xl_layout tab; the tag on xiaoliang_1 records which
     * direction that tab applied last.
     */
    @BindView(R.id.xiaoliang_1)
    public ImageView xiaoliang_1;
    @BindView(R.id.xiaoliang_2)
    public ImageView xiaoliang_2;
    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;
    @BindView(R.id.search_result_zh_text)
    public TextView search_result_zh_text;
    @BindView(R.id.search_result_zh_img)
    public ImageView search_result_zh_img;
    @BindView(R.id.search_result_zh_layout)
    public LinearLayout search_result_zh_layout;
    @BindView(R.id.search_result_yjbl_txt)
    public TextView search_result_yjbl_txt;
    @BindView(R.id.group)
    public CollapsingToolbarLayout group;
    /**
     * Up and down arrows of the search_result_yjbl_layout tab; the tag on yongjin_1 records which
     * direction was applied last.
     */
    @BindView(R.id.yongjin_1)
    public ImageView yongjin_1;
    @BindView(R.id.yongjin_2)
    public ImageView yongjin_2;
    @BindView(R.id.search_result_yjbl_layout)
    public LinearLayout search_result_yjbl_layout;
    @BindView(R.id.search_result_qhj_txt)
    public TextView search_result_qhj_txt;
    /**
     * Up and down arrows of the search_result_qhj_layout tab; the tag on youhuiquan_1 records
     * which direction was applied last.
     */
    @BindView(R.id.youhuiquan_1)
    public ImageView youhuiquan_1;
    @BindView(R.id.youhuiquan_2)
    public ImageView youhuiquan_2;
    @BindView(R.id.search_result_qhj_layout)
    public LinearLayout search_result_qhj_layout;
    @BindView(R.id.search_result_xl_txt)
    public TextView search_result_xl_txt;
    @BindView(R.id.search_result_xl_layout)
    public LinearLayout search_result_xl_layout;
    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;   //输入框的layout
    @BindView(R.id.search_result_chenged_img)
    public ImageView search_result_chenged_img;
    @BindView(R.id.search_result_chenged_layout)
    public LinearLayout search_result_chenged_layout;
    @BindView(R.id.title_left)
    public TextView title_left; //标题文本左
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.title_center)
    public TextView title_center; //标题文本中
    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;  //排序布局

    /**
     * Mirrors the adapter's grid setting so the layout switch button knows which way to flip;
     * starts false.
     */
    private boolean gridMode = false;
    /**
     * Static pass-through accessors to private state, called with HomeSearchFragment.this from the
     * handler and the anonymous listeners.
     */
    public static String getChannelType(HomeSearchFragment fragment) {
        return fragment.channelType;
    }

    public static String getKeyword(HomeSearchFragment fragment) {
        return fragment.keyword;
    }
    /**
     * Backing list shared with resultAdapter, and so with the load-more wrapper around it; entry 0
     * is the header slot and goods entries follow it. Because it is a raw list, it holds both the
     * header value and the goods.
     */
    public ArrayList results = new ArrayList();
    public static SortListener getSortListener(HomeSearchFragment fragment) {
        return fragment.sortListener;
    }

    public static int getPageNo(HomeSearchFragment fragment) {
        return fragment.pageNo;
    }

    /**
     * Returns the value just stored, so a caller can set the page and use it in one expression.
     */
    public static int setPageNo(HomeSearchFragment fragment, int pageNo) {
        fragment.pageNo = pageNo;
        return fragment.pageNo;
    }

    /**
     * Pre-increments, so with pageNo 0 it stores and returns 1, and with 1 it returns 2.
     */
    public static int incrementPageNo(HomeSearchFragment fragment) {
        return ++fragment.pageNo;
    }

    /**
     * Null until the wrapper's first onLoadMore call hands over its request object.
     */
    public static LoadMoreAdapter.OnLoadMoreListener getLoadMoreRequest(HomeSearchFragment f) {
        return f.loadMoreRequest;
    }

    public static LoadMoreAdapter.OnLoadMoreListener setLoadMoreRequest(HomeSearchFragment f, LoadMoreAdapter.OnLoadMoreListener loadMoreRequest) {
        f.loadMoreRequest = loadMoreRequest;
        return f.loadMoreRequest;
    }

    public static LoadMoreAdapter getLoadMoreAdapter(HomeSearchFragment fragment) {
        return fragment.loadMoreAdapter;
    }

    public static Handler getHandler(HomeSearchFragment fragment) {
        return fragment.uiHandler;
    }

    public static SearchRsultListAdapter1 getResultAdapter(HomeSearchFragment fragment) {
        return fragment.resultAdapter;
    }

    /**
     * Closes the host activity; onViewCreated makes this control invisible when the host is
     * MainTabAcitivity.
     */
    @OnClick(R.id.titleBar_back)
    public void back(){
        getActivity().finish();
    }

    /**
     * Receives a sort code: the tabs send 1, 2, 4, 5, 7 or 8, and the popup sends whichever
     * listType was selected.
     */
    public interface SortListener {
        public void onSortChanged(int listType);
    }

    /**
     * The wrapper's request handle, kept so the handler can switch paging off when a later page
     * comes back empty.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreRequest;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Created in initHandler; both search callbacks post to it so list and view changes happen on
     * the UI thread.
     */
    private Handler uiHandler;
    private SearchRsultListAdapter1 resultAdapter;

    /**
     * Set in initViews; the tabs and popup go through it, so they do nothing while it is null.
     */
    private SortListener sortListener;
    //排序弹出框
    private GroupListPopup sortPopup;

    /**
     * Builds the handler on the calling thread's looper. Because onViewCreated calls this,
     * messages are handled on the main thread.
     */
    private void initHandler() {
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {

                    // A goods response: stop the refresh spinner, then either replace the list
                    // (page 1) or append to it.
                    case 0:
                        // Any exception from hiding the pull header is caught and ignored, so the
                        // list is still updated.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // For the keyword search the whole "data" value arrives here and must be a
                        // list; the filtered search sends data's "goodsList".
                        ArrayList goodsList = (ArrayList) msg.obj;
                        if(getPageNo(HomeSearchFragment.this)==1){
                            // Slot 0 of results always holds the header (the "" placeholder or
                            // the banner) ahead of the goods, so every first page clears the goods
                            // after it before adding anything.
                            results.subList(1, results.size()).clear();
                            getResultAdapter(HomeSearchFragment.this).notifyDataSetChanged();
                            // An empty first page hides the list and returns before the load-more
                            // flags are touched, so the footer keeps its current state.
                            if (goodsList.size() == 0) {
                                search_result_listview.setVisibility(View.GONE);
                                return false;
                            } else {
                                search_result_listview.setVisibility(View.VISIBLE);
                            }
                        }
                        // An empty later page ends paging: the footer stops requesting, shows the
                        // no-more view rather than the failure view, and that row is redrawn.
                        if (goodsList.size() == 0 && getPageNo(HomeSearchFragment.this) != 1) {
                            getLoadMoreRequest(HomeSearchFragment.this).setLoadMoreEnabled(false);
                            getLoadMoreAdapter(HomeSearchFragment.this).setShowNoMoreEnabled(true);
                            getLoadMoreAdapter(HomeSearchFragment.this).setLoadFailed(false);
                            // Position results.size() is one past the last result, the row right
                            // after the list.
                            getResultAdapter(HomeSearchFragment.this).notifyItemChanged(results.size());
                        } else {
                            // The old size is taken before adding so the insert notice covers
                            // exactly the new rows; 1 header plus 20 goods with 10 new gives
                            // inserts at 21 through 30.
                            int size = results.size();
                            results.addAll(goodsList);
                            getResultAdapter(HomeSearchFragment.this).notifyItemRangeInserted(size, goodsList.size());
                            // Only the filtered search fills arg1 (from "min_id") and only it
                            // takes arg1 as the next page; in keyword mode arg1 stays 0 and pages
                            // are counted locally.
                            if (msg.arg1 != 0 && centerTitle!=true) {//获取下一页
                                setPageNo(HomeSearchFragment.this, msg.arg1);
                            }
                        }
                        break;
                    // Failure from either search: only the refresh indicators are cleared; results
                    // and paging state stay as they were.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility( View.GONE);
                        } catch (Exception e) {
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Re-arms paging after a new first-page request; both handles may still be null if load-more
     * has not fired yet.
     */
    private void resetLoadMore() {
        if (loadMoreRequest != null) {
            loadMoreRequest.setLoadMoreEnabled(true);
        }
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setShowNoMoreEnabled(false);
        }
    }

    /**
     * Needs the bound views and runs after initHandler; the listeners it installs read centerTitle
     * and the intent only when they fire, so onViewCreated can set those afterwards.
     */
    private void initViews() {
        // Reserves slot 0 for the header before the adapter sees the list.
        results.add("");
        // A sort change always restarts from page 1 in whichever search mode is active, with
        // paging re-enabled.
        sortListener = new SortListener() {
            @Override
            public void onSortChanged(int listType) {
                setSortType(HomeSearchFragment.this, listType);
                resetLoadMore();
                // In centre-title mode the code is sent as text and the keyword is the intent's
                // "name" extra.
                if(centerTitle){
                    requestGoodsList(1, String.valueOf(listType),getActivity().getIntent().getStringExtra("name"));
                }else{
                    requestGoodsPage(1, getChannelType(HomeSearchFragment.this), listType, getKeyword(HomeSearchFragment.this));

                }

            }
        };
        // The popup is sized from the full display metrics.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        sortPopup = new GroupListPopup(getContext(), dm.widthPixels, dm.heightPixels, 3);
        sortPopup.setVisibleItems(new int[]{0, 1, 2});
        // Popup selections take the same path as the tabs, so both reset paging identically.
        sortPopup.setListener(new GroupListPopup.GroupSelectListener() {
            @Override
            public void select(final int listType) {
                if (getSortListener(HomeSearchFragment.this) != null) {
                    getSortListener(HomeSearchFragment.this).onSortChanged(listType);
                }
            }
        });
        // createHeaderView also provides headTextView, headImageView and headProgressView, which
        // the callbacks below and the handler update.
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onPullDistance(int alreadyOffset) {

            }

            // The hint text switches on whether releasing now would trigger a refresh.
            @Override
            public void onPullEnable(boolean canRelease) {
                headTextView.setText(canRelease ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility( View.VISIBLE);
            }

            // Pull-to-refresh resets to page 1 and re-arms paging before requesting; the handler
            // later clears the spinner on success or failure.
            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility( View.GONE);
                headProgressView.setVisibility( View.VISIBLE);
                setPageNo(HomeSearchFragment.this, 1);
                resetLoadMore();
                if(centerTitle){
                    requestGoodsList(getPageNo(HomeSearchFragment.this), String.valueOf(getSortType(HomeSearchFragment.this)),getActivity().getIntent().getStringExtra("name"));
                }else{
                    requestGoodsPage(getPageNo(HomeSearchFragment.this), getChannelType(HomeSearchFragment.this), getSortType(HomeSearchFragment.this), getKeyword(HomeSearchFragment.this));

                }

            }
        });

        // The adapter is handed the same results list, so changes to results only show after the
        // notify calls in the handler.
        resultAdapter = new SearchRsultListAdapter1(getContext(), results);
        resultAdapter.setHasStableIds(true);
        // The load-more wrapper installed further down takes over as the RecyclerView adapter
        // around resultAdapter.
        search_result_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        search_result_listview.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            }
        });
        // Each tab gets its own TabClickListener; they hold no state of their own, only act on the
        // fragment's views.
        search_result_zh_layout.setOnClickListener(new TabClickListener());
        search_result_yjbl_layout.setOnClickListener(new TabClickListener());
        search_result_qhj_layout.setOnClickListener(new TabClickListener());
        search_result_xl_layout.setOnClickListener(new TabClickListener());
        search_result_chenged_layout.setOnClickListener(new TabClickListener());
        search_result_yjbl_layout.setVisibility(View.VISIBLE);
        // showSort is read only here, so setShowSort takes effect only if called before
        // onViewCreated.
        if(showSort){
            paixu_layout_2.setVisibility(View.VISIBLE);
        }else{
            paixu_layout_2.setVisibility(View.GONE);
        }
        // Wraps resultAdapter with footer, no-more and failure rows; onLoadMore fires when the
        // footer asks for another page.
        loadMoreAdapter = LoadMoreWrapper.with(resultAdapter).setFooterView(R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed).setLoadMoreEnabled(true).setListener(new LoadMoreAdapter.LoadMoreCallback() {
            @Override
            public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener loadMoreRequest) {
                // Keeps the request handle so resetLoadMore and the handler can toggle paging
                // later.
                HomeSearchFragment.setLoadMoreRequest(HomeSearchFragment.this, loadMoreRequest);

                // Starts the footer spinner, which is the background of more_img in the footer
                // layout.
                AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) getLoadMoreAdapter(HomeSearchFragment.this).footerView.findViewById(R.id.more_img)).getBackground();
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
                // Keyword mode just counts pages: 0 becomes 1, then 2, and so on.
                if(centerTitle){
                    requestGoodsList(incrementPageNo(HomeSearchFragment.this), String.valueOf(getSortType(HomeSearchFragment.this)),getActivity().getIntent().getStringExtra("name"));
                }else{
                    // In filtered mode pageNo 0 means nothing loaded yet, so page 1 is requested;
                    // otherwise pageNo already holds the "min_id" value from the last response
                    // (for example 57) and is sent as is.
                    if (getPageNo(HomeSearchFragment.this) == 0) {
                        requestGoodsPage(incrementPageNo(HomeSearchFragment.this), getChannelType(HomeSearchFragment.this), getSortType(HomeSearchFragment.this), getKeyword(HomeSearchFragment.this));
                    } else {
                        requestGoodsPage(getPageNo(HomeSearchFragment.this), getChannelType(HomeSearchFragment.this), getSortType(HomeSearchFragment.this), getKeyword(HomeSearchFragment.this));
                    }

                }
            }
        }).into(search_result_listview);

        // Scroll handling decides when pull-to-refresh may start.
        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            // The first attached child's top edge is used; with no children itemTop stays 0 and
            // refresh is allowed.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int itemTop = 0;
                if (recyclerView == null || recyclerView.getChildCount() == 0) {
                    itemTop = 0;
                } else {
                    itemTop = recyclerView.getChildAt(0).getTop();
                }
                // Refresh is enabled only while that top edge is not above the list's top, so
                // pulling mid-list scrolls instead of refreshing.
                swiperefreshlayout.setEnabled(itemTop>=0);
            }
        });

    }
    /**
     * Handles taps on the tabs and the layout switch, picking a sort code from the tapped view's
     * id and its arrow tag.
     */
    public class TabClickListener implements View.OnClickListener {
        /**
         * Puts every tab text in the off colour and every arrow in grey before the tapped tab is
         * highlighted.
         */
        public void resetTabColors() {
            search_result_zh_text.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_yjbl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_qhj_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_xl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // This tab sends no sort code itself; it opens the sort popup, whose selection
                // goes through sortListener.
                case R.id.search_result_zh_layout: {
                    resetTabColors();
                    search_result_zh_text.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);

                    //隐藏打开着的输入法
                    if (getActivity().getWindow().peekDecorView() != null) {
                        // Hides the soft keyboard first so it does not cover the popup.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // The popup is anchored to the sort bar.
                    getSortPopup(HomeSearchFragment.this).showIfAllowed(paixu_layout_2);
                    break;
                }
                case R.id.search_result_yjbl_layout: {
                    //佣金
                    resetTabColors();
                    search_result_yjbl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    if (getSortListener(HomeSearchFragment.this) != null) {
                        // Tag "0" means the up direction was last applied, so this tap sends 5 and
                        // stores "1"; any other tag, including none, sends 8 and stores "0".
                        if ("0".equals(yongjin_1.getTag())) {
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            getSortListener(HomeSearchFragment.this).onSortChanged(5);
                            yongjin_1.setTag("1");
                        } else {
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            getSortListener(HomeSearchFragment.this).onSortChanged(8);
                            yongjin_1.setTag("0");
                        }
                    }
                    break;
                }
                case R.id.search_result_qhj_layout: {
                    //券后价
                    resetTabColors();
                    search_result_qhj_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    if (getSortListener(HomeSearchFragment.this) != null) {
                        // Tag "0" sends 1 with the up arrow lit and stores "1"; any other tag
                        // sends 2 with the down arrow lit and stores "0".
                        if ("0".equals(youhuiquan_1.getTag())) {
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            getSortListener(HomeSearchFragment.this).onSortChanged(1);
                            youhuiquan_1.setTag("1");
                        } else {
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            getSortListener(HomeSearchFragment.this).onSortChanged(2);
                            youhuiquan_1.setTag("0");
                        }
                    }
                    break;
                }
                case R.id.search_result_xl_layout: {
                    //销量
                    resetTabColors();
                    search_result_xl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    if (getSortListener(HomeSearchFragment.this) != null) {
                        // Tag "0" sends 7 with the up arrow lit and stores "1"; any other tag
                        // sends 4 with the down arrow lit and stores "0".
                        if ("0".equals(xiaoliang_1.getTag())) {
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            xiaoliang_1.setTag("1");

                            getSortListener(HomeSearchFragment.this).onSortChanged(7);
                        } else {
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            xiaoliang_1.setTag("0");

                            getSortListener(HomeSearchFragment.this).onSortChanged(4);
                        }
                    }
                    break;
                }
                // Toggles both the fragment flag and the adapter's mode together, and swaps the
                // button icon, so the three never disagree.
                case R.id.search_result_chenged_layout: {
                    //横竖布局切换
                    if (isGridMode(HomeSearchFragment.this)) {

                        getResultAdapter(HomeSearchFragment.this).setGridMode(false);
                        setGridMode(HomeSearchFragment.this, false);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                    } else {
                        setGridMode(HomeSearchFragment.this, true);
                        getResultAdapter(HomeSearchFragment.this).setGridMode(true);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                    }
                    break;
                }
            }
        }
    }
    /**
     * 0 means no page loaded yet; in filtered mode it later holds the server's "min_id" rather
     * than a page count.
     */
    private int pageNo = 0;
    private int sortType = 0;
    public static int getSortType(HomeSearchFragment fragment) {
        return fragment.sortType;
    }

    public static int setSortType(HomeSearchFragment fragment, int sortType) {
        fragment.sortType = sortType;
        return fragment.sortType;
    }
    /**
     * Replaced in onViewCreated by the intent's "type" extra as text, "-1" when absent.
     */
    private String channelType = "-1";
    private String keyword = "";

    /**
     * Stores all four arguments first so refresh, sort and load-more can resend the same query.
     * The response arrives on a network callback and is posted to the handler.
     */
    public void requestGoodsPage(final int pageNo, String channelType, final int sortType, String keyword) {
        this.pageNo = pageNo;
        this.sortType = sortType;
        this.channelType = channelType;
        this.keyword = keyword;

        // categoryId comes from onViewCreated; an empty string means no "cid" extra was given.
        GoodsApi.getInstance(getContext()).searchGoodsFiltered(pageNo, categoryId, String.valueOf(sortType), channelType, keyword, new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {
                getHandler(HomeSearchFragment.this).sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap result) {
                // A response without "data" posts nothing, so the refresh spinner keeps running.
                if (result.get("data") != null) {
                    ArrayList goodsList = new ArrayList();
                    try {
                        // If "data" or "goodsList" is not the expected type, the empty list stays
                        // and is posted as an empty page.
                        HashMap data = (HashMap) result.get("data");
                        goodsList = (ArrayList) data.get("goodsList");
                    } catch (Exception e) {
                    }

                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = goodsList;
                    HashMap data = (HashMap) result.get("data");
                    // The server's "min_id" becomes arg1, which the handler stores as the next
                    // pageNo; "57" gives 57.
                    msg.arg1 = Integer.valueOf(String.valueOf(data.get("min_id")));
                    getHandler(HomeSearchFragment.this).sendMessage(msg);
                }
            }
        });
        // Runs right after the request is sent, without waiting for the response, and fills the
        // header slot from homeSlides.
        if (AppApplication.homeSlides != null) {
            Intent intent = getActivity().getIntent();
            String key = intent.getStringExtra("key");
            // When the launching intent has a "key" found in homeSlides, an entry takes the header
            // slot in front of the results. Its first element is an empty list and its second holds the "img"
            // value of each map in the stored list.
            if (!TextUtils.isEmpty(key)) {
                Object object = AppApplication.homeSlides.get(key);
                if (object == null) {
                    // A key with no homeSlides entry leaves the header slot as it is.
                    return;
                }
                ArrayList arrayList = new ArrayList();
                ArrayList imgItem = new ArrayList();
                arrayList.add(imgItem);
                ArrayList list = (ArrayList) object;
                ArrayList listItem = new ArrayList();
                String title = ((HashMap) list.get(0)).get("img").toString();
                // A map that fails the cast or lookup is skipped, so listItem can be shorter than
                // list.
                for (int i = 0; i < list.size(); i++) {
                    try {
                        listItem.add(String.valueOf(((HashMap) list.get(i)).get("img")));
                    } catch (Exception e) {

                    }
                }
                arrayList.add(listItem);
                // Overwrites slot 0 only, so the goods after it are untouched.
                results.set(0, arrayList);
                if (resultAdapter != null) {
                    resultAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Set from the intent's "CenterTitle" extra in onViewCreated; it picks the keyword search over
     * the filtered one everywhere.
     */
    private boolean centerTitle = false;

    /**
     * Centre-title layout: the intent's "name" is shown centred, and the search box and cancel
     * button are hidden.
     */
    private void showCenterTitleBar() {

        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.GONE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        Intent intent = getActivity().getIntent();
        String stringExtra = intent.getStringExtra("name");
        title_center.setText(stringExtra);
    }
    /**
     * Left-title layout: shows "name" on the left with the search box and cancel button visible.
     */
    private void showLeftTitleBar() {
        title_left.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.GONE);
        Intent intent = getActivity().getIntent();
        String stringExtra = intent.getStringExtra("name");
        title_left.setText(stringExtra);
        search_quxiao_btn.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);
    }
    /**
     * Sent as the category for both searches; replaced in onViewCreated.
     */
    private String categoryId = "1";
    /**
     * Builds the handler before the views, then reads the intent extras that decide mode and query
     * parameters.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        initViews();
        Intent intent = getActivity().getIntent();
        // Extras are read as ints and turned into strings; "type" 4 gives "4", absent gives "-1".
        channelType = String.valueOf(intent.getIntExtra("type", -1));
        int cid = intent.getIntExtra("cid", -1);
        // A missing "cid" gives an empty category; otherwise its value as text, for example 12
        // gives "12".
        if (cid == -1) {
            categoryId = "";
        } else {
            categoryId = String.valueOf(getActivity().getIntent().getIntExtra("cid", 1));

        }
        // Copied into the field only after initViews; the listeners read it when they fire, not
        // when installed.
        boolean centerTitle = getActivity().getIntent().getBooleanExtra("CenterTitle", false);
        this.centerTitle = centerTitle;
        if (centerTitle) {
            showCenterTitleBar();
        }else{
            showLeftTitleBar();
        }
        if(getActivity() instanceof MainTabAcitivity){
            titleBar_back.setVisibility(View.INVISIBLE);
        }
        // Types "4" and "5" each pick a drawable for a 180dp-high, centre-cropped image view.
        if (channelType.equals("4") || channelType.equals("5")) {
            ScreenUtils screenUtils = ScreenUtils.getInstance(getContext());
            int bannerHeight = screenUtils.dp2px(180);
            ImageView topImage = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
            topImage.setLayoutParams(layoutParams);
            topImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Drawable jhsDra = this.getResources().getDrawable(R.drawable.ic_jhs_top);
            Drawable tqgDra = this.getResources().getDrawable(R.drawable.ic_tqg_top);
            if (channelType.equals("4")) {
                topImage.setImageDrawable(jhsDra);
            } else if (channelType.equals("5")) {
                topImage.setImageDrawable(tqgDra);

            }
        }

    }

    /**
     * Keyword search used in centre-title mode; sortType arrives as text and is not stored here,
     * since the callers already set the field.
     */
    public void requestGoodsList(final int pageNo, String sortType, String keyword) {
        this.pageNo = pageNo;
        this.keyword = keyword;
        GoodsApi.getInstance(getContext()).searchGoodsByKeyword(pageNo, keyword, categoryId, sortType, new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {
                getHandler(HomeSearchFragment.this).sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap result) {
                if (result.get("data") != null) {
                    try {
                        Message msg = new Message();
                        msg.what = 0;
                        // The whole "data" value is posted as the page, and arg1 stays 0, so the
                        // handler does not touch pageNo.
                        msg.obj = result.get("data");
                        getHandler(HomeSearchFragment.this).sendMessage(msg);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public static boolean isCenterTitle(HomeSearchFragment fragment) {
        return fragment.centerTitle;
    }

    public static GroupListPopup getSortPopup(HomeSearchFragment fragment) {
        return fragment.sortPopup;
    }

    /**
     * Paired with setGridMode so the switch tab can read and flip the flag from the inner class.
     */
    public static boolean isGridMode( HomeSearchFragment f) {
        return f.gridMode;
    }

    public static boolean setGridMode( HomeSearchFragment f,boolean gridMode) {
        return  f.gridMode=gridMode;
    }

    /**
     * Defaults to showing the sort bar; only read in initViews.
     */
    private boolean showSort=true;
    public void setShowSort(boolean showSort) {
        this.showSort = showSort;
    }

    /**
     * Tapping the search box opens HomeMainSearchActivity instead of editing here.
     */
    @OnClick({R.id.search_layout, R.id.search_edit})
    public void onSearchClick(){
        startActivity(new Intent(getContext(),HomeMainSearchActivity.class));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the binding is kept in unbinder.
        rootView=inflater.inflate(R.layout.homesearchfragment_layout,null);
        unbinder=ButterKnife.bind(this,rootView);
        return rootView;
    }
}
