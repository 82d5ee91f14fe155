/*
 * Shows a category results screen for the type given in the host activity's Intent. onCreateView
 * inflates and binds the views. onViewCreated then attaches the app-bar listener, creates
 * uiHandler, sets the title and starts three requests: category modules, the tab list and a link
 * URL. Success callbacks pack their result into a Message with a code (0 tabs, 1 modules, 10 link)
 * and send it to uiHandler. uiHandler's callback then builds the ViewPager pages, renders modules
 * into group or stores the link. uiHandler must exist before any request starts, because every
 * success callback sends through it.
 */
package com.by.yuquan.app.home.search;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.google.gson.Gson;

import app.config.LinkRouter;
import app.api.goods.ApiCallback;
import app.api.goods.ApiService;
import app.api.goods.GoodsApi;
import app.home.section.editor.ModuleRenderer;
import app.util.SharedPrefs;
import app.util.RefreshLayoutEvents;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Category results screen with a title bar, a tab strip over a ViewPager of SearchResultFragment
 * pages, and a module area in `group`. Network callbacks never touch views directly; they post
 * Messages to uiHandler.
 */
public class HomeTabLayoutSearchFragment1 extends BaseFragment {
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.rl_pdd)
    public RelativeLayout rl_pdd;
    @BindView(R.id.title_left)
    public TextView title_left;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;
    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;
    @BindView(R.id.tablayout)
    public SlidingTabLayout tablayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager_serach;
    @BindView(R.id.group)
    public LinearLayout group;
    @BindView(R.id.titleBarLayout)
    public AppBarLayout titleBarLayout;
    @BindView(R.id.right_search_img)
    public ImageView right_search_img;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;

    /**
     * Created in createHandler on the thread running onViewCreated, so its messages are handled on
     * that thread's looper. The refresh listener also hands it to the current page so that page
     * can post code 200.
     */
    private Handler uiHandler;
    /**
     * Finishes the whole host activity. That is why the button is hidden when the host is
     * MainTabAcitivity.
     */
    @OnClick(R.id.titleBar_back)
    public void back(){
        getActivity().finish();
    }


    /**
     * Pages and tab titles are kept in the same order, so index i of each list belongs to the same
     * tab. setupTabs rebuilds both lists, and the refresh listener reads a page by the current
     * ViewPager index.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList titles = new ArrayList();
    /**
     * Category type from the Intent extra "type", default 1. Types 1, 2 and 3 select upgrade and
     * render modes 4, 5 and 6.
     */
    private int type = 1;
    /**
     * Link opened by the rl_pdd click. It starts empty and is filled from data.url in the
     * fetchSplash reply.
     */
    private String pddUrl = "";
    /**
     * Opens pddUrl in AutoTitleWebViewActivity1 unless the URL contains one of the two host
     * markers and the app checked by package name is installed; in that case LinkRouter passes the
     * URL to that app. With the initial empty pddUrl no marker matches, so the web view opens with
     * an empty url extra.
     */
    @OnClick(R.id.rl_pdd)
    public void onClickPdd(){
        if(!pddUrl.contains("yangkeduo") && !pddUrl.contains("pinduoduo")){
            Intent intent = new Intent();
            intent.setClass(getContext(), AutoTitleWebViewActivity1.class);
            intent.putExtra("url",pddUrl);
            getContext().startActivity(intent);
        }else {
            if(LinkRouter.isAppInstalled(getContext(), "com.xunmeng.pinduoduo")){
                LinkRouter.launchPinduoduo(getContext(),pddUrl);
            }else{
                Intent intent = new Intent();
                intent.setClass(getContext(), AutoTitleWebViewActivity1.class);
                intent.putExtra("url",pddUrl);
                getContext().startActivity(intent);
            }
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView and unbinder are inherited fields. Binding here must finish before
        // onViewCreated, which uses the bound views at once.
        rootView = inflater.inflate(R.layout.hometablayoutsearchafragment_layout1, null);
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    /**
     * Both the search field and search_quxiao_btn open HomeMainSearchActivity instead of searching
     * in place.
     */
    @OnClick({R.id.search_edit,R.id.search_quxiao_btn})
    public void onSearchClick() {
        startActivity(new Intent(getContext(), HomeMainSearchActivity.class));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs first: it clears the page lists and group and attaches the offset listener, so it
        // needs the views bound in onCreateView.
        setupAppBarListener();
        // Must come before the load calls, because their callbacks send to uiHandler.
        createHandler();

        // 从Intent中获取数据
        type = getActivity().getIntent().getIntExtra("type",1);

        // Shows the centered title from the Intent's "name" extra and hides the inline search box.
        showSearchMode();

        // 初始化内容
        loadCategories(String.valueOf(type));
        // The requests run concurrently and replies can arrive in either order. Tabs and modules
        // use separate message codes, so neither depends on the other.
        loadSearchResults(String.valueOf(type));
        disableAppBarDrag();
        // back() finishes the host activity, so inside MainTabAcitivity the button keeps its space
        // but is hidden.
        if(getActivity() instanceof MainTabAcitivity){
            titleBar_back.setVisibility(View.INVISIBLE);
        }
    }
    private void loadSearchResults(String type) {

        // Tab list request. Its data is read as a list of maps with from_cid and title and is sent
        // as message 0.
        GoodsApi.getInstance(getContext()).fetchTypeBanners(type, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {

            }

            @Override
            public void onSuccess(HashMap map) {
                ArrayList arrayList = new ArrayList();
                try {
                    // Data that is not a list throws ClassCastException, and the empty list is
                    // kept. A missing data key yields null instead, so setupTabs throws inside the
                    // handler's catch and no pages are built.
                    arrayList = (ArrayList) map.get("data");
                }catch (Exception e){

                }
                Message message = new Message();
                message.what = 0;
                message.obj = arrayList;
                uiHandler.sendMessage(message);

            }
        });

        String.valueOf(SharedPrefs.get(getContext(), "TOKEN", ""));
        // Link request. It writes data.url into pddUrl here and also sends it as message 10, so
        // the handler thread sets the same value.
        GoodsApi.getInstance(getContext()).fetchSplash(new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {

            }

            @Override
            public void onSuccess(HashMap map) {
                HashMap data = new HashMap();

                try {
                    data = (HashMap) map.get("data");
                    // Without a url key, pddUrl keeps its earlier value, and message 10 repeats
                    // that value.
                    if (data.get("url") != null) pddUrl = (String) data.get("url");
                }catch (Exception e){

                }
                Message message = new Message();
                message.what = 10;
                message.obj = pddUrl;
                uiHandler.sendMessage(message);
            }
        });
    }

    private void createHandler() {
        uiHandler = new Handler(new Handler.Callback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            // Errors from malformed tab data are swallowed, so the screen simply
                            // shows no pages.
                            setupTabs((ArrayList) msg.obj);
                        }catch (Exception e){

                        }
                        break;
                    case 1:
                        ModuleRenderer moduleRenderer = new ModuleRenderer(getContext(),group);
                        // loadCategories sends code 1 only for types 1, 2 and 3, so the mode here
                        // is always 4, 5 or 6.
                        moduleRenderer.setMode(Integer.valueOf(type == 1 ? "4":type==2?"5":type==3?"6":""));
                        try {
                            moduleRenderer.render((ArrayList) msg.obj);
                        }catch (Exception e){

                        }
                        break;
                    case 10:
                        pddUrl = (String) msg.obj;
                        break;
                    // Nothing in this class sends 200. uiHandler is handed to the visible page on
                    // refresh.
                    case 200:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        }catch (Exception e){

                        }
                        break;
                }
                // Returning false lets Handler fall through to its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }



    /**
     * Maps type "1", "2" and "3" to upgrade type "4", "5" and "6". Any other type returns without
     * a request, so group stays empty and the offset listener keeps pull-to-refresh disabled.
     */
    private void loadCategories(String type) {
        String upgradeType = "";
        if("1".equals(type)){
            upgradeType = "4";
        }else if("2".equals(type)){
            upgradeType = "5";
        }else if("3".equals(type)){
            upgradeType = "6";
        }else {
            return;
        }
        ApiService.getInstance(getContext()).requestUpgradeByType(upgradeType,new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {

            }

            @Override
            public void onSuccess(HashMap _map) {
                try {
                    if(_map.get("data") != null){
                        ArrayList categoryList = new ArrayList();
                        // data.content is a JSON string that Gson turns into a list for
                        // ModuleRenderer. If parsing fails, the empty list is still sent as code
                        // 1.
                        String LunBoString = String.valueOf(((HashMap)_map.get("data")).get("content"));
                        try{
                            categoryList = new Gson().fromJson(LunBoString,ArrayList.class);
                        }catch (Exception E){}
                        Message message = new Message();
                        message.what = 1;
                        message.obj = categoryList;
                        uiHandler.sendMessage(message);
                    }
                }catch (Exception e){

                }
                }
        });
    }


    /**
     * Rebuilds both lists. The first page, tab "全部", has no category id and shows the sort bar.
     * Each list entry then adds a page whose category id is String.valueOf(from_cid) and whose tab
     * text is String.valueOf(title), so a missing key becomes "null". With two entries the pager
     * holds three pages. Every page has its own refresh turned off, and for type 2 or 3 its popup
     * is turned off too.
     */
    private void setupTabs(ArrayList arrayList) {
        // 初始化Fragment列表
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        SearchResultFragment categoryFragment;
        // 添加默认全部页面
        categoryFragment = new SearchResultFragment("-2");
        categoryFragment.setSortVisible(true);
        categoryFragment.updateTabs(type);
        if(type == 2 || type == 3){
            categoryFragment.setPopupEnabled(false);
        }
        categoryFragment.setFilterVisible(false);
        categoryFragment.setCommissionVisible(true);
        categoryFragment.setRefreshEnabled(false);
        fragments.add(categoryFragment);
        titles.add("全部");

        // An empty list hides the tab strip, but the single "全部" page is still set up below.
        if (arrayList.size() == 0) {
            tablayout.setVisibility(View.GONE);
        }
        // 添加分类页面
        for (int i = 0; i < arrayList.size(); i++) {
            HashMap item = (HashMap) arrayList.get(i);

            categoryFragment = new SearchResultFragment("-2");
            categoryFragment.updateTabs(type);
            if(type == 2 || type == 3){
                categoryFragment.setPopupEnabled(false);
            }
            categoryFragment.setRefreshEnabled(false);
            categoryFragment.setFilterVisible(false);
            categoryFragment.setCommissionVisible(true);
            categoryFragment.setCategoryId(String.valueOf(item.get("from_cid")));
            fragments.add(categoryFragment);
            titles.add(String.valueOf(item.get("title")));
        }

        // 设置ViewPager
        if(getActivity() instanceof MainTabAcitivity){
            viewPager_serach.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragments, titles));
        }else {
            viewPager_serach.setAdapter(new ViewPagerAdapter(getActivity().getSupportFragmentManager(), getContext(), fragments, titles));
        }
        // 设置Tab
        tablayout.setViewPager(viewPager_serach);

        // The header view and pull listener are installed again each time setupTabs runs.
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onPullEnable(final boolean canRefresh) {
                // The header text switches between release-to-refresh and pull-to-refresh as
                // canRefresh flips, and the arrow image shows again.
                headTextView.setText(canRefresh ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                try {
                    // The refresh spinner is cleared only by message 200 on uiHandler, which is
                    // passed here to the current page.
                    fragments.get(viewPager_serach.getCurrentItem()).setHandler(uiHandler);
                }catch (Exception e){

                }
            }
            @Override
            public void onPullDistance(int percent) {
            }
        });
    }

    /**
     * Enables swiperefreshlayout only while the app bar is fully expanded (offset 0) and group
     * holds at least one module view. For example, an offset of -40 or an empty group disables it.
     */
    private void setupAppBarListener() {
        fragments.clear();
        titles.clear();
        group.removeAllViews();
        titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset < 0 || group.getChildCount() <= 0) {
                    // The null check covers offset changes after unbind, which sets the bound
                    // fields to null.
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(false);
                    }
                } else {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(true);
                    }
                }
            }
        });
    }

    private void showSearchMode() {
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        title_center.setText( getActivity().getIntent().getStringExtra("name"));
        right_search_img.setVisibility(View.VISIBLE);
        search_submit_text.setVisibility(View.GONE);
    }

    /**
     * Alternative header: the title sits at the left from the "name" extra, and the inline search
     * box is visible.
     */
    private void showTitleMode() {
        title_left.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.GONE);
        title_left.setText(getActivity().getIntent().getStringExtra("name"));
        search_quxiao_btn.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);
    }

    /**
     * The casts require titleBarLayout to sit in a CoordinatorLayout with an
     * AppBarLayout.Behavior. The callback's canDrag returns true, so the bar accepts drags that
     * start on it.
     */
    private void disableAppBarDrag() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) titleBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }
}
