/*
 * Shows the help layout and binds its views with ButterKnife, keeping the returned unbinder in the
 * inherited field; the required onClick override does nothing.
 */
package com.by.yuquan.app.myselft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class HelpActivity extends BaseActivity {
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.helpactivity_layout);
    unbinder = ButterKnife.bind(this);
  }

  @Override
  public void onClick(View v) {

  }
}
