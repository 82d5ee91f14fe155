/*
 * Hosts a tab strip and a pager of goods-list pages for one category. onCreateView binds the
 * views, then onActivityCreated runs setupFragments. That method builds a leading "全部" page plus
 * one page per sub-category entry, picks the page class by category id, and wires the pages to the
 * pager and tabs. handleMessage2 forwards messages 0 and 1 to the page currently shown. The
 * fragments and titles lists outlive the view, so a recreated view reattaches the same adapter
 * instead of building new pages.
 */
package com.by.yuquan.app.material;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.base.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class DailyGoodsFragment extends BaseFragment {
    @BindView(R.id.dailygoods_tablayout)
    public TabLayout dailygoods_tablayout;
    @BindView(R.id.dailygoods_viewpager)
    public ViewPager dailygoods_viewpager;
    private String tag = "DailyGoodsFragment";
    /**
     * Kept in step with titles, so index i of both lists describes the same page; the adapter
     * relies on this when pairing tab text with pages.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;
    /**
     * Holds raw HashMap entries, each read for its "title", "id" and "pid" keys. A null or empty
     * list means the category has no sub-categories.
     */
    private ArrayList dataList;
    /**
     * setupFragments compares this with equals, so it must not be null.
     */
    private String categoryId = "";

    /**
     * The pager argument is not stored; pages are given this fragment's own bound
     * dailygoods_viewpager instead.
     */
    public DailyGoodsFragment(ViewPager pager,String id, ArrayList datas) {
        super();
        this.dataList = datas;
        this.categoryId = id;
    }

    private void setupFragments() {
        // Builds the pages only once per instance. A non-empty fragments list means the adapter
        // already exists and only needs attaching to the current pager.
        if (fragments.size() == 0) {
            if (dataList != null && dataList.size() > 0) {
                // Categories "1498", "1499" and "1492" each get their own page class, and any
                // other id uses DailyGoodsContentFragment. With three sub-entries, this branch
                // yields four pages: the "all" page at index 0 and one page per entry at indexes 1
                // to 3.
                if (categoryId.equals("1498")){
                    titles.add("全部");
                    DailyGoodsContentFragment2 font = new DailyGoodsContentFragment2(dailygoods_viewpager, categoryId);
                    font.setKeyword("all");
                    font.setChannel(categoryId);
                    fragments.add(font);

                    for (int i = 0; i < dataList.size(); i++) {
                        HashMap map = (HashMap) dataList.get(i);
                        String title = String.valueOf(map.get("title"));
                        DailyGoodsContentFragment2 f = new DailyGoodsContentFragment2(dailygoods_viewpager, categoryId);
                        // Each sub-page is keyed by its entry's id and pid, while the leading page
                        // uses "all" and the category id itself. String.valueOf turns a missing
                        // key into the text "null" rather than throwing.
                        f.setKeyword(String.valueOf(map.get("id")));
                        f.setChannel(String.valueOf(map.get("pid")));
                        fragments.add(f);
                        titles.add(title);
                    }
                }else if (categoryId.equals("1499")){
                    titles.add("全部");
                    DailyGoodsContentFragment3 font = new DailyGoodsContentFragment3(dailygoods_viewpager, categoryId);
                    // This branch follows the same layout as the one above, but uses setQueryParam
                    // and setRequestKey in place of setKeyword and setChannel.
                    font.setQueryParam("all");
                    font.setRequestKey(categoryId);
                    fragments.add(font);
                    for (int i = 0; i < dataList.size(); i++) {
                        HashMap map = (HashMap) dataList.get(i);
                        String title = String.valueOf(map.get("title"));
                        DailyGoodsContentFragment3 f = new DailyGoodsContentFragment3(dailygoods_viewpager, categoryId);
                        f.setQueryParam(String.valueOf(map.get("id")));
                        f.setRequestKey(String.valueOf(map.get("pid")));
                        fragments.add(f);
                        titles.add(title);
                    }
                }else if (categoryId.equals("1492")){
                    titles.add("全部");
                    DailyGoodsContentFragment4 font = new DailyGoodsContentFragment4(dailygoods_viewpager, categoryId);
                    font.setQueryParam("all");
                    font.setRequestKey(categoryId);
                    fragments.add(font);
                    for (int i = 0; i < dataList.size(); i++) {
                        HashMap map = (HashMap) dataList.get(i);
                        String title = String.valueOf(map.get("title"));
                        DailyGoodsContentFragment4 f = new DailyGoodsContentFragment4(dailygoods_viewpager, categoryId);
                        f.setQueryParam(String.valueOf(map.get("id")));
                        f.setRequestKey(String.valueOf(map.get("pid")));
                        fragments.add(f);
                        titles.add(title);
                    }
                } else {
                    titles.add("全部");
                    DailyGoodsContentFragment font = new DailyGoodsContentFragment(dailygoods_viewpager, categoryId);
                    font.setKeyword("all");
                    font.setChannel(categoryId);
                    fragments.add(font);
                    for (int i = 0; i < dataList.size(); i++) {
                        HashMap map = (HashMap) dataList.get(i);
                        String title = String.valueOf(map.get("title"));
                        DailyGoodsContentFragment f = new DailyGoodsContentFragment(dailygoods_viewpager, categoryId);
                        f.setKeyword(String.valueOf(map.get("id")));
                        f.setChannel(String.valueOf(map.get("pid")));
                        fragments.add(f);
                        titles.add(title);
                    }
                }
            } else {
                // With no sub-categories, only one page is added and the tab strip is hidden.
                if (categoryId.equals("1498")){
                    titles.add("全部");
                    dailygoods_tablayout.setVisibility(View.GONE);
                    DailyGoodsContentFragment2 font2 = new DailyGoodsContentFragment2(dailygoods_viewpager, categoryId);
                    fragments.add(font2);
                }else if (categoryId.equals("1499")){
                    titles.add("全部");
                    dailygoods_tablayout.setVisibility(View.GONE);
                    DailyGoodsContentFragment3 fonts = new DailyGoodsContentFragment3(dailygoods_viewpager, categoryId);
                    fragments.add(fonts);
                }else if (categoryId.equals("1492")){
                    titles.add("全部");
                    dailygoods_tablayout.setVisibility(View.GONE);
                    DailyGoodsContentFragment4 fonts = new DailyGoodsContentFragment4(dailygoods_viewpager, categoryId);
                    fragments.add(fonts);
                }else {
                    titles.add("全部");
                    dailygoods_tablayout.setVisibility(View.GONE);
                    DailyGoodsContentFragment font = new DailyGoodsContentFragment(dailygoods_viewpager, categoryId);
                    font.setKeyword("all");
                    font.setChannel(categoryId);
                    DailyGoodsContentFragment dailyGoodsContentFragment = new DailyGoodsContentFragment(dailygoods_viewpager, categoryId);
                    fragments.add(dailyGoodsContentFragment);
                }
            }

            // The child fragment manager ties the pages to this fragment's lifecycle. An offscreen
            // limit of 3 keeps up to three pages on each side of the current one alive, so moving
            // between nearby tabs does not rebuild them.
            pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragments, titles);
            dailygoods_viewpager.setAdapter(pagerAdapter);
            dailygoods_viewpager.setOffscreenPageLimit(3);
            // setupWithViewPager creates one tab per adapter page and takes the tab text from the
            // adapter, so it has to come after setAdapter.
            dailygoods_tablayout.setupWithViewPager(dailygoods_viewpager);
        } else {
            // A recreated view has a fresh pager and tab strip, so the existing adapter is attached again.
            if (dataList == null || dataList.size() == 0) {
                dailygoods_tablayout.setVisibility(View.GONE);
            }
            dailygoods_viewpager.setAdapter(pagerAdapter);
            dailygoods_viewpager.setOffscreenPageLimit(3);
            dailygoods_tablayout.setupWithViewPager(dailygoods_viewpager);
        }
    }

    @Override
    public void handleMessage2(Message msg) {
        super.handleMessage2(msg);
        // Both cases pass the message unchanged to the page at the pager's current index.
        // Exceptions are swallowed, such as an empty fragments list before setup or a pager
        // already nulled by unbind.
        switch (msg.what) {
            case 0:
                try {
                    fragments.get(dailygoods_viewpager.getCurrentItem()).handleMessage2(msg);
                } catch (Exception e) {

                }
                break;
            case 1:
                try {
                    fragments.get(dailygoods_viewpager.getCurrentItem()).handleMessage2(msg);
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // setupFragments runs before the superclass call and depends on the views bound in
        // onCreateView.
        setupFragments();
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container's layout params are not
        // applied. ButterKnife then fills both @BindView fields, and its unbinder is kept in the
        // inherited field.
        rootView = inflater.inflate(R.layout.dailygoodsfragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() { super.onResume();}

    /**
     * The no-argument constructors leave dataList null and categoryId empty, so setupFragments
     * takes the final single-page branch.
     */
    public DailyGoodsFragment() {}

    public DailyGoodsFragment(MyViewPager pager, int index) {}
}
