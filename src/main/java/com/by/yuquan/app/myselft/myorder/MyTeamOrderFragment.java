/*
 * Shows team orders as four status tabs, each an OrderListFragment created with 2 as its first
 * argument and one status code. The pager is built in onActivityCreated, after onCreateView has
 * bound the views. filterOrders passes a "y-m-d" date to the list on the current tab.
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
import com.by.yuquan.app.adapter.ViewPagerStateAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class MyTeamOrderFragment extends BaseFragment {

    @BindView(R.id.myteamorder_tablayout)
    public SlidingTabLayout myteamorder_tablayout;
    @BindView(R.id.myteamorder_viewpager)
    public ViewPager myteamorder_viewpager;

    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private ArrayList<String> titles = new ArrayList<String>();


    private void setupViewPager() {
        fragments = new ArrayList<BaseFragment>();
        titles = new ArrayList<String>();
        // Status codes and titles are paired by index, so both lists must keep the same order.
        fragments.add(new OrderListFragment(2,"all"));
        fragments.add(new OrderListFragment(2,"1"));
        fragments.add(new OrderListFragment(2,"0"));
        fragments.add(new OrderListFragment(2,"2"));
        titles.add("全部");
        titles.add("已结算");
        titles.add("已付款");
        titles.add("已失效");
        // The pages belong to this fragment's child manager.
        myteamorder_viewpager.setAdapter(new ViewPagerStateAdapter(getChildFragmentManager(), getContext(), fragments, titles));
        myteamorder_tablayout.setViewPager(myteamorder_viewpager);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViewPager();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.myteamorderfragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        // The base class result is ignored; this layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * The pager's current item indexes fragments directly. Any exception is swallowed and nothing
     * is filtered, including the one from an empty list before setupViewPager has run.
     */
    public void filterOrders(String date){
        try {
            ((OrderListFragment)fragments.get(myteamorder_viewpager.getCurrentItem())).searchOrders(date);
        }catch (Exception e){}
    }
}
