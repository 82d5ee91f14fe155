/*
 * Shows a static about screen: onCreate only inflates the about layout after the base activity's
 * own setup, and clicks reaching onClick are ignored.
 */
package com.by.yuquan.app.myselft;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutactivity_layout);
    }

    /**
     * The base class requires this method, but no view on this screen is handled here, so every
     * click does nothing.
     */
    @Override
    public void onClick( View v) {

    }
}
