/*
 * Supplies fragments and titles to a RecyclerView-based fragment pager from two lists given at
 * construction. getItem returns the stored fragment instance for a position, and getPageTitle
 * reads the matching title. The item count comes from the fragment list only, so the title list
 * must have at least as many entries or getPageTitle throws.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.by.yuquan.app.base.BaseFragment;
import com.bycc.recyclerpager.FragmentRecyclerAdapter;
import com.bycc.recyclerpager.FragmentViewHolder;

import java.util.List;

public class PageRecyclerViewAdapter extends FragmentRecyclerAdapter {
    private List<String> titles;
    private List<BaseFragment> fragments;
    private Context context;
    public PageRecyclerViewAdapter(FragmentManager fm, Context context, List<BaseFragment> fragments,List<String> titles) {
        super(fm);
        this.context=context;
        this.fragments=fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        fragmentManager.getFragments();
        return fragments.get(position);
    }

    @NonNull
    @Override
    public FragmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Delegates entirely to FragmentRecyclerAdapter's holder creation.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The fragment list must not be null, because its size is read directly.
        return fragments.size();
    }
}
