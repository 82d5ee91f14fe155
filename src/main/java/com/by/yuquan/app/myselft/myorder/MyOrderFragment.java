/*
 * Shows the user's orders in four swipeable tabs: all, settled, paid and expired. Each tab is an
 * OrderListFragment, and the pager is linked to a SlidingTabLayout. Views are bound in
 * onCreateView and the pager is filled in onActivityCreated, which comes later, so the bound
 * fields are set by then. filterCurrentList forwards a search keyword to whichever tab is on
 * screen.
 */
package com.by.yuquan.app.myselft.myorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 订单
 */
public class MyOrderFragment extends BaseFragment {

    @BindView(R.id.myorder_tablayout)
    public SlidingTabLayout myorder_tablayout;
    @BindView(R.id.myorder_viewpager)
    public ViewPager myorder_viewpager;
    /**
     * fragments and titles are index-aligned: position i in each describes the same tab.
     * filterCurrentList uses the pager's current position as an index into fragments.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private ArrayList<String> titles = new ArrayList<String>();

    private void setupViewPager() {
        // Both lists are recreated here, so calling setupViewPager again replaces the tabs instead
        // of appending duplicates.
        fragments = new ArrayList<BaseFragment>();
        titles = new ArrayList<String>();
        // The second argument is paired with the titles by position: "all" with all, "1" with
        // settled, "0" with paid and "2" with expired.
        fragments.add(new OrderListFragment(1, "all"));
        fragments.add(new OrderListFragment(1, "1"));
        fragments.add(new OrderListFragment(1, "0"));
        fragments.add(new OrderListFragment(1, "2"));
        titles.add("全部");
        titles.add("已结算");
        titles.add("已付款");
        titles.add("已失效");
        myorder_viewpager.setOffscreenPageLimit(0);
        // The child fragment manager is used because the pages are nested inside this fragment.
        myorder_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragments, titles));
        myorder_tablayout.setViewPager(myorder_viewpager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViewPager();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.myorderfragment_layout, null);

        unbinder = ButterKnife.bind(this, rootView);
        // The base call runs after binding, and its return value is ignored in favour of rootView.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Any exception is swallowed. Before setupViewPager the list is empty, so get(0) throws and
     * the keyword is dropped. A null pager or a tab that is not an OrderListFragment is ignored
     * the same way.
     */
    public void filterCurrentList(String keyword) {
        try {
            OrderListFragment orderListFragment = (OrderListFragment) fragments.get(myorder_viewpager.getCurrentItem());
            orderListFragment.searchOrders(keyword);
        } catch (Exception e) {

        }
    }
}
