/*
 * Shows the collection screen by setting its layout only, with no ButterKnife binding here; the
 * required onClick override does nothing.
 */
package com.by.yuquan.app.myselft;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class MyCollectionActivity extends BaseActivity {
  /**
   * onCreate is marked as needing API 21 or newer.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mycollectionactivity_layout);
  }

  @Override
  public void onClick(View v) {

  }
}
