/*
 * Connects the account close screen's sure button and protocol link to
 * AccountCloseActivity.onViewClicked through debouncing click listeners. unbind detaches both
 * listeners and drops the references.
 */
package com.by.yuquan.app.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class AccountCloseActivity_ViewBinding implements Unbinder {
  private AccountCloseActivity target;

  private View btnSureView;
  private View tvProtocolView;

  @UiThread
  public AccountCloseActivity_ViewBinding(AccountCloseActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountCloseActivity_ViewBinding(final AccountCloseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the text names the
    // target method in that error.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    tvProtocolView = view;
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
    // A second unbind fails here, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
