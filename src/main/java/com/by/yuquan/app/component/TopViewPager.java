/*
 * Builds a home-page tab strip with a horizontally paging list of fragments beneath it, plus a
 * drop-down grid menu that mirrors the channel tabs. updateView binds views, applies colours from
 * a config map, registers for EventBus messages and calls initData. initData builds the pager
 * once, from channel data cached in SharedPrefs or, if none is cached, from the channel service
 * response. The first page is always a featured fragment chosen from
 * AppApplication.homeBodyModules, followed by one search fragment per channel, so grid index n
 * maps to tab n+1. EventBus messages recolour the tab bar or return to the top of the first page.
 */
package com.by.yuquan.app.component;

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
import com.by.yuquan.app.adapter.GridViewAdapter;
import com.by.yuquan.app.adapter.PageRecyclerViewAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.util.BaseCreateViewImp;
import com.by.yuquan.app.home.HomeIndex_listFrament;
import com.by.yuquan.app.home.HomeIndex_miaoshaFrament;
import com.by.yuquan.app.home.search.SearchResultFragment;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.JsonUtils;
import app.util.SharedPrefs;
import com.bycc.recyclerpager.PageRecyclerView;
import com.bycc.smarttablayput.SmartTabLayoutRecyclerView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("AppCompatCustomView")
public class TopViewPager extends LinearLayout implements View.OnClickListener {
    private OnClickListener clickListener;
    /**
     * Optional host. When set, its child fragment manager owns the pager's fragments; otherwise
     * the hosting activity's manager is used.
     */
    private BaseFragment baseFragment;

    /**
     * Each constructor inflates the same layout so updateView can find its child views.
     */
    public TopViewPager(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    public TopViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    public TopViewPager(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TopViewPager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * Keeps the listener without calling super; it is reached only through onClick.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Public so callers can reach the tabs and pager; both stay null until updateView runs.
     */
    public SmartTabLayoutRecyclerView home_tablayout;
    public PageRecyclerView home_viewpager;


    private RelativeLayout home_tablayout_layout;


    /**
     * obj supplies the colour strings under bgColor, bgSecondColor, color and activeColor.
     * Building the pager is left to initData, which may finish asynchronously.
     */
    public void updateView(LinkedTreeMap obj) {
        home_tablayout = findViewById(R.id.home_tablayout);
        home_viewpager = findViewById(R.id.home_viewpager);
        home_tablayout_layout = findViewById(R.id.home_tablayout_layout);
        LinearLayout home_menu_layout = findViewById(R.id.home_menu_layout);
        LinearLayout down_bg = findViewById(R.id.down_bg);


        GridView menu_gridview = findViewById(R.id.menu_gridview);
        // The adapter wraps the shared grideList field, so channels that initViewPager appends
        // later appear once notifyDataSetChanged is called.
        gridViewAdapter = new GridViewAdapter(getContext(), grideList);

        menu_gridview.setNumColumns(4);
        LinearLayout menu_layout = findViewById(R.id.menu_layout);
        final LinearLayout menu_grid_layout = findViewById(R.id.menu_grid_layout);

        menu_gridview.setAdapter(gridViewAdapter);
        home_menu_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 equals View.VISIBLE, so each tap on the menu button toggles the grid; tapping
                // the grid's own container also hides it.
                if (menu_grid_layout.getVisibility() == 0) {
                    menu_grid_layout.setVisibility(GONE);
                } else {
                    menu_grid_layout.setVisibility(VISIBLE);

                }
            }
        });

        menu_grid_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_grid_layout.setVisibility(GONE);
            }
        });
        // Guarded because EventBus rejects registering the same subscriber twice, and
        // onAttachedToWindow may already have registered this view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        menu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menu_grid_layout.setVisibility(GONE);
                // The grid lists only the channels, while tab 0 is the featured page, so grid
                // position 2 selects tab 3.
                home_tablayout.setCurrentItem(position+1);
            }
        });
        int bgColor = ColorUtil.formtColor(String.valueOf(obj.get("bgColor")));
        int bgSecondColor = ColorUtil.formtColor(String.valueOf(obj.get("bgSecondColor")));
        int color = ColorUtil.formtColor(String.valueOf(obj.get("color")));
        int activeColor = ColorUtil.formtColor(String.valueOf(obj.get("activeColor")));

        // Tab text uses activeColor for selected tabs and color otherwise; after the reset to 0,
        // the indicator ends up activeColor.
        home_tablayout.setDefaultTabTextColor(createColorStateList(color, activeColor, activeColor, color));
        home_tablayout.setSelectedIndicatorColors(0);
        home_tablayout.setSelectedIndicatorColors(activeColor);
        // The two background colours form a gradient for the tab bar container.
        int colors[] = {bgColor, bgSecondColor};

        home_tablayout_layout.setBackground(
                BaseCreateViewImp.CreateGradientDrawable(colors));
        initData();
    }

    /**
     * ColorStateList uses the first state set the view's state matches. A selected tab gets the
     * colour at index 0 (presse), and any other state falls through to the empty set at the end,
     * giving normal. With the call above, that means activeColor for selected tabs and color for
     * the rest.
     */
    private android.content.res.ColorStateList createColorStateList(int normal, int presse, int selected, int unable) {
        int[] colors = new int[]{presse, selected, normal, selected, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};
        states[2] = new int[]{android.R.attr.state_selected};
        states[3] = new int[]{android.R.attr.state_selected};
        states[4] = new int[]{android.R.attr.state_selected};
        states[5] = new int[]{};
        android.content.res.ColorStateList colorList = new android.content.res.ColorStateList(states, colors);
        return colorList;
    }

    public ArrayList grideList = new ArrayList();
    public GridViewAdapter gridViewAdapter;
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();

    /**
     * Runs on the main thread. what 0 carries a colour as text, which is parsed with
     * Integer.valueOf and painted on the tab bar. what 11 switches to the first tab or, when
     * already there, scrolls that page to the top. Registration happens only after updateView has
     * assigned home_tablayout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Message obj) {
        switch (obj.what) {

            case 0:

                if (home_tablayout_layout != null) {
                    home_tablayout_layout.setBackgroundColor(Integer.valueOf(String.valueOf(obj.obj)));
                }
                break;
            case 11:
                if (home_tablayout.getCurrentItem() != 0) {
                    home_tablayout.setCurrentItem(0);
                } else if (!fragmentList.isEmpty()) {
                    fragmentList.get(0).scroLlToTop();
                }
                break;
        }

    }

    /**
     * Created with the looper of the thread that constructs the view. The cached and network paths
     * of initData both post what 0 with the channel list here, so initViewPager has one entry
     * point.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 0) {
                ArrayList list = (ArrayList) msg.obj;
                initViewPager(list);
            }
            return false;
        }
    });

    /**
     * Rebuilds the fragment and title lists from scratch. The first module named
     * edit-goods-miaosha or edit-goods-list in homeBodyModules picks the featured fragment, and
     * the loop stops there; with no match or no modules, the list fragment is the default. Each
     * channel then adds a search fragment keyed by from_cid and titled by title, so grideList
     * elements must be HashMaps.
     */
    private void initViewPager(ArrayList grideList) {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        if (AppApplication.homeBodyModules != null) {
            for (int i = 0; i < AppApplication.homeBodyModules.size(); i++) {
                LinkedTreeMap map = (LinkedTreeMap) AppApplication.homeBodyModules.get(i);
                String title = String.valueOf(map.get("name"));
                if ("edit-goods-miaosha".equals(title)) {
                    fragmentList.add(new HomeIndex_miaoshaFrament("0", home_viewpager));
                    list_Title.add("精选");
                    break;
                } else if ("edit-goods-list".equals(title)) {
                    fragmentList.add(new HomeIndex_listFrament("0", home_viewpager));
                    list_Title.add("精选");
                    break;
                }
            }
        }
        if (fragmentList.size() == 0) {
            fragmentList.add(new HomeIndex_listFrament("0", home_viewpager));
            list_Title.add("精选");
        }


        for (int j = 0; j < grideList.size(); j++) {
            HashMap hashMap1 = (HashMap) grideList.get(j);
            SearchResultFragment hotFragment = new SearchResultFragment(String.valueOf(hashMap1.get("from_cid")));
            hotFragment.setCommissionVisible(true);
            fragmentList.add(hotFragment);
            list_Title.add(String.valueOf(hashMap1.get("title")));
        }
         // The parameter shadows the field, so this appends to the list the grid adapter wraps,
         // then refreshes the drop-down menu.
         this.grideList.addAll(grideList);
        gridViewAdapter.notifyDataSetChanged();
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void stopIgnoringView(@NonNull View view) {
                super.stopIgnoringView(view);
            }

            @Override
            public void ignoreView(@NonNull View view) {
                super.ignoreView(view);
            }
        };
        //预加载一个屏幕的item
        manager.setItemPrefetchEnabled(true);

        home_viewpager.setLayoutManager(manager);
        PageRecyclerViewAdapter pageRecyclerViewAdapter;
        // Without a BaseFragment the context must be a FragmentActivity, or the cast fails.
        if (baseFragment != null) {
            pageRecyclerViewAdapter =
                    new PageRecyclerViewAdapter(baseFragment.getChildFragmentManager(),
                            getContext(), fragmentList, list_Title);
        } else {
            pageRecyclerViewAdapter =
                    new PageRecyclerViewAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(),
                            getContext(), fragmentList, list_Title);
        }

        if (home_viewpager != null) {
            home_viewpager.setAdapter(pageRecyclerViewAdapter);
            // The snap helper settles the horizontal list on whole pages, making it behave as a
            // pager, and the tab strip is attached to the same RecyclerView.
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(home_viewpager);
            home_tablayout.attachToRecyclerView(home_viewpager);
            //将pager的adapter和tab的adapter关联起来
            pageRecyclerViewAdapter.registerAdapterDataObserver(home_tablayout.getAdapterDataObserver());
        }

    }

    /**
     * True once the cached channel list has been posted, which stops the network response from
     * building the pager a second time.
     */
    private boolean home_channer = false;

    /**
     * Shows cached channels at once when present, then always asks the service for fresh ones. The
     * response is saved to SharedPrefs but posted only when nothing was cached. With a cache,
     * changed channels therefore take effect on the next initData call. A failed request leaves
     * the view as it is.
     */
    private void initData() {
        home_channer = false;
        Object home_channer_content = SharedPrefs.get(getContext(), "home_channer", "");
        if (!TextUtils.isEmpty(String.valueOf(home_channer_content))) {
            ArrayList list = (ArrayList) JsonUtils.stringToJsonObject(String.valueOf(home_channer_content));
            Message msg = new Message();
            msg.obj = list;
            msg.what = 0;
            handler.sendMessage(msg);
            home_channer = true;
        }

        GoodService.getInstance(getContext()).getGoodChannel("1", new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                ArrayList list = new ArrayList();
                // If data is not a list, the cast exception is swallowed and the empty list is
                // posted, giving a pager with only the featured tab.
                try {
                    list = (ArrayList) map.get("data");
                    Gson gson = new Gson();
                    SharedPrefs.put(getContext(), "home_channer", gson.toJson(list));
                } catch (Exception e) {

                }
                if (!home_channer) {
                    Message message = new Message();
                    message.obj = list;
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }


    /**
     * Re-registers when the view is attached again, but only once updateView has bound the tab
     * layout the events depend on.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (home_tablayout != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so the default EventBus neither keeps a detached view alive nor delivers events
     * to it.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Forwards to the listener held by the overridden setOnClickListener, if any.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }

    }
}
