/*
 * Connects MaterialFragment's seven @BindView fields to views in an inflated layout: the
 * constructor finds each view by id and assigns it typed to the target's public field, and unbind
 * sets them all back to null. One binding can be cleared only once; later calls throw
 * IllegalStateException.
 */
package com.by.yuquan.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MaterialFragment_ViewBinding implements Unbinder {
  private MaterialFragment target;

  @UiThread
  public MaterialFragment_ViewBinding(MaterialFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field in the description string if the id is
    // missing or the view has a different type, so the layout must contain all seven ids.
    target.superTitleLayout1 = Utils.findRequiredViewAsType(source, R.id.superTitleLayout1, "field 'superTitleLayout1'", LinearLayout.class);
    target.superTitleLayout2 = Utils.findRequiredViewAsType(source, R.id.superTitleLayout2, "field 'superTitleLayout2'", LinearLayout.class);
    target.super_top_bg = Utils.findRequiredViewAsType(source, R.id.super_top_bg, "field 'super_top_bg'", ImageView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", LinearLayout.class);
    // The view found here must be a TabLayout, matching the type of the target field.
    target.material_tablayout = Utils.findRequiredViewAsType(source, R.id.material_tablayout, "field 'material_tablayout'", TabLayout.class);
    target.material_viewpager = Utils.findRequiredViewAsType(source, R.id.material_viewpager, "field 'material_viewpager'", ViewPager.class);
    target.material_scrollView = Utils.findRequiredViewAsType(source, R.id.material_scrollView, "field 'material_scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a repeated call hits the
    // check below instead of touching the fragment again.
    MaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the fragment no longer holds views from the destroyed layout; any
    // use after this sees null.
    target.superTitleLayout1 = null;
    target.superTitleLayout2 = null;
    target.super_top_bg = null;
    target.titleBarLayout = null;
    target.material_tablayout = null;
    target.material_viewpager = null;
    target.material_scrollView = null;
  }
}
