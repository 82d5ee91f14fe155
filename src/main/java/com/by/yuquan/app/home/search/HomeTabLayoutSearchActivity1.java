/*
 * Hosts a layout that declares a HomeTabLayoutSearchFragment1 and keeps a reference to it after
 * the layout is set; clicks routed to the activity are ignored.
 */
package com.by.yuquan.app.home.search;

import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class HomeTabLayoutSearchActivity1 extends BaseActivity {

    public HomeTabLayoutSearchFragment1 tabLayoutSearchFragment1;

    @Override
    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hometablayoutsearchactivity_layout1);
        // Its layout reuses the hometablayoutsearchfragment id, but the fragment found there is
        // cast to HomeTabLayoutSearchFragment1.
        tabLayoutSearchFragment1 = (HomeTabLayoutSearchFragment1) getSupportFragmentManager().findFragmentById(R.id.hometablayoutsearchfragment);
    }

    @Override
    public void onClick(View v) {
    }
}
