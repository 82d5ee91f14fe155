/*
 * Shows a searchable goods list that is paged from GoodsApi and configured by extras on the
 * launching Intent. When the "CenterTitle" extra is set it pages by keyword through
 * requestGoodsList; otherwise it pages through requestGoodsPage, which also places a slide header
 * in slot 0 of dataList. Sort tabs, the sort popup, pull-to-refresh and the load-more footer all
 * funnel into those two methods, through sortListener or directly with pageNo. API callbacks post
 * to a Handler on the main thread, and its message 0 merges goods into dataList, which the adapter
 * shares. onViewCreated must run initHandler and initViews before anything else here, because
 * later requests and clicks rely on the handler, adapters and listeners they create.
 */
package com.by.yuquan.app.classify;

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
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.home.search.HomeSearchFragment;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.by.yuquan.base.view.TabStrip;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.ui.filter.GroupListPopup;
import app.api.goods.GoodsApi;
import app.api.goods.ApiCallback;
import app.util.ScreenUtils;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 淘宝入口
 */
public class TbEntranceFragment extends BaseFragment {
    /**
     * The views below are bound by ButterKnife.bind in onCreateView and stay null before that, so
     * any code that touches them must run after onCreateView.
     */
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView(R.id.title_left)
    public TextView title_left;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;
    //搜索框
    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    //排序
    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;
    @BindView(R.id.search_result_zh_layout)
    public LinearLayout search_result_zh_layout;
    @BindView(R.id.search_result_zh_text)
    public TextView search_result_zh_text;
    @BindView(R.id.search_result_zh_img)
    public ImageView search_result_zh_img;
    @BindView(R.id.search_result_yjbl_layout)
    public LinearLayout search_result_yjbl_layout;
    @BindView(R.id.search_result_qhj_layout)
    public LinearLayout search_result_qhj_layout;
    @BindView(R.id.search_result_yjbl_txt)
    public TextView search_result_yjbl_txt;
    @BindView(R.id.yongjin_1)
    public ImageView yongjin_1;
    @BindView(R.id.yongjin_2)
    public ImageView yongjin_2;
    @BindView(R.id.search_result_qhj_txt)
    public TextView search_result_qhj_txt;
    @BindView(R.id.youhuiquan_1)
    public ImageView youhuiquan_1;
    @BindView(R.id.youhuiquan_2)
    public ImageView youhuiquan_2;
    @BindView(R.id.search_result_xl_layout)
    public LinearLayout search_result_xl_layout;

    @BindView(R.id.search_result_xl_txt)
    public TextView search_result_xl_txt;
    @BindView(R.id.xiaoliang_1)
    public ImageView xiaoliang_1;
    @BindView(R.id.xiaoliang_2)
    public ImageView xiaoliang_2;
    @BindView(R.id.search_result_chenged_layout)
    public LinearLayout search_result_chenged_layout;
    @BindView(R.id.search_result_chenged_img)
    public ImageView search_result_chenged_img;
    @BindView(R.id.group)
    public CollapsingToolbarLayout group;
    /**
     * Toggled by the search_result_chenged_layout tab. showLeftTitleBar clicks that tab once, so
     * in left-title mode the list opens in grid mode.
     */
    private boolean gridMode = false;//默认是列表
    /**
     * Shared with resultAdapter. Index 0 always holds the header entry: either the "" placeholder
     * or the slide list built in requestGoodsPage. Goods are appended from index 1 on.
     */
    public ArrayList dataList = new ArrayList();
    private SearchRsultListAdapter1 resultAdapter;
    /**
     * A value of 0 means nothing has loaded yet. In filtered mode each successful response
     * replaces it with that response's min_id, and the next load-more sends that value as the
     * page.
     */
    private int pageNo = 0;
    /**
     * Holds the last sort code sent. The tabs send 0, 5, 4, or 1 and 2 alternately, and popup
     * positions 0 to 2 are sent as the codes themselves.
     */
    private int sortType = 0;
    private String type = "-1";
    private String name = "";
    private String categoryId = "1";//分类ID
    private HomeSearchFragment.SortListener sortListener;
    /**
     * Created in onViewCreated without a Looper argument, so it takes the main thread's Looper,
     * and handleMessage can touch views.
     */
    private Handler handler;
    /**
     * Chooses the request path: true uses keyword search by the Intent's "name" extra, and false
     * uses the filtered search with type, categoryId and name.
     */
    private boolean centerTitle = false;
    /**
     * Stays null until the wrapper first calls onLoadMore. The handler keeps it so it can switch
     * load-more off at the end of the data and on again after a refresh.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
    private LoadMoreAdapter loadMoreAdapter;
    private boolean showSort = true; //显示排序
    private int screenWidth;

    public interface OnSortChangedListener {
        void onSortChanged(int sortType);
    }

    /**
     * Message 0 carries a goods list in obj and, in filtered mode, the next page cursor in arg1.
     * Message 400 signals a failed request and only stops the refresh indicators.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                switch (msg.what) {
                    case 0:
                        // Any exception from hiding the indicators is swallowed, so the list
                        // update below still runs.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        // In keyword mode obj is the raw "data" value from the response, so the
                        // cast expects that value to be a list as well.
                        ArrayList goodsList = (ArrayList) msg.obj;
                        // Page 1 means a fresh load or a refresh. The list is reset to its single
                        // entry at index 0 before new goods are appended, and an empty first
                        // page hides the list and returns early.
                        if (pageNo == 1) {
                            // Saving slot 0 first keeps a header that requestGoodsPage has already
                            // set. On an empty list an empty string takes its place, so index 0
                            // still exists for dataList.set(0, ...).
                            Object header = dataList.isEmpty() ? "" : dataList.get(0);
                            dataList.clear();
                            dataList.add(header);
                            if (loadMoreListener != null) {
                                loadMoreListener.setLoadMoreEnabled(true);
                            }
                            // Clearing the no-more footer lets a list that had reached its end
                            // load further pages after a refresh.
                            loadMoreAdapter.setShowNoMore(false);
                            if (goodsList == null || goodsList.size() == 0) {
                                // With no goods on the first page, the whole RecyclerView is
                                // hidden, and the header row goes with it.
                                search_result_listview.setVisibility(View.GONE);
                                return false;
                            } else {
                                search_result_listview.setVisibility(View.VISIBLE);
                            }

                        }
                        // An empty later page marks the end of the data. Load-more is disabled,
                        // the no-more view is shown instead of the failed view, and the position
                        // just past the last entry is redrawn.
                        if ((goodsList == null || goodsList.size() == 0) && pageNo != 1) {
                            loadMoreListener.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            resultAdapter.notifyItemChanged(dataList.size());
                            return false;
                        }
                        int olds = dataList.size();
                        dataList.addAll(goodsList);
                        resultAdapter.notifyDataSetChanged();
                        // Only filtered mode adopts the cursor. Keyword responses leave arg1 at
                        // its default of 0, so their pageNo advances only through ++pageNo in
                        // onLoadMore. Example: a filtered response with min_id 37 makes the next
                        // load-more request page 37.
                        if (msg.arg1 != 0) {
                            if (!centerTitle) {
                                pageNo = msg.arg1;
                            }
                        }
                        break;
                    // A failure does not touch dataList or pageNo, so the current list stays on
                    // screen.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Built in initViews with the full display size and three groups, all shown. A selected
     * position is forwarded unchanged as the sort code.
     */
    private GroupListPopup sortPopup;

    /**
     * Needs the bound views and must run before any request, since it creates resultAdapter and
     * loadMoreAdapter, which the handler uses. The "" added first reserves slot 0 for the header
     * before the adapter sees the list.
     */
    private void initViews() {
        dataList.add("");
        // Every sort change restarts at page 1, which makes the handler reset the list. Keyword
        // mode sends the code as a string and re-reads "name" from the Intent; filtered mode
        // reuses the stored type and name.
        sortListener = new HomeSearchFragment.SortListener() {
            @Override
            public void onSortChanged(int sortType) {
                TbEntranceFragment.this.sortType = sortType;
                if (centerTitle) {
                    requestGoodsList(1, String.valueOf(sortType), getActivity().getIntent().getStringExtra("name"));
                } else {
                    requestGoodsPage(1, type, sortType, name);
                }
            }
        };
        // The popup is sized to the full physical display, read from the window manager's default
        // display.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        sortPopup = new GroupListPopup(getContext(), dm.widthPixels, dm.heightPixels, 3);
        sortPopup.setVisibleItems(new int[]{0, 1, 2});
        sortPopup.setListener(new GroupListPopup.GroupSelectListener() {
            @Override
            public void select(int position) {
                if (sortListener != null) {
                    sortListener.onSortChanged(position);
                }
            }
        });

        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {

            @Override
            public void onPullDistance(int fraction) {
            }

            // pullUpOrDown true means the pull has gone far enough, so the text reads
            // release-to-refresh; otherwise it reads pull-down-to-refresh.
            @Override
            public void onPullEnable(boolean pullUpOrDown) {
                headTextView.setText(pullUpOrDown ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // Setting page 1 before the request is what makes the handler clear the goods and
                // re-enable load-more when the response arrives.
                pageNo = 1;
                if (centerTitle) {
                    requestGoodsList(pageNo, String.valueOf(sortType), getActivity().getIntent().getStringExtra("name"));
                } else {
                    requestGoodsPage(pageNo, type, sortType, name);
                }
            }
        });
        // The adapter holds the same dataList instance, so the handler's clear, set and addAll
        // calls become visible once it calls notifyDataSetChanged.
        resultAdapter = new SearchRsultListAdapter1(getContext(), dataList);
        resultAdapter.setHasStableIds(true);
        search_result_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        search_result_listview.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String tag = "==" + view.getTag();
            }
        });
        // The five tabs each get their own listener instance. This is harmless because the
        // selection state lives in outer fields and in the tag on youhuiquan_1.
        search_result_zh_layout.setOnClickListener(new TabClickListener());
        search_result_yjbl_layout.setOnClickListener(new TabClickListener());
        search_result_qhj_layout.setOnClickListener(new TabClickListener());
        search_result_xl_layout.setOnClickListener(new TabClickListener());
        search_result_chenged_layout.setOnClickListener(new TabClickListener());
        search_result_yjbl_layout.setVisibility(View.VISIBLE);
        // showSort is read only here, so setShowSort has an effect only if it is called before
        // onViewCreated.
        if (showSort) {
            paixu_layout_2.setVisibility(View.VISIBLE);
        } else {
            paixu_layout_2.setVisibility(View.GONE);
        }

        loadMoreAdapter = LoadMoreWrapper.with(resultAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener l) {
                        // Stored so the handler can disable or re-enable load-more later.
                        loadMoreListener = l;
                        // The footer's more_img background is expected to be an AnimationDrawable.
                        // It is started only when present.
                        ImageView moreView = (ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) moreView.getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start();   //启动帧动画
                        }
                        // Keyword paging increments every time (1, 2, 3...). Filtered paging turns
                        // an initial 0 into 1 and afterwards re-sends pageNo, which the handler
                        // has already set to the last min_id.
                        if (centerTitle) {
                            requestGoodsList(++pageNo, String.valueOf(sortType), getActivity().getIntent().getStringExtra("name"));
                        } else {
                            if (pageNo == 0) {
                                requestGoodsPage(++pageNo, type, sortType, name);
                            } else {
                                requestGoodsPage(pageNo, type, sortType, name);
                            }
                        }
                    }
                }).into(search_result_listview);
        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // An empty list leaves firstTop at 0, so pull-to-refresh stays enabled. Example: a
                // first child scrolled up by 40px has top -40, which disables refresh until it
                // returns to the top.
                int firstTop = 0;
                if (recyclerView == null || recyclerView.getChildCount() == 0) {
                    firstTop = 0;
                } else {
                    View firstVisibleChild = recyclerView.getChildAt(0);
                    if (firstVisibleChild != null) {
                        firstTop = firstVisibleChild.getTop();
                    }
                }
                // 列表顶部可见时才允许下拉刷新
                swiperefreshlayout.setEnabled(firstTop >= 0);
            }
        });

    }

    /**
     * Tapping the box or its layout opens HomeMainSearchActivity; no typing happens on this
     * screen.
     */
    @OnClick({R.id.search_edit, R.id.search_layout})
    public void onSearchClick() {
        startActivity(new Intent(getContext(), HomeMainSearchActivity.class));
    }

    private void showCenterTitleBar() {
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.GONE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        // The title text is the same Intent "name" extra that keyword requests use.
        title_center.setText(getActivity().getIntent().getStringExtra("name"));
    }

    /**
     * Shows the search box instead of a centered title. The performClick goes through
     * TabClickListener, so it must run after initViews has attached that listener. Starting from
     * gridMode false, it switches the adapter to grid.
     */
    private void showLeftTitleBar() {
        title_left.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.GONE);
        title_left.setText("");
        search_quxiao_btn.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);
        search_submit_text.setVisibility(View.INVISIBLE);
        search_result_chenged_layout.performClick();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and bound here, so the @BindView fields are ready before
        // onViewCreated runs.
        rootView = inflater.inflate(R.layout.fragment_tb_entrance, null, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        screenWidth = ScreenUtils.getInstance(getContext()).getScreenWidth();
        initHandler();
        initViews();
        // An absent "type" extra gives "-1". Types "4" and "5" add a banner further down.
        type = getActivity().getIntent().getIntExtra("type", -1) + "";
        // When "cid" is absent, categoryId is empty. Otherwise it is that number as text, for
        // example cid 12 gives "12"; the fallback 1 is never used because the extra is known to
        // exist.
        if(getActivity().getIntent().getIntExtra("cid", -1)==-1) {
            categoryId = "";
        }else{
            categoryId = getActivity().getIntent().getIntExtra("cid", 1) + "";//分类ID
        }
        centerTitle = getActivity().getIntent().getBooleanExtra("CenterTitle", false);
        if (centerTitle) {
            showCenterTitleBar();
        } else {
            showLeftTitleBar();
        }
        // INVISIBLE hides the back button but keeps its space, so the title bar layout does not
        // shift inside the tab activity.
        if (getActivity() instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.INVISIBLE);
        }

        // Types 4 and 5 add a 180dp centre-cropped image to the collapsing toolbar, each with its
        // own drawable.
        if (type.equals("4") || type.equals("5")) {
            int bannerHeight = ScreenUtils.getInstance(getContext()).dpToPx(180);
            ImageView imgView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
            imgView.setLayoutParams(params);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Drawable image = getResources().getDrawable(R.drawable.ic_jhs_top);
            Drawable image1 = getResources().getDrawable(R.drawable.ic_tqg_top);
            if (type.equals("4")) {
                imgView.setImageDrawable(image);
            } else if (type.equals("5")) {
                imgView.setImageDrawable(image1);
            }
            group.addView(imgView);
        }
    }

    @OnClick(R.id.titleBar_back)
    public void back() {
        getActivity().finish();
    }

    /**
     * Stores every argument in its field first, so refresh, sort changes and load-more repeat the
     * same query. Failure posts message 400, and success posts message 0 with the goods list and
     * min_id.
     */
    public void requestGoodsPage(final int pageNo,
                                 String type, int sort, String name) {
        this.pageNo = pageNo;
        this.sortType = sort;
        this.type = type;
        this.name = name;

        GoodsApi.getInstance(getContext()).searchGoodsFiltered(pageNo, categoryId, String.valueOf(sort), type, name, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
                handler.sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap map) {
                if (map.get("data") != null) {
                    ArrayList goodsList = new ArrayList();
                    // If the cast throws, goodsList stays an empty list. If "goodsList" is
                    // missing, the result is null; the handler treats both as an empty page.
                    try {
                        goodsList = (ArrayList) (((HashMap) map.get("data")).get("goodsList"));
                    } catch (Exception e) {

                    }
                    Message message = new Message();
                    message.what = 0;
                    message.obj = goodsList;
                    // min_id must be an integer value. String.valueOf of a missing key yields
                    // "null", which Integer.valueOf rejects with NumberFormatException before the
                    // message is sent.
                    message.arg1 = Integer.valueOf(String.valueOf(((HashMap) map.get("data")).get("min_id")));
                    handler.sendMessage(message);
                }
            }
        });


        // This runs right after the request is sent, without waiting for the response. It puts
        // the header entry into slot 0 of dataList: a two-element list holding an empty list, then
        // the img strings of the cached entries stored under the intent's "key".
        if (AppApplication.homeSlides != null) {
            String key = getActivity().getIntent().getStringExtra("key");
            if (!TextUtils.isEmpty(key)) {
                Object objs = AppApplication.homeSlides.get(key);
                // Without cached slides for this key, slot 0 keeps whatever header it already
                // holds.
                if (objs == null) {
                    return;
                }
                ArrayList mapList = new ArrayList();
                // The header's first element is an empty list, and the second is the image
                // strings.
                mapList.add(new ArrayList());
                ArrayList data = (ArrayList) objs;
                ArrayList imgs = new ArrayList();
                try {
                    ((HashMap) data.get(0)).get("img").toString();
                } catch (Exception e) {

                }
                // Entries that are not maps are skipped. An entry with no "img" adds the text
                // "null" through String.valueOf.
                for (int i = 0; i < data.size(); i++) {
                    try {
                        imgs.add(String.valueOf(((HashMap) data.get(i)).get("img")));
                    } catch (Exception e) {

                    }
                }
                mapList.add(imgs);
                // Relies on slot 0 existing, which initViews and the handler's page-1 reset
                // guarantee.
                dataList.set(0, mapList);
                if (resultAdapter != null)
                    resultAdapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Unlike requestGoodsPage, it does not store the sort, so callers keep sortType themselves.
     * The whole "data" value is posted and arg1 stays 0, so the handler never replaces pageNo from
     * this path.
     */
    public void requestGoodsList(final int pageNo, String sort, String name) {
        this.pageNo = pageNo;
        this.name = name;
        GoodsApi.getInstance(getContext()).searchGoodsByKeyword(pageNo, name, categoryId, sort, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
                handler.sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap map) {
                if (map.get("data") != null) {
                    try {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = map.get("data");
                        handler.sendMessage(message);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Each tab first greys every tab, then highlights itself, sends its sort code and moves the
     * indicator. The indicator offsets are fifths of screenWidth: 0, 1/5, 2/5 and 3/5.
     */
    public class TabClickListener implements View.OnClickListener {

        /**
         * Resets all four tab texts and every arrow to grey. Callers must run it before setting
         * their own highlight, or that highlight would be overwritten.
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
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.search_result_zh_layout:
                    resetTabColors();
                    search_result_zh_text.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    //综合排序
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    sortListener.onSortChanged(0);
                    //移动指示器
                    tabStrip.scrollIndicatorTo(0);
                    break;
                case R.id.search_result_yjbl_layout:
                    resetTabColors();
                    if (sortListener != null) {
                        sortListener.onSortChanged(5);
                    }
                    search_result_yjbl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    //移动指示器
                    tabStrip.scrollIndicatorTo(screenWidth / 5 * 2);
                    break;
                case R.id.search_result_qhj_layout:
                    resetTabColors();
                    if (sortListener != null) {
                        // The tag on youhuiquan_1 records the direction. A tag of "0" sends code 1
                        // and stores "1"; any other tag, including none, sends code 2 and stores
                        // "0", so taps alternate between 2 and 1.
                        if ("0".equals(youhuiquan_1.getTag())) {//上下切换
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            sortListener.onSortChanged(1);
                            youhuiquan_1.setTag("1");
                        } else {
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            sortListener.onSortChanged(2);
                            youhuiquan_1.setTag("0");
                        }
                    }


                    search_result_qhj_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    //移动指示器
                    tabStrip.scrollIndicatorTo(screenWidth / 5 * 3);
                    break;
                case R.id.search_result_xl_layout:
                    resetTabColors();
                    if (sortListener != null) {
                        sortListener.onSortChanged(4);
                    }
                    search_result_xl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    //移动指示器
                    tabStrip.scrollIndicatorTo(screenWidth / 5 * 1);
                    break;
                // Only switches the adapter layout and icon. The sort, the tab colours and the
                // page are left unchanged.
                case R.id.search_result_chenged_layout:
                    if (gridMode) {
                        resultAdapter.setGridMode(false);
                        gridMode = false;
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                    } else {
                        gridMode = true;
                        resultAdapter.setGridMode(true);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @BindView(R.id.tab_strip)
    public TabStrip tabStrip;

    /**
     * Must be called before the view is created, because initViews reads showSort once to show or
     * hide the sort bar.
     */
    public void setShowSort(boolean showSort) {
        this.showSort = showSort;
    }
}
