/*
 * Hosts a screen whose content is the HighCommissionFragment declared in activity_high_commission.
 * onCreate only inflates that layout and looks the fragment up by its id.
 */
package com.by.yuquan.app.home;

import android.os.Bundle;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 高佣活动
 */
public class HighCommissionActivity extends BaseActivity {

    private HighCommissionFragment commissionFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_commission);
        // The cast requires the fragment under this id to be a HighCommissionFragment.
        commissionFragment = (HighCommissionFragment) getSupportFragmentManager().findFragmentById(R.id.high_commission_fragment);
    }

    @Override
    public void onClick(View view) {

    }
}
