/*
 * Opens the fans list screen by inflating its layout; it binds no views and handles no clicks.
 */
package com.by.yuquan.app.myselft.fans;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class FansListActivity extends BaseActivity {
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fansactivity_layout);
    }

    /**
     * Required override with an empty body.
     */
    @Override
    public void onClick(View v) {

    }
}
