/*
 * Hosts two message pages in a ViewPager with a sliding tab strip: SysTemMessageContentFragment
 * first, MyMessageContentFragment second, each with its tab title. Two image views act as
 * shortcuts that animate the pager to page 0 or page 1. Views are bound in onCreateView and used
 * in onViewCreated, so setup runs only after the fields exist.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class MyMessageFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.msg_logo)
    public ImageView msg_logo;
    @BindView(R.id.msg_logo_1)
    public ImageView msg_logo_1;
    @BindView(R.id.tablayout)
    public SlidingTabLayout tabLayout;

    /**
     * fragments and titles are parallel lists, so index i of one pairs with index i of the other;
     * the page indexes in onClick depend on this order.
     */
    public ArrayList<BaseFragment> fragments;
    public ArrayList titles;

    private void initView(){
        setTitle("我的消息");
        msg_logo.setOnClickListener(this);
        msg_logo_1.setOnClickListener(this);

        setupViewPager();

    }


    /**
     * 给ViewPager设置数据
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();
        titles = new ArrayList();
        fragments.add(new SysTemMessageContentFragment());
        fragments.add(new MyMessageContentFragment());
        titles.add("系统消息");
        titles.add("我的消息");
        // The child fragment manager nests the pages inside this fragment, so they follow its
        // lifecycle.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragments, titles));
        tabLayout.setViewPager(viewPager);

    }

    @Override
    public void onClick(View v) {
        // The two ids map to pages 0 and 1, matching the order in which pages were added in
        // setupViewPager; any other id is ignored.
        switch (v.getId()) {
            case R.id.msg_logo:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.msg_logo_1:
                viewPager.setCurrentItem(1, true);
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated without a parent and stored in the inherited rootView field.
        rootView = inflater.inflate(R.layout.mymessagefragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views that initView uses.
        initView();
    }
}
