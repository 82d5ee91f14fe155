/*
 * Displays the mymessageactivity_layout screen and nothing more: it binds no views, stores no
 * unbinder and leaves onClick empty, so everything shown comes from the layout alone.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class MyMessageActivity extends BaseActivity {
    @Override
    public void onClick(View v) {

    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymessageactivity_layout);
    }
}
