/*
 * Binds a BusinessSchooFragment's tab layout and pager fields to the views with ids
 * school_tablayout and school_viewpager under a root view, and unbind sets both back to null. It
 * keeps the target only until the first unbind, so a second unbind throws.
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

public class BusinessSchooFragment_ViewBinding implements Unbinder {
  private BusinessSchooFragment target;

  @UiThread
  public BusinessSchooFragment_ViewBinding(BusinessSchooFragment target, View source) {
    this.target = target;

    // The lookup runs in the constructor, so the root must already be inflated; a missing id or a
    // view of the wrong type throws with the field named.
    target.school_tablayout = Utils.findRequiredViewAsType(source, R.id.school_tablayout, "field 'school_tablayout'", TabLayout.class);
    target.school_viewpager = Utils.findRequiredViewAsType(source, R.id.school_viewpager, "field 'school_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessSchooFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.school_tablayout = null;
    target.school_viewpager = null;
  }
}
