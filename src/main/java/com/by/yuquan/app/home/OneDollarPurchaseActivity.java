/*
 * Hosts OneDollarPurchaseFragment, which the layout declares; the activity only looks it up after
 * setting its content view.
 */
package com.by.yuquan.app.home;

import android.os.Bundle;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class OneDollarPurchaseActivity extends BaseActivity {

    private OneDollarPurchaseFragment purchaseFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_one_dollar_purchase);

        // The fragment exists only after setContentView has inflated the layout, so this lookup
        // must come after it.
        purchaseFragment = (OneDollarPurchaseFragment) getSupportFragmentManager().findFragmentById(R.id.high_commission_fragment);
    }

    @Override
    public void onClick(View view) {

    }
}
