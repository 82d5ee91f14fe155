/*
 * Shows the user's income screen: a red title bar with a "明细" action, balance fields, a withdraw
 * text, and four pager tabs. The tabs hold MyProfitFragment pages for today, yesterday, this month
 * and last month. onCreate inflates and binds the layout before initTitleBar runs, because that
 * method styles the bound views and wires their clicks. The right action opens
 * ProfitRecordActivity and the withdraw text opens ExtractCash_tx_Activity. onResume makes the
 * scroll container focusable each time the screen returns.
 */
package com.by.yuquan.app.myselft.profit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;

import java.util.ArrayList;

public class MyProfitActivity extends BaseActivity {

    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebar_back_icon;
    @BindView(R.id.titleBar_title)
    public TextView titleBar_title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebar_layout;

    @BindView(R.id.tv_djs_value)
    public TextView tv_djs_value;
    @BindView(R.id.tv_ytx_value)
    public TextView tv_ytx_value;
    @BindView(R.id.tv_ljsy_value)
    public TextView tv_ljsy_value;
    @BindView(R.id.tv_ktxye_value)
    public TextView tv_ktxye_value;
    @BindView(R.id.tv_qtx)
    public TextView tv_qtx;

    @BindView(R.id.stl_tablayout)
    public SlidingTabLayout stlTablayout;
    @BindView(R.id.vp_viewpager)
    public ViewPager vpViewpager;
    @BindView(R.id.rl_scroll_parent)
    public RelativeLayout rl_scroll_parent;

    private void initData() {

    }

    private void initTabs() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        ArrayList<String> mTitleDataList = new ArrayList<>();
        // The period keys must stay in the same order as the titles below, because the adapter
        // pairs each fragment with the title at the same index.
        fragments.add(new MyProfitFragment("today"));
        fragments.add(new MyProfitFragment("yesterday"));
        fragments.add(new MyProfitFragment("month"));
        fragments.add(new MyProfitFragment("lastmonth"));
        mTitleDataList.add(getResources().getString(R.string.my_profit_jr));
        mTitleDataList.add(getResources().getString(R.string.my_profit_zr));
        mTitleDataList.add(getResources().getString(R.string.my_profit_by));
        mTitleDataList.add(getResources().getString(R.string.my_profit_sy));
        ViewPagerAdapter tabAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, fragments, mTitleDataList);
        vpViewpager
                .setAdapter(tabAdapter);
        // A limit of 3 keeps every one of the four pages alive while any one is shown, so
        // switching tabs does not re-create them.
        vpViewpager.setOffscreenPageLimit(3);
        stlTablayout.setViewPager(vpViewpager);
    }


    /**
     * The Resources.getDrawable overload that takes a theme needs API 21, which is why this method
     * and its callers carry the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initTitleBar() {
        setTitle("我的收益");
        rightText.setText("明细");
        right_text_layout.setVisibility(View.VISIBLE);
        // Passing null as the theme loads the drawable without theme attributes.
        titlebar_layout.setBackground(getResources().getDrawable(R.drawable.my_profit_gradient_bg_red, null));
        rightText.setTextColor(Color.WHITE);
        titleBar_title.setTextColor(Color.WHITE);
        titlebar_back_icon.setImageResource(R.mipmap.loginregister_back_white);
        // Both listeners start a new activity on top of this one without finishing it, so Back
        // returns here.
        rightText.setOnClickListener(view -> {
            openProfitRecord(view);
        });
        tv_qtx.setOnClickListener(view -> {
            openExtractCash(view);
        });
    }

    private void openProfitRecord(View view) {
        startActivity(new Intent(MyProfitActivity.this, ProfitRecordActivity.class));
    }

    private void openExtractCash(View view) {
        startActivity(new Intent(MyProfitActivity.this, ExtractCash_tx_Activity.class));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_myprofit);
        // Binding must come before initTitleBar and initTabs, which both dereference the bound
        // fields.
        unbinder = ButterKnife.bind(this);
        initTitleBar();
        initTabs();
        initData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        super.onResume();
        // Lets the container take focus in touch mode each time the screen resumes.
        rl_scroll_parent.setFocusable(true);
        rl_scroll_parent.setFocusableInTouchMode(true);
    }
}
