/*
 * Shows the activity_today_jd layout in an activity built on BaseActivity. onCreate only sets the
 * content view, and no view is bound or given a click handler here.
 */
package com.by.yuquan.app.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class TodayJDActivity  extends BaseActivity {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_jd);
    }

    @Override
    public void onClick(View v) {

    }
}
