/*
 * A screen with no behaviour of its own: it only shows goodgoodsactivity_layout, and its click
 * handler does nothing.
 */
package com.by.yuquan.app.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class GoodGoodsActivity extends BaseActivity {
    @Override
    public void onClick(View v) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No views are bound and no data is loaded after the layout is set.
        setContentView(R.layout.goodgoodsactivity_layout);
    }
}
