/*
 * Connects MyOrderFragment's tab layout and view pager fields to views in its inflated layout, and
 * clears them on unbind. A missing id or a wrong view type fails during construction, and a second
 * unbind throws.
 */
package com.by.yuquan.app.myselft.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  @UiThread
  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    target.myorder_tablayout = Utils.findRequiredViewAsType(source, R.id.myorder_tablayout, "field 'myorder_tablayout'", SlidingTabLayout.class);
    target.myorder_viewpager = Utils.findRequiredViewAsType(source, R.id.myorder_viewpager, "field 'myorder_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myorder_tablayout = null;
    target.myorder_viewpager = null;
  }
}
