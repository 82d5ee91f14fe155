/*
 * Shows a daily and a monthly income report as two swipeable pages under a sliding tab strip.
 * onCreate inflates the layout and binds the views. It then turns the "reportType" intent extra
 * into a code that both pages receive. Only after that does it build the pager. The code must be
 * set before initTabs, because each fragment copies the value when it is constructed.
 */
package com.by.yuquan.app.myselft.profit;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 我的日产月报
 */
public class MyDailyMonthlyActivity extends BaseActivity {

    @BindView(R.id.stl_tablayout)
    public SlidingTabLayout stlTablayout;
    @BindView(R.id.vp_viewpager)
    public ViewPager vpViewpager;
    /**
     * Holds "1" or "2" once onCreate runs. The empty default is never passed on, because initTabs
     * runs after the assignment.
     */
    public String reportType = "";

    private void initTitle() {
        setTitle("");
    }

    private void initTabs() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        ArrayList<String> mTitleDataList = new ArrayList<>();
        // The first argument puts the fragment in daily mode ("day") or monthly mode. The titles
        // added below must stay in the same order as these pages.
        fragments.add(new MyDailyMonthlyFragment("day", reportType));
        fragments.add(new MyDailyMonthlyFragment("month", reportType));
        mTitleDataList.add(getResources().getString(R.string.my_daily_monthly_rb));
        mTitleDataList.add(getResources().getString(R.string.my_daily_monthly_yb));
        ViewPagerAdapter tabAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, fragments, mTitleDataList);
        vpViewpager
                .setAdapter(tabAdapter);
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still created and
        // kept.
        vpViewpager.setOffscreenPageLimit(0);
        stlTablayout.setViewPager(vpViewpager);
    }

    @Override@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mydailymonthly);
        unbinder = ButterKnife.bind(this);
        String stringExtra = getIntent().getStringExtra("reportType");
        // Any value other than "self", including a missing extra (null), maps to "2".
        reportType = "self".equals(stringExtra) ? "1" : "2";
        initTitle();
        initTabs();
    }

    @Override
    public void onClick(View v) {

    }
}
