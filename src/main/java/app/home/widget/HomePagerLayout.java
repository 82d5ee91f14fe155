/*
 * Builds the home screen's tab strip, a horizontally paged RecyclerView of fragments, and a pop-up
 * grid of channels. bindLayout must run first: it looks up the views, colors the tabs from the
 * bound map, registers on EventBus and then calls loadChannels. loadChannels takes the channel
 * list from the SharedPrefs cache or from GoodsApi and passes it through the handler to
 * populatePages. populatePages puts a featured fragment on page 0 and adds one
 * SearchResultFragment per channel, so channel i is tab i+1. It also fills the grid and connects
 * the pager to the tabs. An EventBus Message with what 11 moves back to the first tab, or reloads
 * that tab if it is already showing.
 */
package app.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.PageRecyclerViewAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.home.HomeIndex_listFrament;
import com.by.yuquan.app.home.HomeIndex_miaoshaFrament;
import com.by.yuquan.app.home.search.SearchResultFragment;
import com.bycc.recyclerpager.PageRecyclerView;
import com.bycc.smarttablayput.SmartTabLayoutRecyclerView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.home.section.editor.ModuleEditTypes;
import app.ui.adapter.ImageTextAdapter;
import app.util.ColorUtils;
import app.util.JsonUtil;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("AppCompatCustomView")
public class HomePagerLayout extends LinearLayout implements View.OnClickListener{
    public SmartTabLayoutRecyclerView tabLayout;
    private OnClickListener clickListener;
    public PageRecyclerView pager;
    public ImageTextAdapter menuAdapter;
    /**
     * The same list object is handed to menuAdapter in bindLayout, so adding to it and calling
     * notifyDataSetChanged refreshes the grid.
     */
    public ArrayList channelItems=new ArrayList();
    private RelativeLayout tabLayoutContainer;

    public HomePagerLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    public HomePagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    public HomePagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomePagerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }


    /**
     * ColorStateList uses the first state spec that matches. A selected tab matches specs 0 to 4,
     * which all require state_selected, so it gets colors[0], selectedColor. Any other tab reaches
     * the empty last spec and gets normalColor. With the call in bindLayout, selected tabs use
     * activeColor and unselected tabs use color.
     */
    private ColorStateList createTabTextColors(int normalColor, int selectedColor,
                                               int indicateColor,
                                               int nromalColor2) {
        int[] colors = new int[]{selectedColor, indicateColor, normalColor, indicateColor, nromalColor2,
                normalColor};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};
        states[2] = new int[]{android.R.attr.state_selected};
        states[3] = new int[]{android.R.attr.state_selected};
        states[4] = new int[]{android.R.attr.state_selected};
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * The handler is created when the view is constructed, so it is bound to that thread's Looper,
     * and populatePages runs there even when the network callback comes back on another thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                ArrayList channel = (ArrayList) msg.obj;
                populatePages(channel);
            }
            return false;
        }
    });
    /**
     * Tells the network callback whether pages were already built from the cache, so they are not
     * built a second time.
     */
    private boolean cacheLoaded = false;

    /**
     * 获取推荐分类数据
     */
    private void loadChannels() {
        cacheLoaded = false;
        // Cache key shared with onSuccess below; an empty string means nothing has been cached
        // yet.
        String dd = String.valueOf(SharedPrefs.get(getContext(),"home_channer", ""));
        if (!TextUtils.isEmpty(dd)) {
            ArrayList channels = (ArrayList) JsonUtil.parseJson(dd);
            Message msg = new Message();
            msg.obj = channels;
            msg.what = 0;
            handler.sendMessage(msg);
            // With a cache present, fresh data from the server only updates the cache and is shown
            // on the next load; the current pages come from the cache.
            cacheLoaded = true;
        }
        // The channel list is read from "data" inside onSuccess, and onFailure does nothing here.
        GoodsApi.getInstance(getContext()).fetchTypeBanners("1", new ApiCallback() {

            @Override
            public void onSuccess(HashMap map) {
                ArrayList channels = new ArrayList();
                // If "data" is missing or not a list, the empty list is kept and the cache is not
                // written.
                try {
                    if (map.get("data") instanceof ArrayList) {
                        channels = (ArrayList) map.get("data");
                        SharedPrefs.put(getContext(), "home_channer", new Gson().toJson(channels));
                    }
                } catch (Exception e) {}
                // When there is no cache, the server result is shown even if it is the empty
                // fallback list, so the featured page still appears.
                if (!cacheLoaded) {
                    Message msg = new Message();
                    msg.obj = channels;
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HashMap map) {
            }
        });
    }

    private ArrayList<String> pageTitles = new ArrayList<>();

    private BaseFragment baseFragment;

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * Index 0 always holds the featured fragment, which onUserEvent relies on when it reloads the
     * first page.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * Fragments and titles are rebuilt from scratch each time. The first entry of homeBodyModules
     * named edit-goods-miaosha or edit-goods-list picks the page-0 fragment. Otherwise the list
     * fragment is used, so there is always at least one page.
     */
    private void populatePages(ArrayList fromChannel) {
        fragments = new ArrayList<>();
        pageTitles = new ArrayList<>();
        if (AppApplication.homeBodyModules != null) {
            for (int i = 0; i < AppApplication.homeBodyModules.size(); i++) {

                String name= String.valueOf(((LinkedTreeMap) AppApplication.homeBodyModules.get(i)).get("name"));
                if(ModuleEditTypes.editGoodsMiaosha.equals(name)){
                    fragments.add(new HomeIndex_miaoshaFrament("0",pager));
                    pageTitles.add("精选");
                    break;
                }else{
                    if(ModuleEditTypes.editGoodsList.equals(name)){
                        fragments.add(new HomeIndex_listFrament("0",pager));
                        pageTitles.add("精选");
                        break;
                    }
                }
            }
        }
        if (fragments.size() == 0) {
            fragments.add(new HomeIndex_listFrament("0",pager));
            pageTitles.add("精选");
        }
        // Each channel must be a HashMap; its from_cid picks the search fragment's category and
        // its title becomes the tab label.
        for (int i = 0; i < fromChannel.size(); i++) {
            HashMap map = (HashMap) fromChannel.get(i);
            SearchResultFragment mGoodsFragment = new SearchResultFragment(String.valueOf(map.get("from_cid")));
            mGoodsFragment.setCommissionVisible(true);
            fragments.add(mGoodsFragment);
            pageTitles.add(String.valueOf(map.get("title")));
        }
        // channelItems is added to here and never cleared.
        channelItems.addAll(fromChannel);
        menuAdapter.notifyDataSetChanged();
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public void ignoreView(@NonNull View view) {
                super.ignoreView(view);
            }

            @Override
            public void stopIgnoringView(@NonNull View view) {
                super.stopIgnoringView(view);
            }
        };
        // 打开预取开关
        linearLayout.setItemPrefetchEnabled(true);
        pager.setLayoutManager(linearLayout);
        PageRecyclerViewAdapter adapter;
        // Without a host fragment, the Activity's manager is used, so the context must then be a
        // FragmentActivity.
        if(baseFragment != null)
            adapter = new PageRecyclerViewAdapter(baseFragment.getChildFragmentManager(),getContext(), fragments, pageTitles);
        else
            adapter = new PageRecyclerViewAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(),getContext(), fragments, pageTitles);
        if (pager != null) {
            pager.setAdapter(adapter);
            // Attach the snap helper to the RecyclerView
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            // PagerSnapHelper makes a fling or drag settle on a single full page, so the
            // RecyclerView behaves like a ViewPager.
            pagerSnapHelper.attachToRecyclerView(pager);

            tabLayout.setViewPager(pager);
            // Registering the tab layout's observer keeps the tab strip in step with any later
            // change to the pager adapter's data.
            adapter.registerAdapterDataObserver(tabLayout.getAdapterDataObserver());
        }
    }

    /**
     * Every view lookup happens here, so populatePages, which uses pager, tabLayout and
     * menuAdapter, can only run after this; calling loadChannels last ensures that order.
     */
    public void bindLayout(LinkedTreeMap bindData) {

        tabLayout = (SmartTabLayoutRecyclerView) findViewById(R.id.home_tablayout);
        pager =  findViewById(R.id.home_viewpager);
        tabLayoutContainer = (RelativeLayout) findViewById(R.id.home_tablayout_layout);
        LinearLayout home_menu_layout = (LinearLayout) findViewById(R.id.home_menu_layout);
        LinearLayout down_bg = (LinearLayout) findViewById(R.id.down_bg);

        GridView menu_gridview = (GridView) findViewById(R.id.menu_gridview);
        menuAdapter = new ImageTextAdapter(getContext(),channelItems);
        menu_gridview.setNumColumns(4);//每行4列
        LinearLayout menu_layout = (LinearLayout) findViewById(R.id.menu_layout);
        LinearLayout menu_grid_layout = (LinearLayout) findViewById(R.id.menu_grid_layout);

        menu_gridview.setAdapter(menuAdapter);
        home_menu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu_grid_layout.getVisibility() == View.VISIBLE) {
                    menu_grid_layout.setVisibility(View.GONE);
                } else {
                    menu_grid_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        menu_grid_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_grid_layout.setVisibility(View.GONE);
            }
        });
        // EventBus throws if this object is already registered, so bindLayout should run once per
        // attachment; onAttachedToWindow registers again only when needed.
        EventBus.getDefault().register(this);
        menu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                menu_grid_layout.setVisibility(View.GONE);
                // Grid position i maps to tab i+1 because tab 0 is the featured page; for example,
                // tapping the first grid item (i=0) opens tab 1.
                tabLayout.setCurrentItem(i+1);
            }
        });
        int nromalColor = ColorUtils.parseColor(String.valueOf(bindData.get("bgColor")));
        int nromalColor2 = ColorUtils.parseColor(String.valueOf(bindData.get("bgSecondColor")));
        int normalTextColor = ColorUtils.parseColor(String.valueOf(bindData.get("color")));
        int indicateColor = ColorUtils.parseColor(String.valueOf(bindData.get("activeColor")));
        // Both text and indicator use activeColor when selected, and unselected tabs use the
        // "color" value.
        tabLayout.setDefaultTabTextColor(
                createTabTextColors(normalTextColor, indicateColor, indicateColor, normalTextColor));
        tabLayout.setSelectedIndicatorColors(0);
        tabLayout.setSelectedIndicatorColors(indicateColor);
        loadChannels();
    }


    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
        // This view registers itself as the platform listener, so its onClick can forward taps to
        // the stored listener.
        super.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tabLayout check skips registration until bindLayout has run, which covers
        // reattaching after a detach has unregistered the view.
        if (tabLayout != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach keeps EventBus from delivering events to a view that has been
        // removed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Message event) {
        switch (event.what){
            case 11:
                // If another tab is selected, the event only moves to tab 0; the data is reloaded
                // only when tab 0 is already showing.
                if (tabLayout.getCurrentItem() != 0) {
                    tabLayout.setCurrentItem(0);
                } else if (!fragments.isEmpty()) {
                    fragments.get(0).onInitData();
                }
                break;
        }
    }
}
