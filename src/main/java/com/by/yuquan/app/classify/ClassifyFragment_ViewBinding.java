/*
 * Binds the ten view fields of ClassifyFragment from an inflated layout and clears them again,
 * following the ButterKnife Unbinder contract. The constructor looks up each view by resource id
 * inside the source view and casts it to that field's type. unbind drops the target and nulls
 * every field, so it can run only once per binding.
 */
package com.by.yuquan.app.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class ClassifyFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. Null after that, which marks the binding as cleared.
   */
  private ClassifyFragment target;

  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The quoted field name goes into that error message.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.titleBarContent = Utils.findRequiredViewAsType(source, R.id.titleBar_content, "field 'titleBarContent'", RelativeLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.collapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.llSuperSearch = Utils.findRequiredViewAsType(source, R.id.ll_super_search, "field 'llSuperSearch'", LinearLayout.class);
    target.etSuperSearch = Utils.findRequiredViewAsType(source, R.id.et_super_search, "field 'etSuperSearch'", EditText.class);
    target.material_tablayout = Utils.findRequiredViewAsType(source, R.id.material_tablayout, "field 'material_tablayout'", SlidingTabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so a second call sees null and
    // throws instead of nulling the fields twice.
    ClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views be collected once the fragment's view is destroyed,
    // even while the fragment itself stays alive.
    target.llMain = null;
    target.titleBarContent = null;
    target.toolBar = null;
    target.collapsingToolBar = null;
    target.appbar = null;
    target.tvLeftText = null;
    target.llSuperSearch = null;
    target.etSuperSearch = null;
    target.material_tablayout = null;
    target.viewPage = null;
  }
}
