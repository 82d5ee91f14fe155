/*
 * Shows a screen whose layout embeds a LargeCouponFragment, found by its id after the content view
 * is inflated; the overridden click handler does nothing.
 */
package com.by.yuquan.app.home;

import android.os.Bundle;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class LargeCouponActivity extends BaseActivity {

    private LargeCouponFragment largeCouponFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_coupon);
        largeCouponFragment = (LargeCouponFragment) getSupportFragmentManager().findFragmentById(R.id.large_coupon_fragment);
    }

    @Override
    public void onClick(View v) {

    }
}
