/*
 * Shows a layout that holds an equity fragment and switches on that fragment's title bar right
 * after the layout is inflated.
 */
package com.by.yuquan.app.equity;

import android.os.Bundle;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 权益中心
 */
public class EquityCenterActivity extends BaseActivity {
    private EquityCenterFragment equityCenterFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equity_center);
       // The fragment must be declared in the layout under this id. Otherwise the lookup returns
       // null and the next call throws.
       equityCenterFragment=(EquityCenterFragment)getSupportFragmentManager().findFragmentById(R.id.high_commission_fragment);
       equityCenterFragment.showTitleBar();
    }

    @Override
    public void onClick(View v) {

    }

}
