/*
 * Shows a paged, sortable list of goods for one category and keeps it in step with a remote
 * search. Pull-to-refresh, the sort tabs and the popup menu restart at page 1 through search,
 * while the load-more footer asks for the next page. Each reply comes back as a Message to
 * uiHandler, which updates resultList and the footer state on the thread that created it. page and
 * sortType are shared by these paths: search sets page before the request, and the handler lowers
 * it again when a later page fails. onViewCreated builds the handler and listeners before it reads
 * the intent extras and picks the title layout.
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
import app.util.RefreshLayoutEvents;
import app.util.ScreenUtils;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class TodayJDFragment extends BaseFragment {
    /**
     * Backing list handed to resultAdapter in initandShowData; the handler mutates it in place and
     * then notifies the adapter. Index 0 always holds an empty-string entry added before any
     * goods, so goods start at position 1.
     */
    public ArrayList resultList = new ArrayList();
    /**
     * Null until the load-more footer first fires; the handler uses it to switch further loading
     * on or off.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreHolder;
    private LoadMoreAdapter loadMoreAdapter;
    private Handler uiHandler;
    private SearchRsultListAdapter1 resultAdapter = null;
    private int tabWidth;
    private boolean horizontal = false;
    /**
     * Page most recently requested; set by search before each request so the handler's page checks
     * refer to that request.
     */
    private int page = 0;
    /**
     * Last sort code chosen, reused by pull-to-refresh and load-more so every page keeps the same
     * order.
     */
    private int sortType = 0;
    private String defaultCategory = "-1";
    private String keyword = "";
    /**
     * Replaced in onViewCreated from the "cid" intent extra before any search can run.
     */
    private String categoryId = "1";
    private boolean centerTitle = false;
    private GroupListPopup filterMenu;
    /**
     * Single entry point for a sort change: stores the code and restarts the search at page 1.
     */
    private HomeSearchFragment.SortListener filterListener;
    private boolean sortLayoutVisible = true;

    @BindView(R.id.tab_strip)
    public TabStrip tabStrip;
    @BindView(R.id.group)
    public CollapsingToolbarLayout group;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.title_left)
    public TextView title_left;
    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;
    @BindView(R.id.search_result_chenged_layout)
    public LinearLayout search_result_chenged_layout;
    @BindView(R.id.search_result_chenged_img)
    public ImageView search_result_chenged_img;
    @BindView(R.id.search_result_zh_layout)
    public LinearLayout search_result_zh_layout;
    @BindView(R.id.search_result_zh_img)
    public ImageView search_result_zh_img;
    @BindView(R.id.search_result_zh_text)
    public TextView search_result_zh_text;
    @BindView(R.id.search_result_yjbl_layout)
    public LinearLayout search_result_yjbl_layout;
    @BindView(R.id.search_result_yjbl_txt)
    public TextView search_result_yjbl_txt;
    @BindView(R.id.search_result_qhj_layout)
    public LinearLayout search_result_qhj_layout;
    @BindView(R.id.search_result_qhj_txt)
    public TextView search_result_qhj_txt;
    @BindView(R.id.search_result_xl_layout)
    public LinearLayout search_result_xl_layout;
    @BindView(R.id.search_result_xl_txt)
    public TextView search_result_xl_txt;
    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;
    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.yongjin_1)
    public ImageView yongjin_1;
    @BindView(R.id.yongjin_2)
    public ImageView yongjin_2;
    @BindView(R.id.youhuiquan_1)
    public ImageView youhuiquan_1;
    @BindView(R.id.youhuiquan_2)
    public ImageView youhuiquan_2;
    @BindView(R.id.xiaoliang_1)
    public ImageView xiaoliang_1;
    @BindView(R.id.xiaoliang_2)
    public ImageView xiaoliang_2;

    /**
     * The Handler is created without an explicit Looper, so it runs on the thread calling this
     * method (the main thread from onViewCreated); API callbacks post here instead of touching
     * views directly. Message 400 means failure and message 0 carries a page of results in obj.
     */
    private void initHander() {
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 400:
                        // Exceptions from the refresh indicators are ignored so the list update
                        // below still runs.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e2) {

                        }
                        // Only a failed later page is rolled back: page goes down by one so the
                        // next load-more asks for the same page again, and the footer, which sits
                        // just after the last list entry at position resultList.size(), is redrawn
                        // as failed. For example, 21 entries put the footer at 21.
                        if (page > 1) {
                            page--;
                            loadMoreAdapter.setLoadFailed(true);
                            resultAdapter.notifyItemChanged(resultList.size());
                        }
                        break;
                    case 0:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e2) {

                        }
                        ArrayList list = (ArrayList) msg.obj;
                        // A first page resets everything: load-more is re-enabled, footer flags
                        // cleared and the list rebuilt from the leading empty entry. An empty
                        // first page hides the list and returns before the adapter is notified.
                        if (page == 1) {
                            if (loadMoreHolder != null) {
                                loadMoreHolder.setLoadMoreEnabled(true);
                            }
                            loadMoreAdapter.setShowNoMore(false);
                            loadMoreAdapter.setLoadFailed(false);
                            resultList.clear();
                            resultList.add("");
                            if (list.size() == 0) {
                                search_result_listview.setVisibility(View.GONE);
                                return false;
                            }
                            search_result_listview.setVisibility(View.VISIBLE);
                        }
                        // An empty later page means the end was reached: loading stops and the
                        // footer switches to the no-more view.
                        if (list.size() == 0 && page != 1) {
                            loadMoreHolder.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            resultAdapter.notifyItemChanged(resultList.size());
                            return false;
                        }
                        // New goods are appended after the old end. With 21 entries and 20 new
                        // goods, positions 21 to 40 are reported as inserted; a first page instead
                        // redraws the whole list.
                        int oldsize = resultList.size();
                        resultList.addAll(list);
                        if (page == 1) {
                            resultAdapter.notifyDataSetChanged();
                        } else {
                            resultAdapter.notifyItemRangeInserted(oldsize, list.size());
                        }
                        // Messages built in search leave arg1 at 0, so page is only taken from
                        // arg1 when a sender sets it and centerTitle is false.
                        if (!(msg.arg1 == 0 || centerTitle)) {
                            page = msg.arg1;
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Handles every sort tab and the list/grid switch. Each layout gets its own instance, but all
     * state lives in the fragment's fields and view tags, so the instances behave identically.
     */
    public class TabClickListener implements View.OnClickListener {
        public TabClickListener() {
            super();
        }

        /**
         * Puts every tab label and arrow back in the off state so the clicked tab can then mark
         * itself.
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
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    filterListener.onSortChanged(0);
                    // Indicator offsets are fractions of tabWidth computed with integer division
                    // before multiplying: at 1080 pixels, tabWidth / 5 is 216, so this tab's step
                    // uses 432, the next 648 and the last 216.
                    tabStrip.scrollIndicatorTo(0);
                    break;
                case R.id.search_result_yjbl_layout:
                    resetTabColors();
                    if (filterListener != null) {
                        filterListener.onSortChanged(5);
                    }
                    search_result_yjbl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    tabStrip.scrollIndicatorTo(tabWidth / 5 * 2);
                    break;
                case R.id.search_result_qhj_layout:
                    resetTabColors();
                    if (filterListener != null) {
                        // The tag on youhuiquan_1 records the direction of this tab. It starts
                        // unset, so the first click takes the else branch and sends sort 2,
                        // setting the tag to "0"; the next click sends sort 1 and sets "1", and
                        // clicks keep alternating.
                        if ("0".equals(youhuiquan_1.getTag())) {
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            filterListener.onSortChanged(1);
                            youhuiquan_1.setTag("1");
                        } else {
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            filterListener.onSortChanged(2);
                            youhuiquan_1.setTag("0");
                        }
                    }
                    search_result_qhj_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    tabStrip.scrollIndicatorTo(tabWidth / 5 * 3);
                    break;
                case R.id.search_result_xl_layout:
                    resetTabColors();
                    if (filterListener != null) {
                        filterListener.onSortChanged(4);
                    }
                    search_result_xl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    tabStrip.scrollIndicatorTo(tabWidth / 5);
                    break;
                // The layout switch does not reset the sort tabs; it only flips horizontal and the
                // adapter's grid mode together with the button image.
                case R.id.search_result_chenged_layout:
                    if (horizontal) {
                        resultAdapter.setGridMode(false);
                        horizontal = false;
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                    } else {
                        horizontal = true;
                        resultAdapter.setGridMode(true);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                    }
            }
        }
    }

    private void initandShowData() {
        // Adds the leading empty entry that the handler also restores on every first page.
        resultList.add("");
        filterListener = new HomeSearchFragment.SortListener() {
            @Override
            public void onSortChanged(int sortType) {
                TodayJDFragment.this.sortType = sortType;
                // Any sort change starts again at page 1 so earlier pages in another order are
                // replaced, not appended.
                search(1,String.valueOf(sortType));//搜索做排序时用此方法
            }
        };
        DisplayMetrics dm;                                  //获取手机分辨率
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup is sized to the full screen in pixels, and its selected index is passed
        // straight through as the sort code.
        filterMenu = new GroupListPopup(
                getContext(), dm.widthPixels, dm.heightPixels, 3);
        filterMenu.setVisibleItems(new int[]{0, 1, 2});
        filterMenu.setListener(new GroupListPopup.GroupSelectListener() {
            @Override
            public void select(int index) {
                if (filterListener != null) {
                    filterListener.onSortChanged(index);
                }
            }
        });


        swiperefreshlayout.setHeaderView(this.createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onPullDistance(int touchY) {

            }

            @Override
            public void onPullEnable(boolean canLoadMore) {
                // The header text tells whether releasing now would refresh; the arrow image is
                // shown only while pulling.
                headTextView.setText(canLoadMore ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // A refresh always reloads page 1 with the current sort, which makes the handler
                // clear and rebuild the list.
                page = 1;
                search(page, String.valueOf(sortType));
            }
        });


        resultAdapter = new SearchRsultListAdapter1(getContext(), resultList);
        // The adapter must return stable ids per item once this is set, because RecyclerView uses
        // them to match items across the inserts done by the handler.
        resultAdapter.setHasStableIds(true);
        search_result_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        search_result_listview.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        search_result_zh_layout.setOnClickListener(new TabClickListener());
        search_result_yjbl_layout.setOnClickListener(new TabClickListener());
        search_result_qhj_layout.setOnClickListener(new TabClickListener());
        search_result_xl_layout.setOnClickListener(new TabClickListener());
        search_result_chenged_layout.setOnClickListener(new TabClickListener());

        search_result_yjbl_layout.setVisibility(View.VISIBLE);
        if (sortLayoutVisible) {
            paixu_layout_2.setVisibility(View.VISIBLE);
        } else {
            paixu_layout_2.setVisibility(View.GONE);
        }

        // Wraps resultAdapter with a footer that shows loading, no-more or failed states; the
        // handler toggles these flags and redraws the footer position after each reply.
        loadMoreAdapter = LoadMoreWrapper.with(resultAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true).setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener enabled) {
                        // Keeps the listener handle so the handler can later disable loading when
                        // a page comes back empty.
                        loadMoreHolder = enabled;
                        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img)).getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start();
                        }
                        // The page is raised before the request; a failure reply lowers it again
                        // in the handler.
                        page++;
                        search(page, String.valueOf(sortType));
                    }
                }).into(search_result_listview);
        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int top;
                // An empty list counts as top 0, so pull-to-refresh stays available when nothing
                // is shown.
                if (recyclerView == null || recyclerView.getChildCount() == 0) {
                    top = 0;
                } else {
                    top = recyclerView.getChildAt(0).getTop();
                }
                // pull-to-refresh only while the list is scrolled to its top
                swiperefreshlayout.setEnabled(top >= 0);
            }
        });

    }

    /**
     * Tapping the search box or its container opens the separate search screen instead of editing
     * here.
     */
    @OnClick({R.id.search_edit, R.id.search_layout})
    public void onSearchClick() {
        Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
        startActivity(intent);
    }


    /**
     * Title mode used when the intent asks for it: only a centered title from the "name" extra, no
     * search box.
     */
    private void setCenterTitle() {
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.GONE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        title_center.setText(getActivity().getIntent().getStringExtra("name"));
    }

    /**
     * performClick at the end runs TabClickListener on the layout switch; since horizontal starts
     * false, it turns grid mode on. It relies on initandShowData having attached that listener
     * first.
     */
    private void setLeftTitle() {
        title_left.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.GONE);
        title_left.setText("");
        search_quxiao_btn.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the submit text's space in the layout while hiding it.
        search_submit_text.setVisibility(View.INVISIBLE);
        search_result_chenged_layout.performClick();
    }

    /**
     * This requests one page of goods for categoryId and passes the outcome to uiHandler as
     * message 0 or 400.
     */
    public void search(int page, String sortType) {
        this.page = page;
        // The request carries the page, the category set in onViewCreated and the sort code.
        GoodsApi.getInstance(getContext()).searchGoods(page, categoryId,
                String.valueOf(sortType), new ApiCallback() {
                    @Override
                    public void onFailure(HashMap hashMap) {
                        // A failure carries no data; the handler decides from page whether to roll
                        // back.
                        uiHandler.sendEmptyMessage(400);
                    }

                    @Override
                    public void onSuccess(HashMap hashMap) {
                        try {
                            // A missing data field is reported as a failure. Exceptions while
                            // posting are swallowed.
                            if (hashMap.get("data") == null) {
                                uiHandler.sendEmptyMessage(400);
                                return;
                            }
                            Message message = new Message();
                            message.what = 0;
                            message.obj = hashMap.get("data");
                            uiHandler.sendMessage(message);

                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Closes the hosting activity.
     */
    @OnClick(R.id.titleBar_back)
    public void back() {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_today_jd, container, false);
        // Binding must run here, before onViewCreated touches any of the @BindView fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The full screen width is the reference for the sort indicator offsets in
        // TabClickListener.
        tabWidth = ScreenUtils.getInstance(getContext()).getScreenWidth();
        // The handler must exist before any listener set up in initandShowData can call search.
        initHander();
        initandShowData();
        // A missing "cid" extra, or a stored -1, leaves the category empty; otherwise the number
        // is used as text, so 7 becomes "7". The default of 1 on the next read is never used,
        // because the extra is present there.
        if (getActivity().getIntent().getIntExtra("cid", -1) == -1) {
            categoryId = "";
        } else {
            categoryId = String.valueOf(getActivity().getIntent().getIntExtra("cid", 1));
        }
        // centerTitle also decides whether the handler may take page from a message's arg1.
        centerTitle = getActivity().getIntent().getBooleanExtra("CenterTitle", false);
        if (centerTitle) {
            setCenterTitle();
        } else {
            setLeftTitle();
        }
        // When shown inside the main tab screen, the back button is hidden but keeps its space,
        // since finishing that activity would close the tabs.
        if (getActivity() instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.INVISIBLE);
        }
    }
}
