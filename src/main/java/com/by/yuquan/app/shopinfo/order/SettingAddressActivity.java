/*
 * Address screen that OrderActivity starts for a result. onCreate sets its layout, binds views and
 * sets its title; its onClick override does nothing, so it reacts to no clicks.
 */
package com.by.yuquan.app.shopinfo.order;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class SettingAddressActivity extends BaseActivity {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.settingaddressactivity_layout);
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        initTitle();
    }
    private void initTitle() {
        setTitle("收货地址");
    }

    @Override
    public void onClick(View view) {

    }
}
