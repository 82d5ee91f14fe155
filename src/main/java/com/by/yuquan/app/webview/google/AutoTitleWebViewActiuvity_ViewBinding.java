/*
 * Binds AutoTitleWebViewActiuvity's web view into its field and gives the title-bar back view a
 * BackClickListener built with this binding and the activity. unbind clears the field and removes
 * the listener; it works once per binding, and a second call throws.
 */
package com.by.yuquan.app.webview.google;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base1.DWebView;

import lib.core.common.app.webview.autotitle.BackClickListener;

public class AutoTitleWebViewActiuvity_ViewBinding implements Unbinder {
  public AutoTitleWebViewActiuvity target;

  /**
   * Keeps the back view so unbind can remove its listener.
   */
  public View view2131231986;

  @UiThread
  public AutoTitleWebViewActiuvity_ViewBinding(AutoTitleWebViewActiuvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoTitleWebViewActiuvity_ViewBinding(final AutoTitleWebViewActiuvity target,
                                               View source) {
    this.target = target;

    View view;
    // Throws if the layout has no webView id or the view is not a DWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'back'");
    view2131231986 = view;
    view.setOnClickListener(new BackClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoTitleWebViewActiuvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view2131231986.setOnClickListener(null);
    view2131231986 = null;
  }
}
