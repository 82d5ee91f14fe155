/*
 * Hosts a layout with a HomeSearchFragment declared in it; onCreate keeps a reference to that
 * fragment, and clicks routed to the activity are ignored.
 */
package com.by.yuquan.app.home.search;

import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 首页搜索Activity
 */
public class HomeSearchActivity extends BaseActivity {

    public HomeSearchFragment searchFragment;

    @Override
    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homesearchactivity_layout);
        // The layout must be set first, because the fragment is looked up by its id inside it.
        searchFragment = (HomeSearchFragment) getSupportFragmentManager().findFragmentById(R.id.homesearchfragment);
    }

    @Override
    public void onClick(View v) {
    }
}
