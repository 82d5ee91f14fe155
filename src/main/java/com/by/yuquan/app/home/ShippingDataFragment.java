/*
 * Shows a sortable, pageable goods list with a pull-to-refresh header, sort tabs and a list/grid
 * toggle, filled from GoodsApi.searchGoodsByOrder. onViewCreated builds the handler and the list,
 * then reads the launching intent's type, CenterTitle and cid extras to choose the title bar and
 * an optional banner. Sort tabs, the filter popup, pull refresh and the load-more footer all call
 * loadSearchResults, and loadKeywordResults is a public entry point. Both post the reply to
 * uiHandler, which rewrites the shared resultList and page fields and notifies the adapter.
 * resultList keeps an empty-string header placeholder at index 0, so goods start at index 1.
 */
package com.by.yuquan.app.home;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SearchResultListAdapter2;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.home.search.HomeSearchFragment;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.by.yuquan.base.view.TabStrip;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.ui.filter.GroupListPopup;
import app.util.ScreenUtils;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * rootView, unbinder, createHeaderView and the head text, image and progress views are not
 * declared in this class and come from BaseFragment.
 */
public class ShippingDataFragment extends BaseFragment {
    @BindView(R.id.tab_strip)
    public TabStrip tabStrip;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView( R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView( R.id.search_submit_text)
    public TextView search_submit_text;
    @BindView( R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView( R.id.title_left)
    public TextView title_left;
    @BindView( R.id.search_layout)
    public RelativeLayout search_layout;
    @BindView( R.id.search_edit)
    public EditText search_edit;
    /**
     * Created in initHandler without an explicit Looper, so it runs on the thread that called
     * onViewCreated; API callbacks post to it so all view and list changes happen there.
     */
    private Handler uiHandler;
    @BindView( R.id.search_result_chenged_layout)
    public LinearLayout search_result_chenged_layout;
    @BindView( R.id.search_result_zh_layout)
    public LinearLayout search_result_zh_layout;
    @BindView( R.id.search_result_yjbl_layout)
    public LinearLayout search_result_yjbl_layout;
    @BindView( R.id.search_result_qhj_layout)
    public LinearLayout search_result_qhj_layout;
    @BindView( R.id.search_result_xl_layout)
    public LinearLayout search_result_xl_layout;
    @BindView( R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;

    @BindView( R.id.search_result_chenged_img)
    public ImageView search_result_chenged_img;
    @BindView( R.id.xiaoliang_1)
    public ImageView xiaoliang_1;
    @BindView( R.id.xiaoliang_2)
    public ImageView xiaoliang_2;
    @BindView( R.id.youhuiquan_1)
    public ImageView youhuiquan_1;
    @BindView( R.id.youhuiquan_2)
    public ImageView youhuiquan_2;
    @BindView( R.id.yongjin_1)
    public ImageView yongjin_1;
    @BindView( R.id.yongjin_2)
    public ImageView yongjin_2;
    @BindView( R.id.search_result_zh_img)
    public ImageView search_result_zh_img;

    @BindView( R.id.search_result_zh_text)
    public TextView search_result_zh_text;
    @BindView( R.id.search_result_yjbl_txt)
    public TextView search_result_yjbl_txt;
    @BindView( R.id.search_result_qhj_txt)
    public TextView search_result_qhj_txt;
    @BindView( R.id.search_result_xl_txt)
    public TextView search_result_xl_txt;// 销量

    @BindView( R.id.search_result_listview)
    public RecyclerView search_result_listview;
    private SearchResultListAdapter2 resultAdapter;
    /**
     * True means the adapter is showing the grid; the toggle case in TabClickListener flips it
     * together with the adapter and the icon.
     */
    private boolean gridMode = false;
    /**
     * Handed over by the load-more wrapper in onLoadMore; the handler uses it to stop further
     * load-more calls once a later page comes back empty.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreSwitch;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Shared by the adapter and the handler; after setup only the handler clears or appends to it,
     * and it always re-adds the header placeholder first.
     */
    public ArrayList resultList = new ArrayList();
    /**
     * Holds the page index or the min_id cursor of the latest request, and stays 0 until the first
     * request is made.
     */
    private int page = 0;// 第几页（搜索结果的）
    /**
     * Last sort value requested; pull refresh and load more reuse it so they keep the chosen
     * order.
     */
    private int sortType = 0;
    private String type = "-1";//商品类型参数
    private String keyword = "";
    private String categoryId = "1";       //分类id
    /**
     * Screen width in pixels, read in onViewCreated and used to place the tab indicator.
     */
    private int screenWidth;
    /**
     * Set from the CenterTitle intent extra; when true the handler ignores min_id and counts pages
     * by one.
     */
    private boolean centerTitle = false;
    @BindView(R.id.group)
    public CollapsingToolbarLayout group;
    /**
     * Read only in setupResultList to show or hide paixu_layout_2, so a later change has no effect
     * on the shown view.
     */
    private boolean showSort = true;
    /**
     * Assigned at the start of setupResultList, before any tab listener is attached; each sort or
     * filter change goes through it and restarts at page 1.
     */
    private HomeSearchFragment.SortListener tabListener;
    /**
     * Built in setupResultList at full display size; a selection in it is passed on as a sort
     * value.
     */
    private GroupListPopup filterPopup;     //筛选商品列表视图
    public interface FilterListener {       //筛选商品的监听
        void onFilterChanged(int filterType);
    }

    /**
     * 排序tab及列表样式切换的点击监听
     */
    public class TabClickListener implements View.OnClickListener {

        /**
         * Every tab text goes to the off colour and every arrow goes to gray, so the clicked case
         * only has to light its own tab.
         */
        public void resetTabColors() {
            // 恢复所有tab为默认状态 ( 文字、图标 )
            search_result_zh_text
                    .setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_yjbl_txt
                    .setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_qhj_txt
                    .setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_xl_txt
                    .setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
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
            // The clicked view's id picks the sort value sent to tabListener and the indicator
            // offset; TabClickListener has no fields, so the separate instances behave alike.
            switch (view.getId()) {

                case R.id.search_result_zh_layout:// 综合排序
                    resetTabColors();
                    search_result_zh_text
                            .setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    // tabListener is already set here, because setupResultList assigns it before
                    // attaching this listener.
                    tabListener.onSortChanged(0);// 综合
                    // Offset 0 puts the indicator at the left edge.
                    tabStrip.scrollIndicatorTo(0);
                    break;

                case R.id.search_result_yjbl_layout:// 佣金比例
                    resetTabColors();
                    if(tabListener!=null){
                        tabListener.onSortChanged(5);// 佣金比例
                    }

                    search_result_yjbl_txt
                            .setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    // Division happens before multiplication: on a 1080-pixel screen 1080 / 5 =
                    // 216 and 216 * 2 = 432, the left edge of the third fifth.
                    tabStrip.scrollIndicatorTo(screenWidth / 5*2);
                    break;

                case R.id.search_result_qhj_layout:// 券后价
                    resetTabColors();
                    if(tabListener!=null){
                        // The tag on youhuiquan_1 records the direction. Tag "0" lights the up
                        // arrow, sends sort 1 and stores "1"; any other tag, including none,
                        // lights the down arrow, sends sort 2 and stores "0". Repeated clicks
                        // therefore alternate between the two. With a null tabListener both arrows
                        // stay gray and the tag is unchanged.
                        if ("0".equals(youhuiquan_1.getTag())) {
                            youhuiquan_1
                                    .setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            youhuiquan_2
                                    .setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            tabListener.onSortChanged(1);
                            youhuiquan_1.setTag("1");
                        } else {
                            youhuiquan_1
                                    .setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            youhuiquan_2
                                    .setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            tabListener.onSortChanged(2);
                            youhuiquan_1.setTag("0");
                        }
                    }


                    search_result_qhj_txt
                            .setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    // 648 on a 1080-pixel screen, the left edge of the fourth fifth.
                    tabStrip.scrollIndicatorTo(screenWidth / 5*3);
                    break;

                case R.id.search_result_xl_layout:// 销量
                    resetTabColors();
                    if(tabListener!=null){
                        tabListener.onSortChanged(4);// 销量
                    }

                    search_result_xl_txt
                            .setTextColor(getResources().getColor(R.color.searchResultTabColor_on));

                    // 216 on a 1080-pixel screen, the left edge of the second fifth.
                    tabStrip.scrollIndicatorTo(screenWidth / 5);
                    break;

                case R.id.search_result_chenged_layout:// 列表形式 变 网格形式
                    // Only switches the layout of the rows already loaded; no request is made.
                    if (gridMode) {
                        resultAdapter.setGridMode(false);
                        gridMode = false;
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                    } else {
                        gridMode = true;
                        // 使用网格布局样式
                        resultAdapter.setGridMode(true);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        // onViewCreated calls this before setupResultList, so uiHandler exists before any request
        // can be started.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // On failure the refresh indicator stops and a further page shows the failed
                    // footer. page is left as it was, so a retry requests the same value again.
                    case 400:// 请求失败
                        // Exceptions while stopping the refresh header are swallowed so the footer
                        // update below still runs.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        if (page > 1) {
                            loadMoreAdapter.setLoadFailed(true);
                            resultAdapter.notifyItemChanged(resultList.size());
                        }
                        break;
                    case 0:// 搜索成功
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // The goods for this page; loadSearchResults sends an empty list when the
                        // response data could not be read as a list.
                        ArrayList pageGoods = (ArrayList) msg.obj;

                        // A first page rebuilds the list from scratch. The header placeholder is
                        // restored and the footer is reset, because a refresh or a new sort can
                        // follow a finished or failed paging run.
                        if (page == 1) {// 第一页
                            resultList.clear();
                            resultList.add("");
                            loadMoreAdapter.setLoadMoreEnabled(true);
                            loadMoreAdapter.setLoadFailed(false);
                            // An empty first page hides the whole list and returns before page is
                            // advanced, so page stays 1.
                            if (pageGoods.size() == 0) {
                                search_result_listview.setVisibility(View.GONE);
                                return false;
                            } else {
                                search_result_listview.setVisibility(View.VISIBLE);
                            }
                        }

                        // An empty later page ends paging: the switch stops further onLoadMore
                        // calls and the footer turns into the no-more view. The footer is
                        // refreshed at resultList.size(); with the header plus 20 goods that is
                        // position 21.
                        if (pageGoods.size() == 0 && page != 1) {// 分页载入完成
                            loadMoreSwitch.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            resultAdapter.notifyItemChanged(resultList.size());
                            return false;
                        }

                        // lastoldsize is where the new goods begin. For example, 21 entries plus
                        // 20 new goods gives an insert of 20 items starting at position 21.
                        int lastoldsize = resultList.size();
                        for (int i = 0; i < pageGoods.size(); i++) {
                            resultList.add(
                                    pageGoods.get(i));
                        }
                        // Page 1 was cleared above, so a full refresh is needed there instead of a
                        // ranged insert.
                        if (page == 1) {
                            resultAdapter.notifyDataSetChanged();
                        } else {
                            resultAdapter.notifyItemRangeInserted(lastoldsize, pageGoods.size());
                        }

                        // 如果是总体查询 则切换为根据最小值id的查询
                        if (msg.arg1 != 0 && !centerTitle) {

                                // A non-zero arg1 is the response's min_id and becomes the next
                                // page value, so later load-more calls pass it as the page index
                                // instead of counting pages. Without a cursor (loadKeywordResults
                                // never sets arg1) and on center-title screens, page advances by
                                // one instead.
                                page = msg.arg1;

                        } else {
                            // Example: a center-title screen moves from page 1 to 2, while a
                            // search screen whose reply carried min_id 57 moves straight to 57.
                            page++;
                        }
                        break;

                }
                // Returning false lets the Handler also call its own handleMessage, which does
                // nothing in a plain Handler.
                return false;
            }
        });
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the ButterKnife binding is kept in
        // unbinder; the @BindView fields are only usable after this bind.
        rootView = inflater.inflate(R.layout.fragment_tb_entrance, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    /**
     * 准备搜索结果列表
     */
    private void setupResultList() {
        // The placeholder must be in the list before the adapter is created, so the header takes
        // position 0.
        resultList.add("");// 头布局占位
        // A sort change reloads page 1 with the current type and keyword, and stores the value in
        // sortType for later refresh and load-more calls.
        tabListener=new HomeSearchFragment.SortListener() {
            @Override
            public void onSortChanged(int sortType) {
                ShippingDataFragment.this.sortType=sortType;
                loadSearchResults(1, type, sortType, keyword);

            }
        };

        //搜索过滤视图的监听
        DisplayMetrics dm = new DisplayMetrics();
        // The full display size in pixels becomes the popup size.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int popupWidth = dm.widthPixels;
        int popupHeight = dm.heightPixels;
        filterPopup=new GroupListPopup(getContext(), popupWidth, popupHeight,3);
        filterPopup.setVisibleItems(new int[]{0,1,2});
        filterPopup.setListener(new GroupListPopup.GroupSelectListener() {
            @Override
            public void select(int filterType) {
                // A chosen filter is treated as a sort value and reloads page 1 through
                // tabListener.
                if (tabListener != null) tabListener.onSortChanged(filterType);
            }
        });
        // 设置顶部刷新组件
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout
                .setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
                    @Override
                    public void onPullEnable(boolean canRefresh) {
                        headTextView.setText(canRefresh ? "松开刷新" : "下拉刷新");
                        headImageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRefresh() {
                        headTextView.setText("正在刷新");
                        headImageView.setVisibility(View.GONE);
                        headProgressView.setVisibility(View.VISIBLE);

                        // Refresh always goes back to page 1, which makes the handler clear
                        // resultList and re-enable load more.
                        page=1;
                        loadSearchResults(page, type, sortType, keyword);// 重新请求数据
                    }

                    @Override
                    public void onPullDistance(int percent) {

                    }
                });

        // 设置搜索结果列表适配器
        resultAdapter = new SearchResultListAdapter2(getContext(), resultList);
        resultAdapter.setHasStableIds(true);
        // The adapter starts in grid mode while gridMode is still false; the performClick in
        // showCenterTitle or showSearchTitle sets gridMode to true, and after that the toggle and
        // the adapter agree.
        resultAdapter.setGridMode(true);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        search_result_listview.setLayoutManager(layoutManager);
        search_result_listview.setAdapter(resultAdapter);

        resultAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });



        // 设置搜索结果页、商品排序tab监听
        search_result_zh_layout.setOnClickListener(new TabClickListener());// 综合
        search_result_yjbl_layout.setOnClickListener(new TabClickListener());// 佣金比例
        search_result_qhj_layout.setOnClickListener(new TabClickListener());// 券后价

        search_result_xl_layout.setOnClickListener(new TabClickListener());// 销量
        search_result_chenged_layout.setOnClickListener(new TabClickListener());// 列表变网格
        search_result_yjbl_layout.setVisibility(View.VISIBLE);
        // Reflects showSort at the moment this method runs.
        paixu_layout_2.setVisibility(showSort?View.VISIBLE:View.GONE);

        // 设置加载更多的监听、配置进度条
        loadMoreAdapter = LoadMoreWrapper.with(resultAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener enabledSwitch) {
                        // The switch is kept so the handler can turn load more off after an empty
                        // page.
                        loadMoreSwitch = enabledSwitch;
                        // Starts the footer spinner; the background of more_img must be an
                        // AnimationDrawable for this cast.
                        ImageView img = (ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img);
                        final AnimationDrawable myAnim = (AnimationDrawable) img.getBackground();
                        if (myAnim != null)
                            myAnim.start();

                        // page 0 means nothing has been requested yet, so the first load asks for
                        // page 1. Otherwise the current page is reused, which after a successful
                        // search is the min_id cursor or the next page number.
                        if (page == 0) {
                            page++;
                            loadSearchResults(page, type, sortType, keyword);
                        } else {
                            loadSearchResults(page, type, sortType, keyword);
                        }
                    }
                })
                .into(search_result_listview);

        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 仅当列表滚动到顶部时允许下拉刷新
                int y = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    // Top of the first attached child; y stays 0 when the list has no children.
                    y = recyclerView.getChildAt(0).getTop();
                }
                // Refresh is allowed only while that top is at or below the list's top edge, so y
                // >= 0.
                swiperefreshlayout.setEnabled(y >= 0);
            }
        });
    }

    /**
     * Hides the search box and the cancel button and shows the intent's name extra as a fixed
     * title. The click on the toggle then puts gridMode in step with the adapter.
     */
    private void showCenterTitle() {
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.GONE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        title_center.setText(getActivity().getIntent().getStringExtra("name"));
        search_result_chenged_layout.performClick();
    }

    /**
     * Shows the search box with an empty left title and the cancel button. The submit text is
     * INVISIBLE, so it keeps its space in the layout. The toggle click syncs gridMode as in
     * showCenterTitle.
     */
    private void showSearchTitle() {
        title_left.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.GONE);
        title_left.setText("");
        search_quxiao_btn.setVisibility(View.VISIBLE);// 显示取消按钮
        search_layout.setVisibility(View.VISIBLE);
        search_submit_text.setVisibility(View.INVISIBLE);
        search_result_chenged_layout.performClick();
    }
@Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    // screenWidth and uiHandler must be ready before setupResultList attaches listeners that use
    // them.
    screenWidth = ScreenUtils.getInstance(getContext()).getScreenWidth();
    initHandler();
    setupResultList();
    // A missing type extra gives "-1"; any other int becomes its decimal string, for example 5
    // becomes "5".
    type = String.valueOf(getActivity().getIntent().getIntExtra("type", -1));
    if (getActivity().getIntent().getIntExtra("cid", -1) == -1) {
        categoryId = "";
    } else {
        categoryId = String.valueOf(getActivity().getIntent().getIntExtra("cid", 1));
    }
       // Decides the title bar below and whether the handler follows min_id.
       centerTitle = getActivity().getIntent().getBooleanExtra("CenterTitle", false);
    if (centerTitle) {
        showCenterTitle();
    } else {
        showSearchTitle();
    }
    // Inside MainTabAcitivity the back button is INVISIBLE, so it keeps its space but cannot be
    // tapped.
    if (getActivity() instanceof MainTabAcitivity) {
        titleBar_back.setVisibility(View.INVISIBLE);
    }

        // Only types "0" and "5" get a banner, 150 dp high after dp2px converts it to pixels,
        // added to the collapsing toolbar.
        if(type.equals("0")||type.equals("5")) {
            int bannerHeight = ScreenUtils.getInstance(getContext()).dp2px(150);
            ImageView bannerView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    bannerHeight
            );
            bannerView.setLayoutParams(layoutParams);
            bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bannerView.setImageDrawable(getResources().getDrawable(R.drawable.ic_ara_email));

            group.addView(bannerView);
        }


}
    /**
     * Finishes the whole hosting activity, not only this fragment.
     */
    @OnClick(R.id.titleBar_back)
    public void back(){
        getActivity().finish();
    }
    /**
     * 加载关键字搜索结果
     */
    public void loadKeywordResults(final int pageIndex, String sortIndex, final String keyword) {
        // The sort is given as a string and no arg1 is set, so after a success the handler
        // advances page by one; sortType and type keep their old values.
        page = pageIndex;
        this.keyword = keyword;
        GoodsApi.getInstance(getContext()).searchGoodsByOrder(pageIndex, keyword, sortIndex,
                new ApiCallback() {

                    @Override
                    public void onFailure(HashMap res) {
                        uiHandler.sendEmptyMessage(400);
                    }

                    @Override
                    public void onSuccess(HashMap res) {
                        if (res.get("data") != null) {
                            // If the nested data cannot be read, the exception is swallowed and no
                            // message is posted.
                            try {
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = ((HashMap) res.get("data")).get("data");
                                uiHandler.sendMessage(msg);
                            } catch (Exception e) {
                            }

                        }
                    }

                });
    }
    /**
     * 查询商品方式（总排序）
     */
    public void loadSearchResults(final int pageIndex, String type, final int sortIndex, final String keyword) {
        // All query fields are stored first so refresh and load more repeat the same query; page
        // is set when the request starts, and that is the value the handler checks on the reply.
        page = pageIndex;
        this.sortType = sortIndex;
        this.type = type;
        this.keyword = keyword;
        GoodsApi.getInstance(getContext()).searchGoodsByOrder(pageIndex, keyword, String.valueOf(sortIndex),
                new ApiCallback() {

                    @Override
                    public void onFailure(HashMap res) {
                        uiHandler.sendEmptyMessage(400);
                    }

                    @Override
                    public void onSuccess(HashMap res) {
                        if (res.get("data") != null) {


                            // Defaults to an empty list, so a data map without a readable goods
                            // list is handled like an empty page.
                            ArrayList resultArr = new ArrayList();
                            try {
                                resultArr = (ArrayList) ((HashMap) res.get("data")).get("data");
                            } catch (Exception e) {
                            }
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = resultArr;
                            // min_id reaches arg1 through its string form. If it is missing or not
                            // numeric, Integer.valueOf throws and no message is sent.
                            msg.arg1 = Integer.valueOf(String.valueOf(((HashMap) res.get("data")).get("min_id")));
                            uiHandler.sendMessage(msg);
                        }
                    }

                });
    }

    /**
     * Both the cancel button and the search box open HomeMainSearchActivity.
     */
    @OnClick({R.id.search_quxiao_btn, R.id.search_layout})
    public void onSearchClick() {
        startActivity(new Intent(getContext(), HomeMainSearchActivity.class));
    }

    /**
     * Only has an effect if called before setupResultList runs in onViewCreated.
     */
    public void setShowSort(boolean showSort) {
        this.showSort = showSort;
    }
}
