/*
 * Connects MaterialFragment1's four @BindView fields to views in an inflated layout: the
 * constructor looks each one up by id and assigns it typed to the target's public field, and
 * unbind clears those fields again. unbind may be called only once per binding.
 */
package com.by.yuquan.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class MaterialFragment1_ViewBinding implements Unbinder {
  private MaterialFragment1 target;

  @UiThread
  public MaterialFragment1_ViewBinding(MaterialFragment1 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type, so every id must exist in the layout.
    target.super_top_bg = Utils.findRequiredViewAsType(source, R.id.super_top_bg, "field 'super_top_bg'", ImageView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", AppBarLayout.class);
    target.material_tablayout = Utils.findRequiredViewAsType(source, R.id.material_tablayout, "field 'material_tablayout'", SlidingTabLayout.class);
    target.material_viewpager = Utils.findRequiredViewAsType(source, R.id.material_viewpager, "field 'material_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment1 target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.super_top_bg = null;
    target.titleBarLayout = null;
    target.material_tablayout = null;
    target.material_viewpager = null;
  }
}
