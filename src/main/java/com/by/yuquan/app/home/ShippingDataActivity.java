/*
 * Shows activity_shipping_data and keeps the ShippingDataFragment declared in that layout under
 * tb_entrance_fragment. onClick does nothing.
 */
package com.by.yuquan.app.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class ShippingDataActivity extends BaseActivity {
    private ShippingDataFragment shippingFragment;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_data);
        // The lookup works only after setContentView, and it gives null if the layout has no
        // fragment with that id.
        shippingFragment = (ShippingDataFragment) getSupportFragmentManager()
                .findFragmentById(R.id.tb_entrance_fragment);
    }


    @Override
    public void onClick(View v) {

    }
}
