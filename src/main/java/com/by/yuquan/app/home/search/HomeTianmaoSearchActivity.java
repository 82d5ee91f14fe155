/*
 * Hosts the Tianmao search screen: onCreate inflates the activity layout, then finds the
 * HomeTianmaoSearchFragment that the layout declares and keeps it in searchFragment.
 */
package com.by.yuquan.app.home.search;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class HomeTianmaoSearchActivity extends BaseActivity {
    public HomeTianmaoSearchFragment searchFragment;

    @SuppressLint("MissingSuperCall")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.homesearcha_tm_ctivity_layout);
        // This lookup must come after setContentView, because the fragment exists only once the
        // layout that declares it has been inflated; an earlier lookup would return null.
        searchFragment=(HomeTianmaoSearchFragment) getSupportFragmentManager().findFragmentById(R.id.hometianmaosearchfragment);
    }

    @Override
    public void onClick(View view) {

    }

}
