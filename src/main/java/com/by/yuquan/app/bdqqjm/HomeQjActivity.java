/*
 * Sets up the home screen: three fragments in a CrosheViewPager linked to a material-style bottom
 * tab bar, with the selected tab index kept in currentPage for the back-key handler. Touches
 * outside the focused view hide the soft keyboard before the event is dispatched as usual.
 */
package com.by.yuquan.app.bdqqjm;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;


import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.greenrobot.eventbus.EventBus;

/**
 * Three pages in a locked pager under a bottom tab bar. Back on page 1 is passed on as a
 * BackEvent instead of closing the activity.
 */
public class HomeQjActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    public CrosheViewPager viewPager;
    @BindView(R.id.pageBottomTabLayout)
    public PageNavigationView pageBottomTabLayout;
    private long lastBackPressTime = 0;
    /**
     * Index of the selected tab, updated by the tab listener; 0 matches the tab shown first.
     */
    private int currentPage = 0;
    public NavigationController navigationController;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_qj);
        ButterKnife.bind(this);

        initPages();
    }

    private void initPages() {
        viewPager.setLocked(true);
        // A limit of 3 covers both other pages from any position, so all three fragments stay
        // alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        CroshePageFragmentAdapter adapter = new CroshePageFragmentAdapter(getSupportFragmentManager());

        // Fragments are added in the same order as the tab items below, so tab index i shows
        // fragment i; index 1, which onKeyDown treats specially, is the JiaTingFragment page.
        KdHomeFragment kdHomeFragment = new KdHomeFragment();
        adapter.getFragments().add(kdHomeFragment);

        JiaTingFragment jtHomeFragment = new JiaTingFragment();
        adapter.getFragments().add(jtHomeFragment);

        KdMineFragment kdMineFragment = new KdMineFragment();
        adapter.getFragments().add(kdMineFragment);

        PageNavigationView.MaterialBuilder builder = pageBottomTabLayout.material();
        builder.addItem(R.mipmap.home_new_false, R.mipmap.home_new_true, "我的快递");
        builder.addItem(R.mipmap.home_jt_false, R.mipmap.home_jt_true, "我的家庭");
        builder.addItem(R.mipmap.home_new_mine_false, R.mipmap.home_new_mine_true, "个人中心");
        navigationController = builder.build();
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                currentPage = index;
            }
        });
        // Links tabs and pager so a change on either side moves the other; the adapter is set
        // right after.
        navigationController.setupWithViewPager(viewPager); // 一起使用
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a press-down is checked; the event always continues to super.dispatchTouchEvent, so
        // the touched view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, event)) {//点击activity任何地方，系统自动关闭键盘
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Acts only on the first back press; key repeats fall through and return false. On page 1
        // a BackEvent goes to EventBus.getDefault().postSticky and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // postSticky keeps the latest BackEvent in EventBus, so a subscriber that registers
            // later still receives it.
            if (currentPage == 1)
                EventBus.getDefault().postSticky(new BackEvent());
            else
                finish();
            return true;
        }
        // Other keys return false without calling super.onKeyDown.
        return false;
    }

}
