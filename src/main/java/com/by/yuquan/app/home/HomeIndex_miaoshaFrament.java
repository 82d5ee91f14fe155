/*
 * Shows a flash-sale goods list split into fifteen time-slot tabs and fetches it one page at a
 * time for the selected slot. Tab clicks, sideways swipes on the list, pull-to-refresh and the
 * load-more footer all end in loadGoods, which posts a cached page at once and then asks GoodsApi
 * for fresh data. Every result reaches the list through uiHandler: page 1 replaces goodsList,
 * later pages append, and a serial number drops replies to superseded requests. A separate
 * clipboard lookup sends GoodsApi's verdict to the same handler, which opens one of three search
 * dialogs. The static accessors let the anonymous callbacks and other classes read and set the
 * fragment's private state.
 */
package com.by.yuquan.app.home;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeIndexFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.HorizontalListView;
import com.by.yuquan.app.base.HorizontalRecyclerView;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.dialog.IntelligentSearchDialog;
import com.by.yuquan.app.component.adapter.AutoViewAdapter;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.recyclerpager.PageRecyclerView;

import app.ui.adapter.CountdownAdapter;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.common.JsonPrefs;
import app.dialog.LoadingDialog;
import app.model.ToggleState;
import app.util.JsonUtil;
import app.util.SharedPrefs;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Flash-sale page of the home pager. The header carries a horizontal strip of time-slot tabs and
 * the body is a paged goods list for the selected slot. List data and dialogs are delivered to the
 * UI through uiHandler, using these message codes: 0 is a list page, -1 is a load failure, 400
 * stops the refresh spinner, and 1000, 1001 and 1002 open the clipboard search dialogs.
 */
@SuppressLint("ValidFragment")
public class HomeIndex_miaoshaFrament extends BaseFragment {
    /**
     * Inflated once and kept for the fragment's lifetime, so a repeated onCreateView reuses it and
     * the null-guarded view lookups run only the first time.
     */
    public View rootView3;

    /**
     * 刷新控件
     */
    private SwipeRefreshLayoutHorizontal swipeRefreshLayout;

    /**
     * 回顶部按钮
     */
    private FloatingActionButton gotoTopButton;
    /**
     * Goods list that also reports sideways swipes, which move the selected time slot by one tab.
     */
    private HorizontalRecyclerView contentListView;
    /**
     * Header module list; once it is non-null the views count as built, and initContentViews only
     * reloads page 1.
     */
    private RecyclerView headRecyclerView;
    private final String tag = "HomeIndex_miaoshaFrament";
    private String categoryId = "0";
    /**
     * Outer pager handed to both the tab strip and the goods list through setViewPager; the
     * no-argument constructor leaves it null.
     */
    private PageRecyclerView viewPager;
    /**
     * Backing list of goodsAdapter, wrapped by loadMoreAdapter; only the handler's case 0 and the
     * slot-change paths modify it.
     */
    private ArrayList goodsList = new ArrayList();
    private HomeIndexFragmentAdapter goodsAdapter;
    /**
     * Index into timeSlots of the highlighted tab; updateButtonText reads it, and onSlide first
     * resets it from tabAdapter.getSelectedPosition.
     */
    private int selectedIndex = 0;
    /**
     * Always fifteen entries once built: getCount runs 1 to 15, and the enabled flag marks the one
     * selected tab.
     */
    private ArrayList<ToggleState> timeSlots = new ArrayList<>();
    /**
     * One-shot flag: the first collapse of the app bar with the tab strip on screen scrolls the
     * strip to the current slot, then sets this to false.
     */
    private boolean firstLoad = true;
    /**
     * Page being requested or last shown, starting at 1; loadGoods sets it and case 400 steps it
     * back after a later page fails.
     */
    private int pageNo = 0;
    public AutoViewAdapter headerAdapter;
    /**
     * Count of the selected slot as text; it is sent to the API, built into the cache key and,
     * minus 4, used as the tab strip scroll factor.
     */
    private String currentTimeSlot = "1";// 当前时间段
    private AppBarLayout appBarLayout;
    private LoadingDialog loadingDialog;
    /**
     * Set when loadGoods has already posted a cached page, so the network reply for that call only
     * refreshes the cache instead of posting the list a second time.
     */
    private boolean cacheHit = false;
    /**
     * Raised whenever page 1 is requested, so replies to earlier requests can be told apart.
     */
    private int requestSerial = 0;
    /**
     * Time in milliseconds at which the latest loadGoods call started; only getRequestStartTime
     * reads it.
     */
    private long requestStartTime = 0;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Holder passed to the most recent load-more callback; the handler uses it to switch further
     * loading off when a page is empty, short or failed.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreHolder;

    //头布局头导航相关
    public HorizontalListView tabListView;
    public CountdownAdapter tabAdapter;

    /**
     * Replaced by initHandler on every onCreateView; callbacks that reach it through getHandler at
     * reply time post to the newest instance.
     */
    private Handler uiHandler;

    /**
     * Stores the id and the outer pager; the pager must be set before onCreateView, because
     * initTimeSlots and initContentViews pass it on.
     */
    @SuppressLint("ValidFragment")
    public HomeIndex_miaoshaFrament(String id, PageRecyclerView viewpager) {
        this.categoryId = id;
        this.viewPager = viewpager;
    }

    public HomeIndex_miaoshaFrament() {
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //回到顶部
    @Override
    public void onInitData() {
        // Serves the go-to-top button: scrolls the goods list to its first row and moves the app
        // bar by minus the header's current y, so a header at y 0 gives offset 0.
        super.onInitData();
        contentListView.scrollToPosition(0);
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout
                .getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = (int) -headRecyclerView.getY();
            appBarLayoutBehavior.setTopAndBottomOffset(topAndBottomOffset);
        }

    }

    /**
     * Reads the first clipboard item, records it under CLIPBOARD_CONTENT and asks GoodsApi what it
     * points to while the loading dialog shows. Any exception before the request is sent, such as
     * a missing clip or item text, is caught and nothing further happens; blank text returns
     * early.
     */
    private void checkClipboard() {
        try {

            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = cmb.getPrimaryClip();

            ClipData.Item item = clip.getItemAt(0);

            String content = item.getText().toString().trim();
            if (TextUtils.isEmpty(content))
                return;

            String clipboardContent = String.valueOf(SharedPrefs.getString(getActivity(), "CLIPBOARD_CONTENT", ""));
            SharedPrefs.putString(getActivity(), "CLIPBOARD_CONTENT", content);

            final String clipboardText = content;

            if (loadingDialog != null) {
                loadingDialog.show();
            }
            GoodsApi.getInstance(getContext()).fetchByUrl(content, new ApiCallback() {
                @Override
                public void onFailure(HashMap responseHashMap) {
                    // The dialog is dismissed through the static getter on both outcomes, before
                    // any message is posted.
                    if (getLoadingDialog(HomeIndex_miaoshaFrament.this) != null
                            && getLoadingDialog(HomeIndex_miaoshaFrament.this).isShowing()) {
                        getLoadingDialog(HomeIndex_miaoshaFrament.this).dismiss();
                    }

                    Message message = new Message();
                    message.what = 4;
                    message.obj = clipboardText;
                    getHandler(HomeIndex_miaoshaFrament.this).sendMessage(message);
                }

                @Override
                public void onSuccess(HashMap responseHashMap) {
                    if (getLoadingDialog(HomeIndex_miaoshaFrament.this) != null
                            && getLoadingDialog(HomeIndex_miaoshaFrament.this).isShowing()) {
                        getLoadingDialog(HomeIndex_miaoshaFrament.this).dismiss();
                    }
                    Object goodsDetail = null;
                    String backurl = null;
                    int gtype = -1;
                    boolean jumpDetail = false;
                    boolean jumpShare = false;
                    // The reply only counts when code parses to 0 and data is present; otherwise
                    // every jump flag stays false and the clipboard text goes to the platform
                    // picker (1001).
                    HashMap data = (HashMap) responseHashMap.get("data");
                    int code = Integer.parseInt((String) responseHashMap.get("code"));
                    if (data != null && code == 0) {
                        HashMap goodsDetailHashMap = (HashMap) data.get("goods_detail");
                        // The goods type comes from goods_detail first; -1 remains when that map
                        // or its goods_type is absent.
                        if (goodsDetailHashMap != null && goodsDetailHashMap.get("goods_type") != null) {
                            gtype = Integer.parseInt((String) goodsDetailHashMap.get("goods_type"));
                        }

                        // Type 0 means the outer data object is consulted: its goods_type
                        // overrides gtype and its url becomes the back URL, then the share path
                        // (1002) is taken. Types 1 to 3 open the goods dialog (1000) with the
                        // detail map.
                        if (gtype == 0) {
                            if (data.get("goods_type") != null) {
                                gtype = Integer.parseInt((String) data.get("goods_type"));
                            }
                            if (data.get("url") != null) {
                                backurl = (String.valueOf(data.get("url")));
                            }
                            jumpShare = true;
                        } else if (gtype == 1 || gtype == 2 || gtype == 3) {
                            jumpDetail = true;
                        }

                        goodsDetail = goodsDetailHashMap;
                    }

                    //跳详情
                    if (jumpDetail) {
                        Message message = new Message();
                        message.what = 1000;
                        message.obj = goodsDetail;
                        getHandler(HomeIndex_miaoshaFrament.this).sendMessage(message);
                    } else if (jumpShare) {
                        {
                            Message message = new Message();
                            message.what = 1002;
                            HashMap hashMap = new HashMap();
                            // Type code for the back dialog: gtype 3 gives "21", gtype 1 gives
                            // "31", anything else, including 0 left unchanged, gives "11". For
                            // example, goods_detail type "0" with outer goods_type "3" sends type
                            // "21".
                            if (gtype == 3)
                                hashMap.put("type", "21");
                            else if (gtype == 1)
                                hashMap.put("type", "31");
                            else
                                hashMap.put("type", "11");
                            // Falls back to the raw clipboard text when the reply had no url.
                            hashMap.put("back_url", backurl == null ? clipboardText : backurl);
                            message.obj = hashMap;
                            getHandler(HomeIndex_miaoshaFrament.this).sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.what = 1001;
                        message.obj = clipboardText;
                        getHandler(HomeIndex_miaoshaFrament.this).sendMessage(message);
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    // 清空缓存的配置数据
    private void clearConfigCache() {
        // Overwrites six cached configuration entries with empty strings, so a later read finds
        // them empty.
        SharedPrefs.putString(getContext(), "FOOTERDATA", "");
        SharedPrefs.putString(getContext(), "THEME", "");
        SharedPrefs.putString(getContext(), "HOMEN_CONTENT", "");
        SharedPrefs.putString(getContext(), "HOMEN_CHILD_CONTENT", "");
        SharedPrefs.putString(getContext(), "MYSELFTCONFIG", "");
        SharedPrefs.putString(getContext(), "HOME_SLIDES_DATA", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static SwipeRefreshLayoutHorizontal getSwipeRefreshLayout(HomeIndex_miaoshaFrament home) {
        return home.swipeRefreshLayout;
    }


    /**
     * Order matters here: initHandler must come first so any load started by the next two calls
     * has a handler; initTimeSlots finds the tab strip and app bar that initContentViews then
     * uses. A new LoadingDialog is made on each call.
     */
    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (rootView3 == null) {
            rootView3 = inflater.inflate(R.layout.homeindexframent_layout, null);
        }
        initHandler();
        initTimeSlots();
        initContentViews();
        loadingDialog = new LoadingDialog(getActivity(), R.style.common_dialog);
        return rootView3;
    }

    private void initViews() {
        // Each lookup is guarded by null so repeat calls keep the existing views and the click
        // listener is attached once.
        if (tabListView == null) {
            tabListView = rootView3.findViewById(R.id.hlv_view);
        }

        if (appBarLayout == null) {
            appBarLayout = rootView3.findViewById(R.id.titleBarLayout);
        }

        if (gotoTopButton == null) {
            gotoTopButton = rootView3.findViewById(R.id.gotoTop_btn);
            gotoTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before the goods list exists do nothing, since onInitData needs that
                    // list and the header.
                    if (contentListView != null) {
                        onInitData();
                    }
                }
            });
        }
    }

    // 初始化HorizontalListView
    private void initTimeSlots() {
        // Example: at 13:00 the first build enables only count 8, the middle-row "12:00" entry,
        // and currentTimeSlot becomes "8". The first row is 1 to 5, the middle row 6 to 10 and the
        // last row 11 to 15, each repeating the five start times.
        initViews();
        Date date = new Date();
        int hour = date.getHours();
        // The list is built only once; later calls keep the entries and just re-highlight them.
        if (timeSlots.size() == 0) {
            timeSlots.add(new ToggleState("00:00", 1, false));
            timeSlots.add(new ToggleState("10:00", 2, false));
            timeSlots.add(new ToggleState("12:00", 3, false));
            timeSlots.add(new ToggleState("15:00", 4, false));
            timeSlots.add(new ToggleState("20:00", 5, false));

            timeSlots.add(new ToggleState("00:00", 6, hour >= 0 && hour < 10));
            timeSlots.add(new ToggleState("10:00", 7, hour >= 10 && hour < 12));
            timeSlots.add(new ToggleState("12:00", 8, hour >= 12 && hour < 15));
            timeSlots.add(new ToggleState("15:00", 9, hour >= 15 && hour < 20));
            timeSlots.add(new ToggleState("20:00", 10, hour >= 20 && hour < 24));

            timeSlots.add(new ToggleState("00:00", 11, false));
            timeSlots.add(new ToggleState("10:00", 12, false));
            timeSlots.add(new ToggleState("12:00", 13, false));
            timeSlots.add(new ToggleState("15:00", 14, false));
            timeSlots.add(new ToggleState("20:00", 15, false));

            // 初始化当前时间段
            for (int i = 0; i < timeSlots.size(); i++) {
                if (timeSlots.get(i).isEnabled()) {
                    currentTimeSlot = timeSlots.get(i).getCount() + "";
                }
            }
        } else {
            // Re-highlights without rebuilding: every entry is disabled, and on each pass for
            // indices 5 to 9 the entry for the current hour is enabled again. By the end, only
            // that middle-row entry is on; currentTimeSlot is not changed here.
            for (int i = 0; i < timeSlots.size(); i++) {
                if (i < 5) {
                    timeSlots.get(i).setEnabled(false);
                } else if (i < 10) {
                    timeSlots.get(i).setEnabled(false);
                    // 确定当前默认时间段
                    if (hour >= 0 && hour < 10) {
                        timeSlots.get(5).setEnabled(true);
                    } else if (hour >= 10 && hour < 12) {
                        timeSlots.get(6).setEnabled(true);
                    } else if (hour >= 12 && hour < 15) {
                        timeSlots.get(7).setEnabled(true);
                    } else if (hour >= 15 && hour < 20) {
                        timeSlots.get(8).setEnabled(true);
                    } else {
                        timeSlots.get(9).setEnabled(true);
                    }
                } else {
                    timeSlots.get(i).setEnabled(false);
                }
            }
        }

        // The tab adapter and its listeners are created once; later calls only change the enabled
        // flags shared with the existing adapter.
        if (tabAdapter == null) {
            tabAdapter = new CountdownAdapter(getActivity(), timeSlots);
            tabListView.setViewPager(viewPager);
            tabListView.setAdapter(tabAdapter);

            tabAdapter.notifyDataSetChanged();
            // Asks the strip's parent, at setup time, not to intercept its touch events, so
            // sideways drags on the tabs stay with the strip.
            tabListView.getParent().requestDisallowInterceptTouchEvent(true);//拦截左右滑动事件
            tabListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 切换时间段，选中当前位置，清空之前的goodsList
                    for (int i = 0; i < timeSlots.size(); i++) {
                        timeSlots.get(i).setEnabled(false);
                    }
                    selectedIndex = position;
                    timeSlots.get(position).setEnabled(true);
                    tabAdapter.notifyDataSetChanged();
                    currentTimeSlot = timeSlots.get(position).getCount() + "";
                    goodsList.clear();
                    goodsAdapter.notifyDataSetChanged();
                    pageNo = 1;
                    loadGoods(pageNo);
                }
            });

            tabListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Keyboard or focus selection only records the index; it neither loads goods
                    // nor changes highlighting.
                    selectedIndex = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        String scrollLog = "395scrollTo=" + (Integer.valueOf(currentTimeSlot) - 2);
        String countLog = "=========" + tabListView.getChildCount();
    }

    private void initContentViews() {
        // On a repeat onCreateView the views already exist, so only page 1 of the current slot is
        // reloaded.
        if (headRecyclerView != null) {
            // 加载数据
            loadGoods(1);
        } else {
            headRecyclerView = (RecyclerView) rootView3.findViewById(R.id.rv_view_head);
            // The header shows the application-wide module list from AppApplication rather than
            // per-slot data.
            headerAdapter = new AutoViewAdapter(getContext(), AppApplication.homeBodyModules);
            headRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
            headRecyclerView.setAdapter(headerAdapter);

            contentListView = (HorizontalRecyclerView) rootView3.findViewById(R.id.home_conten_listView);
            contentListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            goodsAdapter = new HomeIndexFragmentAdapter(getActivity(), goodsList);
            final RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
            contentListView.setLayoutManager(layoutManager);
            contentListView.setAdapter(goodsAdapter);
            contentListView.setViewPager(viewPager);

            contentListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // Estimates scroll distance as first visible position times that row's
                        // height minus its top. Example: position 2, height 150, top -40 gives
                        // 340, above 200, so the button shows. A null row view throws, and the
                        // catch leaves the button as it was.
                        int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        View item = layoutManager.findViewByPosition(findFirstVisibleItemPosition);
                        int itemheightd = item.getHeight();
                        // 滚动距离超过200时显示回顶部按钮
                        if (findFirstVisibleItemPosition * itemheightd - item.getTop() > 200) {
                            getGotoTopButton(HomeIndex_miaoshaFrament.this).setVisibility(View.VISIBLE);
                        } else {
                            getGotoTopButton(HomeIndex_miaoshaFrament.this).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            });

            contentListView.setOnleftrightfloorlister(new HorizontalRecyclerView.OnSlideListener() {

                @Override
                public void onSlide(boolean left) {
                    // Starts from the adapter's own selection so a swipe after a tap moves from
                    // the tapped tab.
                    selectedIndex = tabAdapter.getSelectedPosition();
                    // 忽略第一项和最后一项
                    if (left) {
                        //需忽略第一项和最后一项。即上一个下标为0就不执行
                        if ((selectedIndex - 1) == 0) {
                            // A left swipe never lands on index 0: from index 1 it returns, from 5
                            // it goes to 4, and from 0 it stays at 0.
                            return;
                        }
                        // Clamp for a start at index 0, where selectedIndex - 1 is negative.
                        if ((selectedIndex - 1) <= 0) {
                            selectedIndex = 0;
                        } else {
                            selectedIndex--;
                        }

                    } else {
                        //需忽略第一项和最后一项。即下一个下标为timeSlots.size()-1就不执行
                        if ((selectedIndex + 1) == timeSlots.size() - 1) {
                            // A right swipe never lands on the last index: with 15 slots, from 13
                            // it returns, from 5 it goes to 6.
                            return;
                        }
                        // Clamp for a start already at the last index, where selectedIndex + 1
                        // passes the end.
                        if ((selectedIndex + 1) >= timeSlots.size() - 1) {
                            selectedIndex = timeSlots.size() - 1;
                        } else {
                            selectedIndex++;
                        }
                    }
                    // Same reset as a tab tap: one tab enabled, list emptied, page 1 of the new
                    // slot requested.
                    for (int i = 0; i < timeSlots.size(); i++) {
                        timeSlots.get(i).setEnabled(false);
                    }
                    timeSlots.get(selectedIndex).setEnabled(true);
                    tabAdapter.notifyDataSetChanged();
                    currentTimeSlot = timeSlots.get(selectedIndex).getCount() + "";
                    goodsList.clear();
                    goodsAdapter.notifyDataSetChanged();
                    pageNo = 1;
                    loadGoods(pageNo);
                }
            });


            // 导航栏布局Behavior，允许拖动
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout
                    .getLayoutParams();
            // The cast assumes the app bar's layout params already carry an AppBarLayout.Behavior;
            // canDrag returning true allows drags that start on the app bar.
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });

            // 刷新控件
            swipeRefreshLayout = (SwipeRefreshLayoutHorizontal) rootView3.findViewById(R.id.swiperefreshlayout);
            swipeRefreshLayout.setHeaderView(createHeaderView(swipeRefreshLayout));
            swipeRefreshLayout.setFooterView(createFooterView(swipeRefreshLayout));
            swipeRefreshLayout.setTargetScrollWithLayout(true);
            swipeRefreshLayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {

                @Override
                public void onPullDistance(int distance) {

                }

                @Override
                public void onPullEnable(boolean enable) {
                    headTextView.setText(enable ? "松开刷新" : "下拉刷新");
                    headImageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onRefresh() {
                    headTextView.setText("正在刷新");
                    headImageView.setVisibility(View.GONE);
                    headProgressView.setVisibility(View.VISIBLE);

                    loadGoods(1);
                }

            });


            // 加载更多
            loadMoreAdapter = LoadMoreWrapper.with(goodsAdapter)
                    .setFooterView(R.layout.more_items_layout)
                    .setNoMoreView(R.layout.item_load_complete)
                    .setLoadFailedView(R.layout.item_load_failed)
                    .setShowNoMoreEnabled(true)
                    .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                        @Override
                        public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener loadMoreHolder) {
                            // Kept so the handler can later disable loading through it once a page
                            // comes back empty, short or failed.
                            HomeIndex_miaoshaFrament.this.loadMoreHolder = loadMoreHolder;
                            AnimationDrawable mAnimaitonAnimationDrawable = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView
                                    .findViewById(R.id.more_img)).getBackground();
                            if (mAnimaitonAnimationDrawable != null) {
                                mAnimaitonAnimationDrawable.start();
                            }
                            // Pre-increments, so after page 1 the first footer trigger requests
                            // page 2; loadGoods then stores that number in pageNo.
                            loadGoods(++pageNo);
                        }
                    })
                    .into(contentListView);

            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                    // Refresh is allowed only while the app bar is fully expanded (offset 0 or
                    // more), so pulling down with a collapsed bar scrolls instead of refreshing.
                    if (verticalOffset >= 0) {
                        if (getSwipeRefreshLayout(HomeIndex_miaoshaFrament.this) != null) {
                            getSwipeRefreshLayout(HomeIndex_miaoshaFrament.this).setEnabled(true);
                        }
                    } else {
                        if (getSwipeRefreshLayout(HomeIndex_miaoshaFrament.this) != null) {
                            getSwipeRefreshLayout(HomeIndex_miaoshaFrament.this).setEnabled(false);
                        }
                        if (firstLoad) {
                            if (tabListView.getLocalVisibleRect(new Rect()))
                            {

                                // A fresh view for tab 0 measured with unspecified sizes gives one
                                // tab's natural width. Example: width 100 and slot "8" scroll the
                                // strip 400 pixels, four tabs.
                                final View item = tabAdapter.getView(0, null, tabListView);
                                item.measure(0, 0);
                                // Posted to the handler, so the scroll runs after the offset
                                // callback returns; firstLoad is cleared once the strip is
                                // visible, so this happens at most once.
                                getHandler(HomeIndex_miaoshaFrament.this).post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        tabListView.scrollToX(item.getMeasuredWidth() * (Integer.parseInt(currentTimeSlot) - 4));
                                    }
                                });


                                firstLoad = false;
                            }
                        }
                    }

                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // 初始化消息处理
    private void initHandler() {
        // Runs on the thread that calls onCreateView, so every message below is handled on that
        // thread and may touch views.
        uiHandler = new Handler(new Handler.Callback() {

            @SuppressLint("LongLogTag")
            @Override
            public boolean handleMessage(Message msg) {
                ArrayList itemslist;
                switch (msg.what) {

                    // Sent by a failed network call of any request; it carries no serial, so it is
                    // never dropped as stale.
                    case 400: {
                        try {
                            getSwipeRefreshLayout(HomeIndex_miaoshaFrament.this).setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // A failed further page is asked for again on retry.
                        if (pageNo > 1) {
                            // Example: page 3 fails, pageNo drops to 2, and the next footer
                            // trigger pre-increments back to 3, so the same page is asked for
                            // again.
                            pageNo--;
                            loadMoreAdapter.setLoadFailed(true);
                            goodsAdapter.notifyItemChanged(goodsList.size());
                        }
                        break;
                    }
                    case 1000: {//跳详情
                        HashMap hashMap = (HashMap) msg.obj;
                        showIntelligentSearchDialog(getActivity(), null, hashMap, IntelligentSearchDialog.DialogType.SHOWGOODS);
                        break;
                    }

                    case 1001: {//弹出选择平台
                        String clipboardContent = (String) msg.obj;
                        showIntelligentSearchDialog(getActivity(), clipboardContent, null, IntelligentSearchDialog.DialogType.SELECTPLATFORM);
                        break;
                    }
                    case 1002: {
                        HashMap hashMap = (HashMap) msg.obj;
                        showIntelligentSearchDialog(getActivity(), null, hashMap, IntelligentSearchDialog.DialogType.BACK);
                        break;
                    }


                    case 0: {
                        // A reply to a request made before the latest first page is dropped.
                        if (msg.arg1 != requestSerial) {
                            return false;
                        }
                        try {
                            getSwipeRefreshLayout(HomeIndex_miaoshaFrament.this).setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }

                        // 更新按钮文字
                        updateButtonText();
                        // Every page delivery re-centres the tab strip by tab width times (slot
                        // minus 4), as in the first-collapse scroll.
                        final View item = tabAdapter.getView(0, null, tabListView);
                        item.measure(0, 0);
                        tabListView.scrollToX(item.getMeasuredWidth() * (Integer.parseInt(currentTimeSlot) - 4));
                        String scrollLog = "517scrollTo=" + (Integer.parseInt(currentTimeSlot) - 4);

                        // On page 1 the list is replaced rather than appended. An empty first page
                        // leaves the list empty and skips the load-more changes below.
                        itemslist = (ArrayList) msg.obj;
                        // loadGoods has already stored the requested page in pageNo, so this test
                        // tells a fresh first page from a later one.
                        if (pageNo == 1) {
                            goodsList.clear();
                            goodsAdapter.notifyDataSetChanged();
                            loadMoreAdapter.setLoadMoreEnabled(true);
                            loadMoreAdapter.setLoadFailed(false);
                            if (itemslist.size() == 0) {
                                return false;
                            }
                        }

                        // 列表为空并且页号不为1，则显示没有更多的提示
                        if (itemslist.size() == 0 && pageNo != 1) {
                            // An empty later page ends paging: the holder and wrapper both stop
                            // loading, and the row one past the last goods row is redrawn.
                            loadMoreHolder.setLoadMoreEnabled(false);
                            loadMoreAdapter.setLoadFailed(true);
                            loadMoreAdapter.setLoadMoreEnabled(false);
                            goodsAdapter.notifyItemChanged(goodsList.size());
                            return false;
                        }
                        // 显示内容
                        int positionStart = goodsList.size();
                        // New rows go after the current ones, so positionStart is the old size.
                        // Example: 10 rows plus 10 new gives insertion at 10 with count 10.
                        goodsList.addAll(itemslist);
                        // Fewer than five rows in total means no further page is expected, so
                        // load-more stops after the insert. Example: a first page of 3 leaves 3
                        // rows and never requests page 2.
                        if (goodsList.size() < 5) {
                            goodsAdapter.notifyItemRangeInserted(positionStart, itemslist.size());
                            loadMoreHolder.setLoadMoreEnabled(false);
                            loadMoreAdapter.setLoadFailed(false);
                            goodsAdapter.notifyItemChanged(goodsList.size());
                        } else {
                            // 更新界面
                            goodsAdapter.notifyItemRangeInserted(positionStart, itemslist.size());
                        }

                        break;
                    }

                    // Sent when the reply's data list is missing or empty; it is dropped if stale,
                    // like case 0.
                    case -1: {
                        if (msg.arg1 != requestSerial) {
                            return false;
                        }
                        try {
                            getSwipeRefreshLayout(HomeIndex_miaoshaFrament.this).setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }

                        // Same tab re-centring as case 0, so the strip is placed even when no
                        // goods arrive.
                        final View item = tabAdapter.getView(0, null, tabListView);
                        item.measure(0, 0);
                        tabListView.scrollToX(item.getMeasuredWidth() * (Integer.parseInt(currentTimeSlot) - 4));
                        String scrollLog = "552scrollTo=" + (Integer.parseInt(currentTimeSlot) - 4);

                        // 加载数据失败
                        loadMoreHolder.setLoadMoreEnabled(false);
                        // A failure on any page, the first included, marks the footer as failed
                        // and turns loading off; goodsList keeps whatever it held.
                        loadMoreAdapter.setLoadFailed(true);
                        loadMoreAdapter.setLoadMoreEnabled(false);
                        goodsAdapter.notifyItemChanged(goodsList.size());
                        break;
                    }

                }
                return false;
            }
        });
    }

    /**
     * 根据当前时间段加载数据
     *
     * @param pageNo 当前页号。第一页为1
     */
    @SuppressLint("LongLogTag")
    private void loadGoods(int pageNo) {
        // Every call resets cacheHit and stores the page number before anything is posted, so the
        // handler's page tests use this request's number.
        requestStartTime = new Date().getTime();
        cacheHit = false;
        this.pageNo = pageNo;
        // Only first pages raise the serial, so later pages share the serial of the first page
        // they continue, and a new first page makes all pending replies stale.
        if (pageNo == 1) {
            requestSerial++;
        }
        // Captured now so both the cached post and the network reply carry this request's serial
        // even if requestSerial changes before they arrive.
        final int serial = requestSerial;
        // 以页号和时间段作为缓存key
        final String cacheKey = "getMiaoshaGoodsList" + pageNo + currentTimeSlot + String.valueOf(this.pageNo);
        // The key joins the page number, the slot and the page number again; for page 2 of slot
        // "8" it is getMiaoshaGoodsList282.
        String miaoshaGoodsListStr = JsonPrefs.getInstance().getString(getContext(), cacheKey);
        if (!TextUtils.isEmpty(miaoshaGoodsListStr)) {
            // 解析数据
            try {
                // A cached entry that fails to parse, or parses to an empty list, is ignored and
                // the request goes on to the network.
                ArrayList array = (ArrayList) JsonUtil.parseJson(miaoshaGoodsListStr);
                if (array != null && array.size() > 0) {

                    Message message = new Message();
                    message.what = 0;
                    message.obj = array;
                    message.arg1 = serial;
                    uiHandler.sendMessage(message);
                    cacheHit = true;
                }
            } catch (Exception e) {
            }
        }
        // List data arrives through onSuccess here, while onFailure only stops the refresh
        // spinner.
        GoodsApi.getInstance(getContext()).fetchMiaoshaGoods(currentTimeSlot, String.valueOf(this.pageNo), new ApiCallback() {
            @Override
            public void onFailure(HashMap responseHashMap) {
                getHandler(HomeIndex_miaoshaFrament.this).sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap responseHashMap) {
                // Only a non-empty list is cached and posted; null, a non-list that fails the cast
                // in this callback, or an empty list leads to the failure message instead.
                ArrayList dataList = (ArrayList) responseHashMap.get("data");
                if (dataList != null && dataList.size() > 0) {

                    if (dataList.size() > 0)
                        JsonPrefs.getInstance().putObject(HomeIndex_miaoshaFrament.this.getContext(), cacheKey, dataList);

                    // After a cache hit the fresh data only replaces the cache entry and appears
                    // on the next load of that page.
                    if (!cacheHit) {

                        Message message = new Message();
                        message.what = 0;
                        message.obj = dataList;
                        message.arg1 = serial;
                        getHandler(HomeIndex_miaoshaFrament.this).sendMessage(message);

                    }
                } else {
                    // An empty reply reaches case -1, which disables load-more for any page,
                    // including page 1.
                    Message message = new Message();
                    message.what = -1;
                    message.arg1 = serial;
                    getHandler(HomeIndex_miaoshaFrament.this).sendMessage(message);
                }
            }
        });
    }

    /**
     * 更新商品列表的按钮文字
     */
    private void updateButtonText() {
        // The label depends on the selected slot's count and the current hour. Counts below 7
        // always get 马上抢. Before 10:00 every count from 7 up gets the slot's time followed by 开枪.
        // From 10:00 the cut-off count rises one per period, 8, 9, 10 and 11, with counts at or
        // below it getting 马上抢. Example: at 13:00, count 9 gets 马上抢, and count 11, the "00:00" of
        // the last row, gets "00:00开枪".
        int clickedTimeIndex = timeSlots.get(selectedIndex).getCount();// 点击的时间段
        Date date = new Date();
        int ddhour = date.getHours();
        if (clickedTimeIndex < 7) {
            goodsAdapter.setButtonText("马上抢");
        }
        else if ((ddhour >= 0 && ddhour < 10)) {
            if (clickedTimeIndex == 7) {
                goodsAdapter.setButtonText(
                        timeSlots.get(selectedIndex).getName() + "开枪");
            } else {
                goodsAdapter.setButtonText(
                        timeSlots.get(selectedIndex).getName() + "开枪");
            }
        } else if (ddhour >= 10 && ddhour < 12) {
            if (clickedTimeIndex == 8) {
                goodsAdapter.setButtonText("马上抢");
            } else if (clickedTimeIndex < 8) {
                goodsAdapter.setButtonText("马上抢");
            } else {
                goodsAdapter.setButtonText(
                        timeSlots.get(selectedIndex).getName() + "开枪");
            }
        } else if (ddhour >= 12 && ddhour < 15) {
            if (clickedTimeIndex == 9) {
                goodsAdapter.setButtonText("马上抢");
            } else if (clickedTimeIndex < 9) {
                goodsAdapter.setButtonText("马上抢");
            } else {
                goodsAdapter.setButtonText(
                        timeSlots.get(selectedIndex).getName() + "开枪");
            }
        } else if (ddhour >= 15 && ddhour < 20) {
            if (clickedTimeIndex == 10) {
                goodsAdapter.setButtonText("马上抢");
            } else if (clickedTimeIndex < 10) {
                goodsAdapter.setButtonText("马上抢");
            } else {
                goodsAdapter.setButtonText(
                        timeSlots.get(selectedIndex).getName() + "开枪");
            }
        } else if (ddhour >= 20) {
            if (clickedTimeIndex == 11) {
                goodsAdapter.setButtonText("马上抢");
            } else if (clickedTimeIndex < 11) {
                goodsAdapter.setButtonText("马上抢");
            } else {
                goodsAdapter.setButtonText(
                        timeSlots.get(selectedIndex).getName() + "开枪");
            }
        }
    }

    /**
     * 回到顶部按钮
     */
    public static FloatingActionButton getGotoTopButton(HomeIndex_miaoshaFrament home) {
        // Static accessors like this one let the anonymous callbacks and outside classes reach
        // private fields through an explicit instance.
        return home.gotoTopButton;
    }

    /**
     * 加载更多状态
     */
    public static LoadMoreAdapter.OnLoadMoreListener getLoadMoreHolder(HomeIndex_miaoshaFrament home) {

        return home.loadMoreHolder;
    }

    /**
     * 商品列表适配器
     */
    public static HomeIndexFragmentAdapter getGoodsAdapter(HomeIndex_miaoshaFrament home) {

        return home.goodsAdapter;
    }

    /**
     * 加载更多适配器
     */
    public static LoadMoreAdapter getLoadMoreAdapter(HomeIndex_miaoshaFrament home) {

        return home.loadMoreAdapter;
    }

    /**
     * 商品列表
     */
    public static ArrayList getGoodsList(HomeIndex_miaoshaFrament home) {

        return home.goodsList;
    }

    public static String setCurrentTimeSlot(HomeIndex_miaoshaFrament home, String currentTimeSlot) {
        // Sets the slot used by the next load and cache key; the tab highlighting is left
        // unchanged. Returns the value passed in.
        home.currentTimeSlot = currentTimeSlot;
        return currentTimeSlot;
    }

    /**
     * 当前时间段
     */
    public static String getCurrentTimeSlot(HomeIndex_miaoshaFrament home) {

        return home.currentTimeSlot;
    }

    /**
     * 选中时间段下标
     */
    public static int getSelectedIndex(HomeIndex_miaoshaFrament home) {
        return home.selectedIndex;
    }

    public static int setSelectedIndex(HomeIndex_miaoshaFrament home, int selectedIndex) {
        // Changes only the index read by updateButtonText and the tab callbacks; no tab is
        // re-highlighted and nothing is reloaded.
        home.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    /**
     * 时间段集合
     */
    public static ArrayList getTimeSlots(HomeIndex_miaoshaFrament home) {

        return home.timeSlots;
    }

    /**
     * 当前页
     */
    public static int getPageNo(HomeIndex_miaoshaFrament home) {
        return home.pageNo;
    }

    public static int setPageNo(HomeIndex_miaoshaFrament home, int pageNo) {
        // Sets the page the next load-more pre-increments from; loadGoods overwrites it with the
        // page it requests.
        home.pageNo = pageNo;
        return pageNo;
    }

    public static int incrementPageNo(HomeIndex_miaoshaFrament home) {
        // Returns the new number, so a caller at page 2 gets 3 and the fragment now holds 3.
        int temp = home.pageNo + 1;
        setPageNo(home, temp);
        return temp;
    }

    public static long getRequestStartTime(HomeIndex_miaoshaFrament home) {
        return home.requestStartTime;
    }

    public static boolean setFirstLoad(HomeIndex_miaoshaFrament home, boolean firstLoad) {
        home.firstLoad = firstLoad;
        return firstLoad;
    }

    public static boolean isFirstLoad(HomeIndex_miaoshaFrament home) {
        // True until the first collapse of the app bar with the tab strip on screen has scrolled
        // the strip.
        return home.firstLoad;
    }

    public static boolean isCacheHit(HomeIndex_miaoshaFrament home) {
        // Reflects only the latest loadGoods call, since each call resets it.
        return home.cacheHit;
    }

    public static void refreshButtonText(HomeIndex_miaoshaFrament home) {
        // Recomputes the goods button label from the current hour and the selected tab.
        home.updateButtonText();

    }

    public static void reloadGoods(HomeIndex_miaoshaFrament home, int pageNo) {
        // Same as the internal load: page 1 raises the request serial and replaces the list when
        // the reply arrives.
        home.loadGoods(pageNo);

    }

    public static LoadingDialog getLoadingDialog(HomeIndex_miaoshaFrament home) {
        // Null until onCreateView has run.
        return home.loadingDialog;
    }

    public static LoadMoreAdapter.OnLoadMoreListener setLoadMoreHolder(HomeIndex_miaoshaFrament home,
                                                                       LoadMoreAdapter.OnLoadMoreListener loadMoreHolder) {
        // Replaces the holder the handler uses to stop further loading; returns the value passed
        // in.
        home.loadMoreHolder = loadMoreHolder;
        return loadMoreHolder;
    }

    public static HorizontalRecyclerView getContentListView(HomeIndex_miaoshaFrament home) {
        return home.contentListView;
    }

    public static Handler getHandler(HomeIndex_miaoshaFrament home) {
        // Returns the handler current at the moment of the call, which is the one made by the most
        // recent onCreateView.
        return home.uiHandler;
    }

}
