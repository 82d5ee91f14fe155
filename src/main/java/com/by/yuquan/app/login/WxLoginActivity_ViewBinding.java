/*
 * Implements ButterKnife's Unbinder for WxLoginActivity. The constructor looks up views by id from
 * a root view, fills the activity's loginCheck and ivAgreeTip fields, and routes clicks on five
 * views to onViewClicked through DebouncingOnClickListener. Each clickable view is kept in a field
 * so unbind can detach its listener and clear every reference it set.
 */
package com.by.yuquan.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class WxLoginActivity_ViewBinding implements Unbinder {
  private WxLoginActivity target;

  private View phoneLoginView;

  private View protocolView;

  private View privacyView;

  private View closeView;

  private View wxLoginView;

  @UiThread
  public WxLoginActivity_ViewBinding(WxLoginActivity target) {
    // With no explicit root, lookups start from the window's decor view, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxLoginActivity_ViewBinding(final WxLoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has a different type, so a layout
    // change surfaces here rather than as a later null.
    target.loginCheck = Utils.findRequiredViewAsType(source, R.id.login_check, "field 'loginCheck'", CheckBox.class);
    target.ivAgreeTip = Utils.findRequiredViewAsType(source, R.id.iv_agree_tip, "field 'ivAgreeTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'onViewClicked'");
    // Keeping the view lets unbind remove this listener. Each of the five click views follows the
    // same pattern.
    phoneLoginView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked. The
    // one-second check there for the WeChat button applies on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wxlogin, "method 'onViewClicked'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WxLoginActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginCheck = null;
    target.ivAgreeTip = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
  }
}
