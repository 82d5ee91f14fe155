/*
 * Shows the order-lookup layout and does nothing more: onCreate runs the base setup and then
 * inflates the layout, and the click handler has an empty body.
 */
package com.by.yuquan.app.myselft.myorder;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class FindOrderActivity extends BaseActivity{
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findorderactivity_activity);
    }


    @Override
    public void onClick(View v) {

    }
}
