/*
 * Shows a header image and one tab page per material category under a collapsing AppBarLayout, and
 * tells the current page whether the header is fully expanded. Data comes from
 * AppApplication.bannerData when it is set, otherwise from a banner request whose result reaches
 * bindData through the handler as a what=0 message; bindData then shows the first ad and builds
 * the pages in setupTabs. The offset listener adds top padding to the root view when only the tab
 * strip remains visible, unless pinned asks it to skip one callback, and forwards a shared Message
 * to the current page's handleMessage2.
 */
package com.by.yuquan.app.material;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import app.api.goods.ApiCallback;
import app.api.goods.ApiService;
import app.util.ScreenUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class MaterialFragment1 extends BaseFragment {


    //viewinject
    @BindView(R.id.titleBarLayout)
    public AppBarLayout titleBarLayout;

    @BindView(R.id.super_top_bg)
    public ImageView super_top_bg;

    @BindView(R.id.material_tablayout)
    public SlidingTabLayout material_tablayout;

    @BindView(R.id.material_viewpager)
    public ViewPager material_viewpager;


    /**
     * Null until initHandler; onActivityCreated creates it before loadData can send to it.
     */
    private Handler handler;

    /**
     * Empty until setupTabs runs, then replaced by new lists; titles.get(i) labels
     * fragments.get(i).
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    private boolean pinned = false;//为true时下一次偏移回调不设置顶部间距

    public MaterialFragment1() {

    }



    /**
     * Only the first ad image is shown, and an empty ad list hides the header; "adList" and
     * "materCate" must be present when the payload is not null.
     */
    private void bindData(HashMap dataObj) {
        if (dataObj != null) {
            ArrayList banner = (ArrayList) dataObj.get("adList");
            ArrayList barrage = (ArrayList) dataObj.get("barrage");
            ArrayList materCate = (ArrayList) dataObj.get("materCate");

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
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0 && getView() != null) {
                    HashMap datasObj = (HashMap) msg.obj;
                    updateData(MaterialFragment1.this, datasObj);
                }
                return false;
            }
        });
    }

    /**
     * Unlike a fixed title mapping, every category becomes a DailyGoodsFragment keyed by its "id"
     * as a string, in the order of materCate; a missing id or title becomes "null", and materCate
     * must not be null.
     */
    private void setupTabs(final ArrayList materCate) {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        for (int i = 0; i < materCate.size(); i++) {
            HashMap map = (HashMap) materCate.get(i); java.util.ArrayList sonList = (ArrayList) map.get("sonList");
            String id = String.valueOf(map.get("id"));
            fragments.add(new DailyGoodsFragment(material_viewpager, id, sonList));
            titles.add(String.valueOf(map.get("title")));
        }
        ViewPagerAdapter adapter1 = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragments, titles);
        material_viewpager.setAdapter(adapter1);
        // Keeps up to three pages on each side of the current one alive, so with four or fewer
        // categories no page is destroyed when switching.
        material_viewpager.setOffscreenPageLimit(3);
        material_tablayout.setViewPager(material_viewpager);
        material_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initOffsetListener() {
        // A single Message is reused for all callbacks and only its what field changes, so the
        // page receives the same object every time.
        final Message message = new Message();
        titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int topPadding = ScreenUtils.getInstance(getContext()).dp2px(25);
                // verticalOffset is 0 when fully expanded and negative as it collapses; e.g. app
                // bar 500 px and strip 100 px: at offset -400, 100 + 400 = 500, so padding is
                // added. In every other case, or while pinned is true, padding is removed and
                // pinned is cleared, so pinned suppresses exactly one callback.
                if (!pinned && material_tablayout.getHeight() - verticalOffset == titleBarLayout.getHeight()) {
                    rootView.setPadding(0, topPadding, 0, 0);
                } else {
                    rootView.setPadding(0, 0, 0, 0);
                    pinned = false;
                }

                // Only a fully expanded app bar reports an offset of 0 or more.
                if (verticalOffset >= 0) {//下拉到顶部
                    message.what = 0;
                    try {
                        // Until setupTabs has filled the list, the lookup throws and the exception
                        // is swallowed, so early offset callbacks notify no page.
                        fragments.get(material_viewpager.getCurrentItem()).handleMessage2(message);//通知当前fragment已到顶部
                    } catch (Exception e) {

                    }
                } else {//滑动中
                    message.what = 1;
                    try {
                        fragments.get(material_viewpager.getCurrentItem()).handleMessage2(message);//通知当前fragment正在滑动
                    } catch (Exception e) {

                    }
                }

            }
        });
    }

    public static void updateData(MaterialFragment1 fragment, HashMap bannerMap) {
        fragment.bindData(bannerMap);
    }

    public static Handler getHandler(MaterialFragment1 fragment) {
        return fragment.handler;
    }

    public static boolean isPinned(MaterialFragment1 fragment) {
        return fragment.pinned;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setPinned(MaterialFragment1 fragment, boolean pinned) {
        return fragment.pinned = pinned;
    }

    /**
     * Returns the live list; setupTabs replaces it, so a reference held earlier stops reflecting
     * the tabs.
     */
    public static ArrayList getFragments(MaterialFragment1 fragment) {
        return fragment.fragments;
    }


    private void loadData() {
        // When AppApplication.bannerData is set, it is bound directly and no request is made.
        if (AppApplication.bannerData != null) {
            bindData(AppApplication.bannerData);
            return;
        }
        ApiService.getInstance(getContext()).requestBanner(new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
                // The response's "data" map is forwarded as a what=0 message.
                HashMap dataObj = (HashMap) map.get("data");
                Message message = new Message();
                message.what = 0;
                message.obj = dataObj;
                MaterialFragment1.getHandler(MaterialFragment1.this).sendMessage(message);
            }

            @Override
            public void onFailure(HashMap map) {

            }

        });
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the listener is installed so the first offset callback leaves the padding at
        // zero.
        pinned = true;
        // The handler must exist before loadData; with cached data bindData runs at once, so tabs
        // can be built before the offset listener is added.
        initHandler();
        loadData();
        initOffsetListener();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; rootView and unbinder are inherited from BaseFragment, and
        // ButterKnife.bind fills the @BindView fields through MaterialFragment1_ViewBinding.
        rootView = inflater.inflate(R.layout.materialfragment_layout1, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
