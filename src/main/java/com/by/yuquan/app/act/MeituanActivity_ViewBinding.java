/*
 * Binds MeituanActivity's tv_fanxian field and forwards clicks on btn_submit to onViewClicked
 * through a debouncing listener; unbind nulls the field and removes the listener, and a second
 * unbind throws.
 */
package com.by.yuquan.app.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MeituanActivity_ViewBinding implements Unbinder {
  private MeituanActivity target;

  private View submitView;

  @UiThread
  public MeituanActivity_ViewBinding(MeituanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeituanActivity_ViewBinding(final MeituanActivity target, View source) {
    this.target = target;

    View view;
    target.tv_fanxian = Utils.findRequiredViewAsType(source, R.id.tv_fanxian, "field 'tv_fanxian'", TextView.class);
    // btn_submit has no field on the activity, so the view is kept only in submitView, letting
    // unbind detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeituanActivity target = this.target;
    // target becomes null after the first call, which is what makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fanxian = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
