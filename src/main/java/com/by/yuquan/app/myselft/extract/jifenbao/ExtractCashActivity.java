/*
 * Shows the extractcashactivity_layout screen and nothing more: onCreate only sets the content
 * view, no views are bound, and onClick is empty, so no click on this screen is handled.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class ExtractCashActivity extends BaseActivity {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extractcashactivity_layout);
    }


    @Override
    public void onClick(View v) {

    }


}
