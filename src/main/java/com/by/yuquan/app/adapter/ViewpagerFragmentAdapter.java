/*
 * Pages a fixed list of fragments through FragmentRecyclerAdapter, with page titles kept in a
 * parallel list.
 */
package com.by.yuquan.app.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.bycc.recyclerpager.FragmentRecyclerAdapter;
import com.bycc.recyclerpager.FragmentViewHolder;

import java.util.List;

public class ViewpagerFragmentAdapter extends FragmentRecyclerAdapter {

    private List<Fragment> fragments;//适配器数据源

    private List<String> titles;

    public ViewpagerFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getItemCount() {
        //fragment的数量
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public FragmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only delegates to FragmentRecyclerAdapter, passing viewType on unchanged.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
