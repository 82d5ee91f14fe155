/*
 * Shows a goods search result list for one category and keyword. The title, category and type come
 * from the host activity's intent. Results load page by page into a RecyclerView wrapped with a
 * load-more footer, and a sort row plus a popup pick the sort code. Network results reach the UI
 * as Messages posted to messageHandler, which appends or clears result rows and updates the
 * load-more footer. pageNumber, sortMode, typeFilter and keyword are shared state: the load
 * methods write them, and refresh, sort change and load-more read them back. centerTitleMode picks
 * the keyword search request over the filtered goods request.
 */
package com.by.yuquan.app.home.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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
import com.google.gson.Gson;

import com.bycc.loadmorewrapper.LoadMoreWrapper;
import app.util.RefreshLayoutEvents;
import app.api.goods.ApiCallback;
import app.api.goods.ApiService;
import app.api.goods.GoodsApi;
import app.home.section.editor.ModuleRenderer;
import app.ui.filter.GroupListPopup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fields and the createHeaderView method that this class uses but does not declare (rootView,
 * unbinder, headTextView, headImageView, headProgressView) are inherited from BaseFragment.
 */
public class HomeTianmaoSearchFragment extends BaseFragment {
    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView(R.id.title_left)
    public TextView title_left;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.right_search_img)
    public ImageView right_search_img;
    /**
     * 搜索结果TabControll
     */
    @BindView(R.id.search_result_zh_layout)
    public LinearLayout search_result_zh_layout;
    @BindView(R.id.search_result_zh_text)
    public TextView search_result_zh_text;
    @BindView(R.id.search_result_zh_img)
    public ImageView search_result_zh_img;
    @BindView(R.id.search_result_yjbl_layout)
    public LinearLayout search_result_yjbl_layout;
    @BindView(R.id.search_result_yjbl_txt)
    public TextView search_result_yjbl_txt;
    @BindView(R.id.yongjin_1)
    public ImageView yongjin_1;
    @BindView(R.id.yongjin_2)
    public ImageView yongjin_2;
    @BindView(R.id.search_result_qhj_layout)
    public LinearLayout search_result_qhj_layout;
    @BindView(R.id.search_result_qhj_txt)
    public TextView search_result_qhj_txt;
    @BindView(R.id.youhuiquan_1)
    public ImageView youhuiquan_1;
    @BindView(R.id.youhuiquan_2)
    public ImageView youhuiquan_2;
    @BindView(R.id.xiaoliang_1)
    public ImageView xiaoliang_1;
    @BindView(R.id.xiaoliang_2)
    public ImageView xiaoliang_2;
    @BindView(R.id.search_result_xl_layout)
    public LinearLayout search_result_xl_layout;
    @BindView(R.id.search_result_xl_txt)
    public TextView search_result_xl_txt;
    @BindView(R.id.search_result_chenged_layout)
    public LinearLayout search_result_chenged_layout;
    @BindView(R.id.search_result_chenged_img)
    public ImageView search_result_chenged_img;
    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;
    @BindView(R.id.titleBarLayout)
    public AppBarLayout titleBarLayout;
    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.group)
    public LinearLayout group;
    /**
     * Backing list handed to the adapter. Index 0 is the head slot: the "" placeholder at first,
     * later possibly the banner item set in loadGoods. Goods rows therefore start at index 1.
     */
    public ArrayList resultItems = new ArrayList();
    /**
     * Last sort code used. The tabs send 1, 2, 4, 5, 7 or 8, and the popup sends its index 0 to 2.
     */
    private int sortMode = 0;
    /**
     * Page sent with the last request, 0 until the first load-more. On the goods path the handler
     * overwrites it with the response's min_id, so the next load-more sends that value rather than
     * a counter.
     */
    private int pageNumber = 0;
    /**
     * Intent "type" as a string. It is "-1" before onViewCreated reads it and also when the extra
     * is missing.
     */
    private String typeFilter = "-1";
    private String keyword = "";
    /**
     * Category sent with every request; onViewCreated sets it to "" when the intent has no "cid".
     */
    private String categoryId = "1";
    /**
     * Read from the intent's "CenterTitle" extra. When true, refresh, sort and load-more call
     * loadSearchResults with the intent's "name" instead of loadGoods.
     */
    private boolean centerTitleMode = false;
    private boolean gridMode = false;
    /**
     * Read only in initViews, so setSortVisible has an effect only if called before the view is
     * created.
     */
    private boolean sortVisible = true;
    private SearchRsultListAdapter1 resultAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Listener handed to onLoadMore. It is null until the first load-more, and the handler's
     * end-of-data and failure branches use it.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreCallback;
    private GroupListPopup sortPopup;
    private SortListener sortListener;
    /**
     * Created in initMessageHandler; the API callbacks post here, so it must exist before any
     * request is sent.
     */
    private Handler messageHandler;

    /**
     * These static accessors let the inner TabClickListener and the callbacks read and write
     * fields through the fragment instance; each setter returns the value it stored.
     */
    public static boolean setGridMode(HomeTianmaoSearchFragment home, boolean grid) {
        home.gridMode = grid;
        return grid;
    }

    public static int getSortMode(HomeTianmaoSearchFragment home) {
        return home.sortMode;
    }

    public static int setSortMode(HomeTianmaoSearchFragment home, int mode) {
        home.sortMode = mode;
        return mode;
    }

    public static String getTypeFilter(HomeTianmaoSearchFragment home) {
        return home.typeFilter;
    }

    public static String getKeyword(HomeTianmaoSearchFragment home) {
        return home.keyword;
    }

    public static SortListener getSortListener(HomeTianmaoSearchFragment home) {
        return home.sortListener;
    }

    public static LoadMoreAdapter getLoadMoreAdapter(HomeTianmaoSearchFragment home) {
        return home.loadMoreAdapter;
    }

    public static LoadMoreAdapter.OnLoadMoreListener getLoadMoreCallback(HomeTianmaoSearchFragment home) {
        return home.loadMoreCallback;
    }

    public static LoadMoreAdapter.OnLoadMoreListener setLoadMoreCallback(HomeTianmaoSearchFragment home, LoadMoreAdapter.OnLoadMoreListener callback) {
        home.loadMoreCallback = callback;
        return callback;
    }

    public static Handler getMessageHandler(HomeTianmaoSearchFragment home) {
        return home.messageHandler;
    }

    public static SearchRsultListAdapter1 getResultAdapter(HomeTianmaoSearchFragment home) {
        return home.resultAdapter;
    }

    /**
     * Builds the handler without a Looper argument, so it binds to the calling thread's Looper.
     * onViewCreated calls this on the UI thread, which lets the branches below touch views. what 1
     * carries a module list for group, what 0 a page of goods, what 400 a failed goods request.
     * Exceptions are swallowed and every path returns false.
     */
    private void initMessageHandler() throws Exception {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 1:
                            // Each what 1 message creates a new renderer that draws the posted
                            // list into group using mode 4.
                            ModuleRenderer renderer = new ModuleRenderer(getContext(), group);
                            renderer.setMode(4);
                            renderer.render((ArrayList) msg.obj);
                            break;
                        case 0:
                            try {
                                // The refresh spinner stops before the data is examined, so it
                                // stops even when the page turns out empty.
                                swiperefreshlayout.setRefreshing(false);
                                headProgressView.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }

                            ArrayList data = (ArrayList) msg.obj;

                            // A first page rebuilds the list after index 0, which keeps the head
                            // (the "" placeholder that initViews adds, or the banner), so data
                            // items always start at index 1.
                            if (pageNumber == 1) {
                                // Counted before clearing: with the head plus 20 goods, size is
                                // 21, so 20 rows from position 1 are reported removed.
                                int removedCount = resultItems.size() - 1;
                                resultItems.subList(1, resultItems.size()).clear();
                                resultAdapter.notifyItemRangeRemoved(1, removedCount);
                                // An empty first page hides the whole list and returns without
                                // touching load-more.
                                if (data.size() == 0) {
                                    search_result_listview.setVisibility(android.view.View.GONE);
                                    return false;
                                }
                                // 开始显示数据
                                else
                                    search_result_listview.setVisibility(android.view.View.VISIBLE);
                            }
                            // An empty later page marks the end. Load-more is switched off, and
                            // the footer is redrawn as the no-more view; the footer sits at
                            // position resultItems.size(), just after the items.
                            if (data.size() == 0 && pageNumber != 1) {
                                // 没有更多数据可以加载了
                                loadMoreCallback.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMore(true);
                                loadMoreAdapter.setLoadFailed(false);
                                resultAdapter.notifyItemChanged(resultItems.size());
                                return false;
                            }
                            // Insertion starts at the old size. With the head plus 20 goods,
                            // beginIndex is 21, and a 20-item page fills positions 21 to 40.
                            int beginIndex = resultItems.size();
                            resultItems.addAll(data);
                            resultAdapter.notifyItemRangeInserted(beginIndex, data.size());
                            // arg1 carries min_id from loadGoods and replaces pageNumber only on
                            // the goods path and only when non-zero. Example: page 1 is requested,
                            // the response has min_id 37, and the next load-more requests 37.
                            if (msg.arg1 != 0 && !isCenterTitle(HomeTianmaoSearchFragment.this)) {
                                pageNumber = msg.arg1;
                            }
                            break;
                        // Only loadGoods sends this on failure; keyword search failures post
                        // nothing.
                        case 400:
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                            // Failure handling also disables load-more when the failed request
                            // was for the first page.
                            if (pageNumber == 1) {
                                loadMoreCallback.setLoadMoreEnabled(false);
                                loadMoreCallback.setLoadFailed(true);
                            } else {
                                loadMoreCallback.setLoadFailed(true);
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
     * 按类型加载配置内容，并显示在 group 中
     */
    private void loadSuggestions(String type) {
        // Maps the caller's type to a config type: "1" to "4", "2" to "5", "3" to "6". Any other
        // type returns without a request.
        String config_type = "";
        if ("1".equals(type)) {
            config_type = "4";
        } else if ("2".equals(type)) {
            config_type = "5";
        } else {
            if ("3".equals(type)) {
                config_type = "6";
            } else {
                return;
            }
        }
        // On success, the "content" string of the data map is parsed with Gson as a JSON array and
        // posted as what 1; if parsing throws, an empty list is posted. A failure or a response
        // without "data" posts nothing.
        ApiService.getInstance(getContext()).requestUpgradeByType(config_type, new ApiCallback() {
            @Override
            public void onFailure(HashMap mapobj) {
            }

            @Override
            public void onSuccess(HashMap mapobj) {
                try {
                    {
                        if (mapobj.get("data") != null) {
                            ArrayList mlist = new ArrayList();
                            String content = String.valueOf(((HashMap) mapobj.get("data")).get("content"));
                            try {
                                mlist = new Gson().fromJson(content, ArrayList.class);
                            } catch (Exception e) {
                            }
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = mlist;
                            messageHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Wires the list, the pull-to-refresh header, sorting and load-more. It needs ButterKnife
     * binding done and messageHandler created, because the callbacks it installs post to that
     * handler. sortVisible is read once here.
     */
    private void initViews() {
        // When hosted in MainTabAcitivity, the back area becomes INVISIBLE, which keeps its space
        // in the title bar.
        if (getActivity() instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.INVISIBLE);
        }
        // 排序按钮点击事件
        search_result_zh_layout.setOnClickListener(new HomeTianmaoSearchFragment.TabClickListener());
        search_result_yjbl_layout.setOnClickListener(new HomeTianmaoSearchFragment.TabClickListener());
        search_result_qhj_layout.setOnClickListener(new HomeTianmaoSearchFragment.TabClickListener());
        search_result_xl_layout.setOnClickListener(new HomeTianmaoSearchFragment.TabClickListener());
        search_result_chenged_layout.setOnClickListener(new HomeTianmaoSearchFragment.TabClickListener());

        // 显示佣金比例排序按钮
        search_result_yjbl_layout.setVisibility(android.view.View.VISIBLE);
        // 列表首项占位
        resultItems.add("");
        resultAdapter = new SearchRsultListAdapter1(getContext(), resultItems);
        if (sortVisible) {
            paixu_layout_2.setVisibility(View.VISIBLE);
        } else {
            paixu_layout_2.setVisibility(View.GONE);
        }
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {
                // The header text follows the pull state; enable true means that releasing now
                // starts a refresh.
                headTextView.setText(enable ? "松开刷新" : "下拉刷新");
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
                // Refresh always restarts at page 1, so the handler's first-page branch clears the
                // rows after the head before adding the new ones.
                pageNumber = 1;
                if (HomeTianmaoSearchFragment.this.centerTitleMode) {
                    loadSearchResults(pageNumber, String.valueOf(HomeTianmaoSearchFragment.this.sortMode),
                            getActivity().getIntent().getStringExtra("name"));
                } else {
                    loadGoods(pageNumber, typeFilter, HomeTianmaoSearchFragment.this.sortMode, keyword);
                }

            }
        });

        // A sort change stores the code and reloads from page 1. It takes the same path choice as
        // refresh, so the handler replaces the shown goods.
        sortListener = new SortListener() {
            @Override
            public void onSortChanged(int sort) {
                HomeTianmaoSearchFragment.this.sortMode = sort;
                if (HomeTianmaoSearchFragment.this.centerTitleMode) {
                    loadSearchResults(1, String.valueOf(sort), getActivity().getIntent().getStringExtra("name"));
                } else {
                    loadGoods(1, HomeTianmaoSearchFragment.this.typeFilter, sort, HomeTianmaoSearchFragment.this.keyword);
                }
            }
        };

        // Declared before setAdapter, because RecyclerView rejects changing the stable-id flag
        // once the adapter has observers.
        resultAdapter.setHasStableIds(true);
        search_result_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        search_result_listview.setAdapter(resultAdapter);

        // 搜索列表设置点击事件
        resultAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The popup is sized to the full screen in pixels and built with 3 entries, all of them
        // visible. The chosen index is passed on as the sort code, so the popup yields 0, 1 or 2.
        sortPopup = new GroupListPopup(getContext(), metric.widthPixels, metric.heightPixels, 3);
        sortPopup.setVisibleItems(new int[]{0, 1, 2});

        sortPopup.setListener(new GroupListPopup.GroupSelectListener() {
            @Override
            public void select(int index) {
                if (HomeTianmaoSearchFragment.this.sortListener != null) {
                    HomeTianmaoSearchFragment.this.sortListener.onSortChanged(index);
                }
            }
        });

        // Wraps resultAdapter with footer, no-more and load-failed layouts and attaches the
        // wrapper to search_result_listview. Enabling the no-more view is what lets the handler's
        // end-of-data branch show it.
        loadMoreAdapter = LoadMoreWrapper.with(resultAdapter).setFooterView(R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed).setShowNoMoreEnabled(true).setListener(new LoadMoreAdapter.LoadMoreCallback() {
            @Override
            public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener callback) {
                // 展示加载中
                ImageView moreImg = (ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img);
                // The footer's loading image animates only when its background is an
                // AnimationDrawable; a null background is skipped.
                AnimationDrawable ad = (AnimationDrawable) (moreImg.getBackground());
                if (ad != null) {
                    ad.start();
                }

                // Stored so that the handler can later end or fail load-more on this same
                // listener.
                loadMoreCallback = callback;
                // Center-title mode counts pages: nextPage increments pageNumber first, so 0
                // becomes 1 and 3 becomes 4. The goods path increments only from 0; after that it
                // resends pageNumber, which the handler has set to the last non-zero min_id.
                if (HomeTianmaoSearchFragment.this.centerTitleMode) {
                    loadSearchResults(nextPage(HomeTianmaoSearchFragment.this), String.valueOf(HomeTianmaoSearchFragment.this.sortMode),
                            getActivity().getIntent().getStringExtra("name"));
                } else if (pageNumber == 0) {
                    loadGoods(nextPage(HomeTianmaoSearchFragment.this), typeFilter, HomeTianmaoSearchFragment.this.sortMode, keyword);
                } else {
                    loadGoods(pageNumber, typeFilter, HomeTianmaoSearchFragment.this.sortMode, keyword);
                }
            }
        }).into(search_result_listview);

        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                int firstVisible = 0;
                // With no children the top counts as 0. Refresh stays enabled only while the first
                // attached child's top is not above the list's top edge; a top of -12 after
                // scrolling down disables it.
                firstVisible = recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(firstVisible >= 0);
            }
        });

    }

    /**
     * Switches the title bar to a centered title from the intent's "name" extra. It hides the
     * search box and submit text and shows the cancel button and search icon. onViewCreated calls
     * it whatever centerTitleMode holds.
     */
    private void showCenterTitleMode() {
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        title_center.setText(getActivity().getIntent().getStringExtra("name"));
        right_search_img.setVisibility(View.VISIBLE);
        search_submit_text.setVisibility(View.GONE);
    }

    /**
     * Alternative title layout: the intent's "name" shown on the left, with the search box and
     * cancel button visible.
     */
    private void initPagers() {
        title_left.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.GONE);
        title_left.setText(getActivity().getIntent().getStringExtra("name"));
        search_quxiao_btn.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);
    }

    public static int getPageNumber(HomeTianmaoSearchFragment me) {
        return me.pageNumber;
    }

    public static int setPageNumber(HomeTianmaoSearchFragment me, int pageNumber) {
        me.pageNumber = pageNumber;
        return pageNumber;
    }

    /**
     * Pre-increment: the stored pageNumber and the returned value are both the new page.
     */
    public static int nextPage(HomeTianmaoSearchFragment me) {
        return ++me.pageNumber;
    }

    public static boolean isCenterTitle(HomeTianmaoSearchFragment me) {
        return me.centerTitleMode;
    }

    public static GroupListPopup getSortPopup(HomeTianmaoSearchFragment me) {
        return me.sortPopup;
    }

    public static boolean isGridMode(HomeTianmaoSearchFragment fmt) {
        return fmt.gridMode;
    }

    /**
     * Installs a drag callback whose canDrag returns true, so touch drags on the app bar itself
     * are accepted. The casts require titleBarLayout to sit in a CoordinatorLayout whose params
     * hold an AppBarLayout.Behavior.
     */
    private void disableAppBarDrag() {
        CoordinatorLayout.LayoutParams appbarParams = (CoordinatorLayout.LayoutParams) titleBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) appbarParams.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
    }


    /**
     * 加载商品
     *
     * @param pageNumber 页码
     * @param type       类型
     * @param sort       排序关键字
     * @param keyword    搜索关键字
     */
    public void loadGoods(int pageNumber, String type, int sort, String keyword) {
        // The arguments are stored first. Refresh and load-more then repeat this request's type,
        // sort and keyword, and the handler's first-page check sees this page number.
        this.pageNumber = pageNumber;
        this.sortMode = sort;
        this.typeFilter = type;
        this.keyword = keyword;
        // Success posts what 0 with data.goodsList as the list and data.min_id parsed into arg1.
        // If goodsList is not a list, the message carries an empty list; if min_id does not parse,
        // arg1 stays 0. A response without "data" posts nothing, and a failure posts 400.
        GoodsApi.getInstance(getContext()).searchGoodsFiltered(pageNumber, categoryId, String.valueOf(sort), type,
                keyword, new ApiCallback() {
                    @Override
                    public void onFailure(HashMap mapobj) {
                        messageHandler.sendEmptyMessage(400);
                    }

                    @Override
                    public void onSuccess(HashMap mapobj) {
                        if (mapobj.get("data") != null) {
                            ArrayList mlist = new ArrayList();
                            try {
                                mlist = (ArrayList) ((HashMap) mapobj.get("data")).get("goodsList");
                            } catch (Exception e) {
                            }
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = mlist;
                            try {
                                String minid = String.valueOf(((HashMap) mapobj.get("data")).get("min_id"));
                                msg.arg1 = Integer.valueOf(minid);
                            } catch (Exception e) {
                            }
                            messageHandler.sendMessage(msg);
                        }

                    }
                });

        // This runs right after the request is issued, not in its callback. If the intent's "key"
        // maps to a list in AppApplication.homeSlides, an item [empty list, list of "img" strings]
        // takes the head at index 0. Entries that are not a HashMap are skipped. If nothing is stored
        // under the key, the method simply returns.
        if (AppApplication.homeSlides != null) {
            String dataid = getActivity().getIntent().getStringExtra("key");
            if (!TextUtils.isEmpty(dataid)) {
                Object storedData = AppApplication.homeSlides.get(dataid);
                if (storedData == null) {
                    return;
                }
                // 使用备用数据列表
                ArrayList headItem = new ArrayList();
                headItem.add(new ArrayList());
                ArrayList imageUrls = new ArrayList();
                // The stored value must be a list. Each HashMap entry contributes String.valueOf
                // of its "img", so an entry without "img" adds the string "null".
                ArrayList storedList = (ArrayList) storedData;
                for (int i = 0; i < storedList.size(); i++) {
                    try {
                        imageUrls.add(String.valueOf(((HashMap) storedList.get(i)).get("img")));
                    } catch (Exception e) {
                    }
                }
                headItem.add(imageUrls);
                // Index 0 is overwritten each time loadGoods runs, so refresh and load-more
                // rebuild the same head.
                resultItems.set(0, headItem);
                if (resultAdapter != null) {
                    resultAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Unlike loadGoods, this does not store the sort and sends no min_id, so arg1 is 0 and the
     * handler leaves pageNumber as sent. The response's "data" value is posted unchanged as the
     * what 0 object. Failures post nothing, so no failed view or load-more change follows them.
     */
    public void loadSearchResults(int pageNumber, String sort, String keyword) {
        this.pageNumber = pageNumber;
        this.keyword = keyword;
        GoodsApi.getInstance(getContext()).searchGoodsByKeyword(pageNumber, keyword, categoryId, sort, new ApiCallback() {
            @Override
            public void onSuccess(HashMap mapobj) {
                if (mapobj.get("data") != null) {
                    try {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = mapobj.get("data");
                        messageHandler.sendMessage(msg);
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onFailure(HashMap mapobj) {

            }
        });

    }

    /**
     * Takes effect only before initViews runs, since that is the only reader of sortVisible.
     */
    public void setSortVisible(boolean visible) {
        this.sortVisible = visible;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so layout_ attributes on the root element have no parent to
        // apply to. ButterKnife then binds every @BindView field and @OnClick method against this
        // view.
        rootView = inflater.inflate(R.layout.homesearcha_tm_fragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The handler is created first because initViews installs callbacks that post to it;
            // an exception here is ignored.
            initMessageHandler();
        } catch (Exception e) {
        }
        initViews();
        // A missing "type" extra gives "-1".
        typeFilter = String.valueOf(getActivity().getIntent().getIntExtra("type", -1));
        // A cid of -1 or an absent cid gives categoryId ""; any other value is used as is, so cid
        // 12 gives "12".
        if (getActivity().getIntent().getIntExtra("cid", -1) == -1) {
            categoryId = "";
        } else {
            categoryId = String.valueOf(getActivity().getIntent().getIntExtra("cid", 1));
        }
        centerTitleMode = getActivity().getIntent().getBooleanExtra("CenterTitle", false);
        showCenterTitleMode();
        // Requests config type "4" (mapped from "1"), which the handler renders into group through
        // what 1.
        loadSuggestions("1");
        disableAppBarDrag();
    }

    /**
     * Both the cancel button and the search box open HomeMainSearchActivity.
     */
    @OnClick({R.id.search_quxiao_btn, R.id.search_layout})
    public void onSearchClick() {
        startActivity(new Intent(getContext(), HomeMainSearchActivity.class));
    }

    @OnClick(R.id.titleBar_back)
    public void back() {
        getActivity().finish();
    }

    /**
     * 搜索结果Tab按钮点击事件处理器
     */
    public class TabClickListener implements View.OnClickListener {
        /**
         * 将tab按钮恢复为默认状态
         */
        public void updateTabColors() {
            // Resets the four tab labels and all arrows to gray; each click branch then highlights
            // only its own tab.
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
                // 综合排序函数
                case R.id.search_result_zh_layout:
                    updateTabColors();
                    search_result_zh_text.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    // 强制隐藏输入法键盘
                    View localview = getActivity().getWindow().peekDecorView();
                    if (localview != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    // Shows the popup anchored to paixu_layout_2, subject to showIfAllowed's own
                    // check; a pick there calls sortListener with its index.
                    getSortPopup(HomeTianmaoSearchFragment.this).showIfAllowed(paixu_layout_2);

                    break;
                // 佣金比例排序函数
                case R.id.search_result_yjbl_layout:
                    updateTabColors();
                    if (HomeTianmaoSearchFragment.getSortListener(HomeTianmaoSearchFragment.this) != null) {
                        // A tag other than "0", including an unset tag on the first click, sends 8
                        // with the up arrow orange and stores "0". The next click sends 5 with the
                        // down arrow orange and stores "1", giving 8, 5, 8 and so on.
                        if ("0".equals(yongjin_1.getTag())) {
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            HomeTianmaoSearchFragment.getSortListener(HomeTianmaoSearchFragment.this).onSortChanged(5);
                            yongjin_1.setTag("1");
                        } else {
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            HomeTianmaoSearchFragment.getSortListener(HomeTianmaoSearchFragment.this).onSortChanged(8);
                            yongjin_1.setTag("0");
                        }
                    }
                    // The label is highlighted even when no sort listener is set.
                    search_result_yjbl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                // 券后价排序函数
                case R.id.search_result_qhj_layout:
                    updateTabColors();
                    if (HomeTianmaoSearchFragment.getSortListener(HomeTianmaoSearchFragment.this) != null) {
                        // Tag "0" sends 1 (up arrow orange) and stores "1". Any other tag,
                        // including an unset one, sends 2 (down arrow orange) and stores "0", so
                        // the first click sends 2.
                        if ("0".equals(youhuiquan_1.getTag())) {
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            HomeTianmaoSearchFragment.getSortListener(HomeTianmaoSearchFragment.this).onSortChanged(1);
                            youhuiquan_1.setTag("1");
                        } else {
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            HomeTianmaoSearchFragment.getSortListener(HomeTianmaoSearchFragment.this).onSortChanged(2);
                            youhuiquan_1.setTag("0");
                        }
                    }
                    search_result_qhj_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_xl_layout:
                    updateTabColors();
                    if (HomeTianmaoSearchFragment.getSortListener(HomeTianmaoSearchFragment.this) != null) {
                        // Tag "0" sends 7 (up arrow orange) and stores "1". Any other tag,
                        // including an unset one, sends 4 (down arrow orange) and stores "0", so
                        // the first click sends 4.
                        if ("0".equals(xiaoliang_1.getTag())) {
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            xiaoliang_1.setTag("1");
                            HomeTianmaoSearchFragment.getSortListener(HomeTianmaoSearchFragment.this).onSortChanged(7);
                        } else {
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            xiaoliang_1.setTag("0");
                            HomeTianmaoSearchFragment.getSortListener(HomeTianmaoSearchFragment.this).onSortChanged(4);
                        }
                    }
                    search_result_xl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_chenged_layout:
                    // Toggles the adapter's mode and the gridMode field together and swaps the
                    // icon. It leaves the tab colours and the sort unchanged and sends no request.
                    if (HomeTianmaoSearchFragment.isGridMode(HomeTianmaoSearchFragment.this)) {
                        HomeTianmaoSearchFragment.getResultAdapter(HomeTianmaoSearchFragment.this).setGridMode(false);
                        HomeTianmaoSearchFragment.setGridMode(HomeTianmaoSearchFragment.this, false);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                    } else {
                        HomeTianmaoSearchFragment.setGridMode(HomeTianmaoSearchFragment.this, true);
                        HomeTianmaoSearchFragment.getResultAdapter(HomeTianmaoSearchFragment.this).setGridMode(true);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                    }
                    break;
            }
        }
    }

    /**
     * Receives a sort code from the tabs or the popup; the implementation in initViews stores it
     * and reloads page 1.
     */
    public interface SortListener {
        void onSortChanged(int sort);
    }
}
