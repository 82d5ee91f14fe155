/*
 * Pages like ViewPagerAdapter but on top of FragmentStatePagerAdapter. The page count comes from
 * titles, fragments are taken from the given list by position, and pages are never torn down.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.by.yuquan.app.base.BaseFragment;

import java.util.List;

public class ViewPagerStateAdapter extends FragmentStatePagerAdapter {
    private Context context;

    private List<BaseFragment> fragments;//适配器数据源

    private List<String> titles;
    public ViewPagerStateAdapter(FragmentManager fm, Context context, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        //取表头文字的长度来表示fragment的数量
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //不销毁fragment
    }

    //取出每个fragment对应的title
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
