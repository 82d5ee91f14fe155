/*
 * Hosts a layout that declares a HomeTabLayoutSearchFragment; onCreate keeps a reference to it
 * after the layout is set, and clicks routed to the activity are ignored.
 */
package com.by.yuquan.app.home.search;

import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class HomeTabLayoutSearchActivity extends BaseActivity {

    public HomeTabLayoutSearchFragment tabLayoutSearchFragment;

    @Override
    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hometablayoutsearchactivity_layout);
        // This lookup depends on setContentView above, since the fragment id only exists in that
        // layout.
        tabLayoutSearchFragment = (HomeTabLayoutSearchFragment) getSupportFragmentManager().findFragmentById(R.id.hometablayoutsearchfragment);
    }

    @Override
    public void onClick(View v) {
    }
}
