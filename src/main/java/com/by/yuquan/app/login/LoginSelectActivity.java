/*
 * Shows the login selection layout; unlike the other screens, it calls super.onCreate before
 * setting the layout, and it ignores every click that reaches onClick.
 */
package com.by.yuquan.app.login;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class LoginSelectActivity extends BaseActivity {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.loginselectactivity_layout);

    }

    /**
     * Every click routed here does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
