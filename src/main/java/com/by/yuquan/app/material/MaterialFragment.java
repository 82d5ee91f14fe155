/*
 * Loads banner data from the network, shows the first ad image as a header and builds one tab page
 * for each recognised material category, docking the tab strip under the title bar once the header
 * scrolls away. onActivityCreated installs the scroll listener, creates the handler and then
 * requests data. The request callback posts a what=0 message to the handler, which goes through
 * updateData and bindData to setupTabs. Dock and undock moves are announced on the default
 * EventBus as a Message with what=1 and obj "1" or "0", and the scroll listener and the page
 * listener both change the same tab-strip parent.
 */
package com.by.yuquan.app.material;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;

import app.api.goods.ApiCallback;
import app.api.goods.ApiService;
import app.util.ScreenUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import k.a.a.d.b.m_2;
import k.a.a.d.b.s.e_2;
import k.a.a.d.c.a;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class MaterialFragment extends BaseFragment {


    //viewinject
    @BindView(R.id.titleBarLayout)
    public LinearLayout titleBarLayout;
    @BindView(R.id.superTitleLayout1)
    public LinearLayout superTitleLayout1;
    @BindView(R.id.superTitleLayout2)
    public LinearLayout superTitleLayout2;
    @BindView(R.id.super_top_bg)
    public ImageView super_top_bg;
    @BindView(R.id.material_tablayout)
    public TabLayout material_tablayout;
    @BindView(R.id.material_viewpager)
    public ViewPager material_viewpager;
    @BindView(R.id.material_scrollView)
    public NestedScrollView material_scrollView;


    /**
     * Written by resizeViewPager on every run; being static it is shared by all instances, so the
     * most recently laid-out instance's title bar height is the one kept.
     */
    public static int titleBarHeight;

    /**
     * Null until initHandler runs; the success callback in loadData dereferences it through
     * getHandler, so initHandler must run before any response arrives.
     */
    private Handler handler;
    /**
     * Replaced wholesale by setupTabs; titles.get(i) is always the label of fragments.get(i), as
     * both lists are filled in the same loop step.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    /**
     * Each call to f() builds a new e_2 instance rather than handing out a shared one.
     */
    private a factory = new a() {
        @Override
        public m_2 f() {
            return new e_2();
        }
    };

    public MaterialFragment() {

    }


    /**
     * View.setOnScrollChangeListener exists only from API 23, hence the API M requirement that
     * callers must honour.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initScrollListener() {
        material_scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Uses the previous scroll position, so docking happens on the first event after
                // the header has been passed; e.g. with a 300 px header, a scroll from 300 to 310
                // docks, but one from 290 to 305 does not yet.
                if (oldScrollY >= super_top_bg.getHeight()) {
                    // 滚过顶部图片后把标签栏移到顶部标题栏
                    ViewParent parent = material_tablayout.getParent();
                    // The parent check makes each move happen once per crossing instead of on
                    // every scroll event; removeView must precede addView because a View may have
                    // only one parent.
                    if (parent != superTitleLayout1) {
                        superTitleLayout2.removeView(material_tablayout);
                        superTitleLayout1.addView(material_tablayout);
                        superTitleLayout1.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        // Subscribers get obj "1" when the strip is docked and "0" when it returns
                        // below the header.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = "1";
                        EventBus.getDefault().post(message);
                    }
                } else {
                    ViewParent parent = material_tablayout.getParent();
                    if (parent != superTitleLayout2) {
                        superTitleLayout1.removeView(material_tablayout);
                        superTitleLayout2.addView(material_tablayout);
                        superTitleLayout1.setBackgroundColor(Color.parseColor("#00000000"));

                        Message message = new Message();
                        message.what = 1;
                        message.obj = "0";
                        EventBus.getDefault().post(message);
                        // After undocking, the content is scrolled back to the top so the header
                        // and the strip below it are visible again.
                        material_scrollView.smoothScrollTo(0, 0);
                    }
                }
            }
        });


        // Sizes the pager once the title bar has been laid out, so its height is known.
        titleBarLayout.post(new Runnable() {
            @Override
            public void run() {
                resizeViewPager();
            }
        });

    }


    /**
     * Only four fixed titles are recognised, each mapped to its own page class and index string
     * "0" to "3"; the title is compared after String.valueOf and removal of double quotes, so a
     * quoted value still matches, a null title becomes "null" and matches none. Unrecognised
     * categories are skipped, so there can be fewer tabs than entries in materCate, and materCate
     * must not be null.
     */
    private void setupTabs(final ArrayList materCate) {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        for (int i = 0; i < materCate.size(); i++) {
            HashMap map = (HashMap) materCate.get(i);
            ArrayList sonList = (ArrayList) map.get("sonList");
            if ("商品推荐".equals(String.valueOf(map.get("title")).replace("\"", ""))) {
                fragments.add(new DailyGoodsFragment(material_viewpager, "0", sonList));
                titles.add("每日爆款");
            } else if ("好货专场".equals(String.valueOf(map.get("title")).replace("\"", ""))) {
                fragments.add(new GoodGoodsFragment(material_viewpager, "1", sonList));
                titles.add("好货专场");
            } else if ("宣传素材".equals(String.valueOf(map.get("title")).replace("\"", ""))) {
                fragments.add(new PropagandaMaterialFragment(material_viewpager, "2", sonList));
                titles.add("宣传素材");
            } else if ("商学院".equals(String.valueOf(map.get("title")).replace("\"", ""))) {
                fragments.add(new BusinessSchooFragment(material_viewpager, "3", sonList));
                titles.add("商学院");
            }
        }
        // The tab strip is linked only after the adapter is set, so that it sees the pages just
        // created.
        ViewPagerAdapter adapter1 = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragments, titles);
        material_viewpager.setAdapter(adapter1);
        material_tablayout.setupWithViewPager(material_viewpager);
        // setOnPageChangeListener keeps a single listener and replaces any earlier one; the
        // listener that setupWithViewPager adds separately is not affected.
        material_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages always undocks the strip and scrolls to the top, matching the
                // undock branch of the scroll listener so both paths leave the same state.
                ViewParent parent = material_tablayout.getParent();
                if (parent != superTitleLayout2) {
                    superTitleLayout1.removeView(material_tablayout);
                    superTitleLayout2.addView(material_tablayout);
                    superTitleLayout1.setBackgroundColor(Color.parseColor("#00000000"));

                    Message message = new Message();
                    message.what = 1;
                    message.obj = "0";
                    EventBus.getDefault().post(message);
                    material_scrollView.smoothScrollTo(0, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * The handler uses this to bind data; it calls bindData directly.
     */
    public static void updateData(MaterialFragment fragment, HashMap bannerMap) {
        fragment.bindData(bannerMap);
    }

    /**
     * Returns null if called before initHandler.
     */
    public static Handler getHandler(MaterialFragment fragment) {
        return fragment.handler;
    }

    /**
     * Run through titleBarLayout.post so the title bar has been measured; before layout getHeight
     * is 0.
     */
    private void resizeViewPager() {
        titleBarHeight = titleBarLayout.getHeight();
        ViewGroup.LayoutParams layoutParams = material_viewpager.getLayoutParams();
        // The pager fills the screen below the title bar plus one pixel; e.g. screen 1920 and
        // title bar 150 gives 1920 - 150 + 1 = 1771.
        layoutParams.height = ScreenUtils.getInstance(getContext()).getScreenHeight() - titleBarHeight + 1;
        material_viewpager.setLayoutParams(layoutParams);
    }



    /**
     * Success unwraps "data" and hands it to the handler as a what=0 message; failure does
     * nothing, so the header and tabs stay empty.
     */
    private void loadData() {
        ApiService.getInstance(getContext()).requestBanner(new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
                HashMap dataObj = (HashMap) map.get("data");
                Message message = new Message();
                message.what = 0;
                message.obj = dataObj;
                MaterialFragment.getHandler(MaterialFragment.this).sendMessage(message);
            }

            @Override
            public void onFailure(HashMap map) {

            }

        });
    }

    /**
     * 显示顶部广告图并根据分类创建标签页
     */
    private void bindData(HashMap dataObj) {
        // A null payload is ignored, but when present it must contain "adList" and "materCate"
        // lists.
        if (dataObj != null) {
            ArrayList banner = (ArrayList) dataObj.get("adList");
            ArrayList barrage = (ArrayList) dataObj.get("barrage");
            ArrayList materCate = (ArrayList) dataObj.get("materCate");

            // Only the first ad is shown; an empty list hides the header image instead.
            if (banner.size() > 0) {
                HashMap map = (HashMap) banner.get(0);
                String image_url = String.valueOf(map.get("img_url"));
                Glide.with(getContext()).load(image_url).into(super_top_bg);
            } else {
                super_top_bg.setVisibility(View.GONE);
            }

            setupTabs(materCate);
        }
    }


    private void initHandler() {
        // The Handler binds to the looper of the thread creating it, here the one running
        // onActivityCreated, so bound data is applied on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what == 0 carries banner data; an answer arriving after the view is gone (the
                // page was left) is dropped. Returning false lets Handler.handleMessage run as well.
                if (msg.what == 0 && getView() != null) {
                    HashMap datasObj = (HashMap) msg.obj;
                    updateData(MaterialFragment.this, datasObj);
                }
                return false;
            }
        });
    }

    /**
     * Annotated for API M because initScrollListener needs it; initHandler runs before loadData so
     * the callback finds a handler.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initScrollListener();
        initHandler();
        loadData();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the view and the unbinder are stored in fields inherited from
        // BaseFragment, and ButterKnife.bind fills the @BindView fields through
        // MaterialFragment_ViewBinding.
        rootView = inflater.inflate(R.layout.materialfragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

}
