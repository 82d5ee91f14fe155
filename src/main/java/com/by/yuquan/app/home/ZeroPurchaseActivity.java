/*
 * Shows the activity_zero_purchase layout and keeps the ZeroPurchaseFragment found under id
 * high_commission_fragment in that layout; its click handler does nothing.
 */
package com.by.yuquan.app.home;

import android.os.Bundle;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class  ZeroPurchaseActivity extends BaseActivity {

  private ZeroPurchaseFragment mZeroPurchaseFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_zero_purchase);
    mZeroPurchaseFragment =
        (ZeroPurchaseFragment) getSupportFragmentManager().findFragmentById(R.id.high_commission_fragment);

  }



  @Override
  public void onClick(View v) {

  }
}
