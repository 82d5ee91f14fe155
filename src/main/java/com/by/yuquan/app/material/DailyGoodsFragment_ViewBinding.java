/*
 * Looks up the tab strip and pager of a DailyGoodsFragment in its inflated layout, assigns them to
 * the fragment's fields, and nulls them on unbind. findRequiredViewAsType throws when either id is
 * missing or has another view type.
 */
package com.by.yuquan.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class DailyGoodsFragment_ViewBinding implements Unbinder {
  private DailyGoodsFragment target;

  @UiThread
  public DailyGoodsFragment_ViewBinding(DailyGoodsFragment target, View source) {
    this.target = target;

    target.dailygoods_tablayout = Utils.findRequiredViewAsType(source, R.id.dailygoods_tablayout, "field 'dailygoods_tablayout'", TabLayout.class);
    target.dailygoods_viewpager = Utils.findRequiredViewAsType(source, R.id.dailygoods_viewpager, "field 'dailygoods_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyGoodsFragment target = this.target;
    // Clearing this.target before the fields are nulled makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailygoods_tablayout = null;
    target.dailygoods_viewpager = null;
  }
}
