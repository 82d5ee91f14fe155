/*
 * Shows a search page whose content depends on an integer type read from the launching Intent.
 * onViewCreated starts two requests. One fetches tag modules that ModuleRenderer draws into group.
 * The other fetches categories that become ViewPager tabs of SearchResultFragment pages, with a
 * fixed 全部 page first. Both callbacks post their lists to uiHandler (what 1 and 0), so all view
 * work happens in the handler's callback. Pull-to-refresh is enabled only while the app bar is
 * fully expanded and group holds rendered views; a refresh hands uiHandler to the visible page.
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
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.google.gson.Gson;

import app.api.goods.ApiCallback;
import app.api.goods.ApiService;
import app.api.goods.GoodsApi;
import app.home.section.editor.ModuleRenderer;
import app.util.RefreshLayoutEvents;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeTabLayoutSearchFragment extends BaseFragment {

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.titleBarLayout)
    public AppBarLayout titleBarLayout;
    @BindView(R.id.tablayout)
    public SlidingTabLayout tablayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager_serach;
    @BindView(R.id.group)
    public LinearLayout group;
    /**
     * Parallel to titles: the page at index i is labelled by titles at index i, and the ViewPager
     * adapter is built from both, so their order must stay in step.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList titles = new ArrayList();
    /**
     * Search type from the Intent extra "type", defaulting to 1; values 1 to 3 choose the tag
     * request and render mode, and 2 or 3 also turns off the popup on result pages.
     */
    private int type = 1;
    /**
     * Created by initHandler; it stays null until then, so any callback posting through getHandler
     * needs initHandler to have run first.
     */
    private Handler uiHandler;
    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.title_left)
    public TextView title_left;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.right_search_img)
    public ImageView right_search_img;
    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        rootView = inflater.inflate(R.layout.hometablayoutsearchafragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAppBarListener();
        // The handler must exist before the loads below, because their callbacks post to
        // uiHandler.
        initHandler();
        // Read before the title and the loads, since both requests and the later message handling
        // branch on it.
        type = getActivity().getIntent().getIntExtra("type", 1);
        showResultTitle();
        loadSearchTags(String.valueOf(type));
        loadSuggestions(String.valueOf(type));
        allowAppBarDrag();
        // Inside MainTabAcitivity the page is a tab of that activity, so the back control is
        // hidden; INVISIBLE keeps its space in the title bar.
        if (getActivity() instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.titleBar_back})
    public void back() {
        getActivity().finish();
    }

    private void showSearchTitle() {
        title_left.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.GONE);
        title_left.setText(getActivity().getIntent().getStringExtra("name"));
        search_quxiao_btn.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);
    }

    private void showResultTitle() {
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        title_center.setText(getActivity().getIntent().getStringExtra("name"));
        right_search_img.setVisibility(View.VISIBLE);
        search_submit_text.setVisibility(View.GONE);
    }

    /**
     * The drag callback always returns true, so the app bar can be dragged by touch even when the
     * content below cannot scroll.
     */
    private void allowAppBarDrag(){
        AppBarLayout appBarLayout = titleBarLayout;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    private void setupAppBarListener() {
        // Emptying group here matters: the offset listener below enables refresh only when group
        // has children, so refresh stays off until tags are rendered.
        fragments.clear();
        titles.clear();
        group.removeAllViews();
        titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values while collapsing;
                // for example, an offset of -20 disables the refresh layout so a vertical drag
                // scrolls the bar instead.
                if (verticalOffset >= 0 && group.getChildCount() > 0) {
                    if(swiperefreshlayout!= null)
                    swiperefreshlayout.setEnabled(true);
                } else {
                    if(swiperefreshlayout!= null)
                    swiperefreshlayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Maps type to a request code: "1" to "4", "2" to "5", "3" to "6". Any other type returns
     * without a request, so no what=1 message is ever posted for it.
     */
    private void loadSearchTags(String type) {
        String BannerType = "0";
        if ("1".equals(type)) {
            BannerType = "4";
        } else if ("2".equals(type)) {
            BannerType = "5";
        } else if ("3".equals(type)) {
            BannerType = "6";
        } else {
            return;
        }
        ApiService.getInstance(getContext()).requestUpgradeByType(BannerType, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
            }

            // The tag payload is read only here, from data.content. onFailure ignores its map.
            @Override
            public void onSuccess(HashMap map) {
                try {
                    if (map.get("data") != null) {
                        ArrayList arrayList = new ArrayList();
                        // content is expected to hold a JSON array; String.valueOf turns any
                        // value, including a missing one, into text before parsing.
                        String data = String.valueOf(((HashMap) map.get("data")).get("content"));
                        try {
                            // Gson parses the array into an untyped list of maps; if parsing
                            // fails, the empty list created above is sent instead.
                            arrayList = new Gson().fromJson(data, ArrayList.class);
                        } catch (Exception e) {
                        }
                        Message message = new Message();
                        message.what = 1;
                        message.obj = arrayList;
                        getHandler(HomeTabLayoutSearchFragment.this).sendMessage(message);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void loadSuggestions(String type) {
        GoodsApi.getInstance(getContext()).fetchTypeBanners(type, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
            }

            @Override
            public void onSuccess(HashMap map) {
                // If data is not a list, the cast fails and the empty list is kept; if data is
                // absent, null is sent, which the handler turns into an empty list.
                ArrayList arrayList = new ArrayList();
                try {
                    arrayList = (ArrayList) map.get("data");
                } catch (Exception e) {

                }
                Message message = new Message();
                message.what = 0;
                message.obj = arrayList;
                getHandler(HomeTabLayoutSearchFragment.this).sendMessage(message);
            }
        });
    }

    /**
     * These static accessors let the anonymous callbacks reach this instance's private fields
     * through HomeTabLayoutSearchFragment.this.
     */
    public static Handler getHandler(HomeTabLayoutSearchFragment homeTabTitleFragment) {
        return homeTabTitleFragment.uiHandler;
    }

    public static ArrayList getFragments(HomeTabLayoutSearchFragment homeTabTitleFragment) {
        return homeTabTitleFragment.fragments;
    }

    private void initHandler() {
        // The Handler(Callback) constructor binds to the looper of the thread running
        // onViewCreated, so messages from the network callbacks are handled on that thread.
        uiHandler = new Handler(new Handler.Callback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            // A null payload becomes an empty list, so setupTabs still builds the
                            // single 全部 page.
                            callSetupTabs(HomeTabLayoutSearchFragment.this, msg.obj == null ? new ArrayList() : (ArrayList) msg.obj);
                        } catch (Exception e) {
                        }
                        break;
                    case 1:
                        ModuleRenderer moduleRenderer = new ModuleRenderer(getContext(),group);
                        String mode = "";
                        // Uses the same 1→4, 2→5, 3→6 mapping as loadSearchTags. mode stays empty
                        // only for other types, and those never reach this case because
                        // loadSearchTags returns first.
                        if (1 == (getType(HomeTabLayoutSearchFragment.this))) {
                            mode = "4";
                        } else if (2 == (getType(HomeTabLayoutSearchFragment.this))) {
                            mode = "5";
                        } else if (3 == (getType(HomeTabLayoutSearchFragment.this))) {
                            mode = "6";
                        }
                        moduleRenderer.setMode(Integer.valueOf(mode));
                        try {
                            moduleRenderer.render((ArrayList) msg.obj);
                        } catch (Exception e) {
                        }
                        break;
                    case 200:
                        try {
                            // Sent by the page that received uiHandler on refresh; it stops the
                            // spinner and hides the header progress view. The try block absorbs
                            // failures if the views are already gone.
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    public static void callSetupTabs(HomeTabLayoutSearchFragment homeTabTitleFragment,ArrayList arrayList) {
        homeTabTitleFragment.setupTabs(arrayList);
    }

    public static int getType(HomeTabLayoutSearchFragment homeTabTitleFragment) {
        return homeTabTitleFragment.type;
    }

    /**
     * Builds fresh lists instead of clearing the old ones, so a ViewPagerAdapter made earlier
     * keeps its own lists.
     */
    private void setupTabs(ArrayList data) {
        fragments = new ArrayList<>();
        titles = new ArrayList();
        // The first page has no category id and is the only one with its sort control shown.
        SearchResultFragment search0ResultFragment = new SearchResultFragment("-2");
        search0ResultFragment.setSortVisible(true);
        search0ResultFragment.updateTabs(type);
        if(type==2||type==3){
            search0ResultFragment.setPopupEnabled(false);
        }
        search0ResultFragment.setFilterVisible(false);
        search0ResultFragment.setCommissionVisible(true);
        search0ResultFragment.setRefreshEnabled(false);
        fragments.add(search0ResultFragment);
        titles.add("全部");
        // With no categories, only the 全部 page exists, so the tab strip is hidden.
        if (data.size() == 0) {
            tablayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < data.size(); i++) {
            HashMap hashMap = (HashMap) data.get(i);
            SearchResultFragment searchResultFragment = new SearchResultFragment("-2");
            searchResultFragment.updateTabs(type);
            if(type==2||type==3){
                searchResultFragment.setPopupEnabled(false);
            }
            searchResultFragment.setRefreshEnabled(false);
            searchResultFragment.setFilterVisible(false);
            searchResultFragment.setCommissionVisible(true);
            // Each category map supplies from_cid for the page's category and title for its tab; a
            // missing key gives the text "null".
            searchResultFragment.setCategoryId(String.valueOf(hashMap.get("from_cid")));
            fragments.add(searchResultFragment);
            titles.add(String.valueOf(hashMap.get("title")));
        }
        // Inside MainTabAcitivity the pages are nested under this fragment, so the child manager
        // is used; otherwise they are added to the activity's manager.
        if (getActivity() instanceof MainTabAcitivity) {
            viewPager_serach.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragments, titles));
        } else {
            viewPager_serach.setAdapter(new ViewPagerAdapter(getActivity().getSupportFragmentManager(), getContext(), fragments, titles));
        }
        // Must follow setAdapter so the tab strip can read page titles from the adapter.
        tablayout.setViewPager(viewPager_serach);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onPullEnable(boolean canPullMore) {
                // canPullMore true means the pull is far enough to trigger a refresh on release;
                // the label switches from 下拉刷新 (pull to refresh) to 松开刷新 (release to refresh).
                headTextView.setText(!canPullMore ? "下拉刷新" : "松开刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // The current item index is also the index in fragments, because the adapter was
                // built from that list. The page gets uiHandler, whose what=200 case hides the
                // refresh indicator.
                try{
                    ((BaseFragment) getFragments(HomeTabLayoutSearchFragment.this).get(HomeTabLayoutSearchFragment.this.viewPager_serach.getCurrentItem()))
                            .setHandler(getHandler(HomeTabLayoutSearchFragment.this));
                }catch (Exception e){
                }
            }

            @Override
            public void onPullDistance(int currentProgress) {
            }
        });
    }

    @OnClick({R.id.search_edit,R.id.search_text_img})
    public void onSearchClick(){
        // Both the search field and its icon open HomeMainSearchActivity rather than taking input
        // here.
        startActivity(new Intent(getContext(),HomeMainSearchActivity.class));
    }
}
