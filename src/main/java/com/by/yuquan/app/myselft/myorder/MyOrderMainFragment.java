/*
 * Shows orders in a two-page pager, personal orders then team orders, under a sliding tab strip,
 * with a calendar panel for filtering by day. onCreateView inflates and binds the layout and picks
 * the starting tab from the activity intent's "order_type" extra, then from the fragment
 * arguments, which win when present. onViewCreated runs initViews, which wires the back button and
 * calendar, seeds the chosen day from the calendar, and builds the pager. confirm hides the panel
 * and sends the day as "year-month-day" to whichever page is current.
 */
package com.by.yuquan.app.myselft.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class MyOrderMainFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;//左边返回按钮
    private PopupWindow popupWindow;
    private View.OnClickListener clickListener;

    @BindView(R.id.myorder_top_tablayout)
    public SlidingTabLayout myorder_top_tablayout;//选项卡
    @BindView(R.id.myorder_top_viewpager)
    public ViewPager myorder_top_viewpager;//选项卡Viewpager

    private View rootView5;

    @BindView(R.id.selectDate_layout)
    public LinearLayout selectDate_layout;
    @BindView(R.id.selectDate)
    public CalendarView selectDate;
    /**
     * These start at the date the calendar shows and are then set by the date-change listener.
     */
    private int year, month, dayOfMonth;

    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private ArrayList<String> titles = new ArrayList<String>();
    /**
     * Also used as the starting tab index in setupViewPager, so its values must match the order in
     * which pages are added there.
     */
    public int orderType = 0;//0 等于我的订单 1等于团队订单
    private MyOrderFragment orderFragment;
    private MyTeamOrderFragment teamOrderFragment;

    private void initViews(){
        titleBar_back.setOnClickListener(this);
        // Inside MainTabAcitivity the back button is hidden, so its finish call cannot be reached
        // there; INVISIBLE still keeps its space in the row.
        if (getActivity() instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.INVISIBLE);
        }

        /**给日历控件设置了一个日期change事件*/
        selectDate.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int y, int m, int d) {
                year = y;
                month = m + 1;//获取到的月份是从0开始计数
                dayOfMonth = d;
            }
        });
        // Seeds the day from the date the calendar already shows, so confirm works even if the
        // user never taps a day. Calendar.MONTH counts from 0, so the +1 matches the listener: the
        // third month gives 3.
        Calendar shown = Calendar.getInstance();
        shown.setTimeInMillis(selectDate.getDate());
        year = shown.get(Calendar.YEAR);
        month = shown.get(Calendar.MONTH) + 1;
        dayOfMonth = shown.get(Calendar.DAY_OF_MONTH);

        // Runs after the tab and the day are known, since it selects the tab from orderType.
        setupViewPager();
    }

    private void setupViewPager() {
        // Fresh lists on each call, so a second setup would not append a second pair of pages.
        fragments = new ArrayList<BaseFragment>();
        titles = new ArrayList<String>();
        // Both pages are kept in fields so confirm can call them directly.
        orderFragment = new MyOrderFragment();
        teamOrderFragment = new MyTeamOrderFragment();
        fragments.add(orderFragment);
        fragments.add(teamOrderFragment);
        titles.add("我的订单");
        titles.add("团队订单");

        // ViewPager raises a limit below 1 to 1, so with two pages both stay created.
        myorder_top_viewpager.setOffscreenPageLimit(0);
        // The pages go to this fragment's child manager.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragments, titles);
        myorder_top_viewpager.setAdapter(pagerAdapter);
        myorder_top_tablayout.setViewPager(myorder_top_viewpager);
        // orderType 0 opens personal orders and 1 opens team orders, matching the add order above.
        myorder_top_tablayout.setCurrentTab(orderType);
    }

    public static MyOrderMainFragment newInstance(int orderType){
        Bundle bundle = new Bundle();
        // Read back in onCreateView, where it overrides any intent extra.
        bundle.putInt("order_type",orderType);
        MyOrderMainFragment mianFragment = new MyOrderMainFragment();
        mianFragment.setArguments(bundle);
        return mianFragment;
    }

    @OnClick(R.id.cancel)
    public void cancel(){
        // Only hides the panel; the last picked day stays in year, month and dayOfMonth for the
        // next confirm.
        selectDate_layout.setVisibility(View.GONE);
    }

    @OnClick(R.id.confirm)
    public void confirm(){
        selectDate_layout.setVisibility(View.GONE);
        // Item 0 is orderFragment because it was added first in setupViewPager. The date has no
        // zero padding: day 5 of month 3 gives "year-3-5".
        if (myorder_top_viewpager.getCurrentItem() == 0){
            orderFragment.filterCurrentList(year+"-"+month+"-"+dayOfMonth);
        }else {
            teamOrderFragment.filterOrders(year+"-"+month+"-"+dayOfMonth);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.titleBar_back) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; rootView and unbinder are fields inherited from BaseFragment.
        rootView = inflater.inflate(R.layout.myordermainfragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        // The intent extra is read first so that the fragment arguments, read next, take priority.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("order_type")){
            orderType = intent.getIntExtra("order_type",1);
        }
        Bundle bundle = getArguments();
        if (bundle != null){
            // If arguments are present but have no "order_type" key, getInt returns 0 and the
            // personal page opens.
            orderType = bundle.getInt("order_type");
        }
        return rootView;
    }

    @OnClick(R.id.sousou_layout)
    public void onSeachOrderClick() {
        // Opens the search screen with no extras.
        Intent intent = new Intent(getContext(), SeachOrderActivity.class);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound by now, so initViews can use them.
        initViews();
    }

    @OnClick(R.id.timeSearch_layout)
    public void selectDate(){
        selectDate_layout.setVisibility(View.VISIBLE);
    }

}
