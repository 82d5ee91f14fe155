/*
 * Binds ChangeRealNameActivity's name EditText and clear-button LinearLayout into the activity's
 * fields, and routes clicks on the clear and submit views to clearEdit() and submit(). The
 * constructor does every lookup at once, so it must run after the activity's layout is set.
 * unbind() reverses each step and may be called only once.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

/**
 * 更改真实姓名
 */

public class ChangeRealNameActivity_ViewBinding implements Unbinder {
  private ChangeRealNameActivity target;

  private View viewClearEdit;

  private View viewSubmit;

  @UiThread
  public ChangeRealNameActivity_ViewBinding(ChangeRealNameActivity target) {
    // With no explicit root, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeRealNameActivity_ViewBinding(final ChangeRealNameActivity target, View source) {
    this.target = target;

    View view;
    target.userRealName = Utils.findRequiredViewAsType(source, R.id.userRealName, "field 'userRealName'", EditText.class);
    // The description string appears in the exception thrown when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.clearEdit, "field 'clearEdit' and method 'clearEdit'");
    target.clearEdit = Utils.castView(view, R.id.clearEdit, "field 'clearEdit'", LinearLayout.class);
    viewClearEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeRealNameActivity target = this.target;
    // A second unbind() fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userRealName = null;
    target.clearEdit = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    viewClearEdit.setOnClickListener(null);
    viewClearEdit = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
