/*
 * Shows the orders layout and keeps a reference to the MyOrderMainFragment it declares, through
 * the public mainFragment field. The click handler has an empty body.
 */
package com.by.yuquan.app.myselft.myorder;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 订单
 */
public class MyOrderMainActivity extends BaseActivity {

    public MyOrderMainFragment mainFragment;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorderactivity_layout);

        // The fragment is looked up after setContentView, since only then is the layout's fragment
        // attached. If no fragment has that id the field is null, and a fragment of another type
        // makes the cast throw.
        mainFragment = (MyOrderMainFragment) getSupportFragmentManager().findFragmentById(R.id.myordermainfragment);
    }

    @Override
    public void onClick(View v) {

    }
}
