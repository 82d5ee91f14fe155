/*
 * Hosts the fans list screen: onCreate sets the layout, binds the frame container and, on a fresh
 * start, adds a MyFansListFragment into it, which then drives the whole screen.
 */
package com.by.yuquan.app.myselft.fans;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class MyFansListActivity extends BaseActivity {
    @BindView(R.id.fl_framelayout)
    public FrameLayout flFramelayout;

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MyFansListFragment fragment = new MyFansListFragment();
        // add() places the fragment into the fl_framelayout container without removing anything
        // already there.
        transaction.add(R.id.fl_framelayout, fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_fans_list);

        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        unbinder = ButterKnife.bind(this);
        // After a re-creation the fragment manager restores the fragment itself; adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            initFragment();
        }
    }
}
