/*
 * Wires the activity's webView field and its title bar back button to views from the layout, and
 * undoes both on unbind.
 */
package com.by.yuquan.app.webview.google;

import com.by.yuquan.app.webview.base1.DWebView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class AutoTitleWeb_googel_ViewActiuvity_ViewBinding implements Unbinder {
  private AutoTitleWeb_googel_ViewActiuvity target;

  private View backView;

  @UiThread
  public AutoTitleWeb_googel_ViewActiuvity_ViewBinding(AutoTitleWeb_googel_ViewActiuvity target) {
    // Looks up views under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoTitleWeb_googel_ViewActiuvity_ViewBinding(final AutoTitleWeb_googel_ViewActiuvity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks this id or it has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoTitleWeb_googel_ViewActiuvity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // Clearing the listener and fields stops the views from holding the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
