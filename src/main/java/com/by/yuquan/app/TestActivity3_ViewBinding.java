/*
 * Fills the eight view fields of a TestActivity3 from a view tree, and clears them again in
 * unbind. The constructor looks up each id and checks its view class, storing the result straight
 * into the activity's public fields. It keeps the target so unbind can null the same fields.
 * unbind works only once per binding.
 */
package com.by.yuquan.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestActivity3_ViewBinding implements Unbinder {
  private TestActivity3 target;

  @UiThread
  public TestActivity3_ViewBinding(TestActivity3 target) {
    // Uses the window's decor view as the search root, so any view in the whole window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity3_ViewBinding(TestActivity3 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or its view is not of the given
    // class; the quoted text names the field in that error.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGoshop = Utils.findRequiredViewAsType(source, R.id.tv_goshop, "field 'tvGoshop'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.titlebarBackIcon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebarBackIcon'", ImageView.class);
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity3 target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, so they are not reached through these fields
    // after unbinding.
    target.ivImg = null;
    target.tvName = null;
    target.tvGoshop = null;
    target.tvText = null;
    target.titlebarBackIcon = null;
    target.titleBarBack = null;
    target.tvTitle = null;
    target.toolBar = null;
  }
}
