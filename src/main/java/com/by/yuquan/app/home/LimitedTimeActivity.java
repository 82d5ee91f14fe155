/*
 * An activity that only inflates activity_limited_time; its onClick override does nothing.
 */
package com.by.yuquan.app.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 限时抢购的activity
 */
public class LimitedTimeActivity extends BaseActivity{


    /**
     * The annotation marks onCreate as needing API 21 or later for lint checks.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_time);
    }

    @Override
    public void onClick(View v) {

    }
}
