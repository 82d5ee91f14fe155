/*
 * Connects AutoTitleWebViewActivity's views for ButterKnife: the constructor fills webView from
 * its required id and routes debounced clicks on the title bar back button to back(), and unbind
 * undoes both.
 */
package com.by.yuquan.app.webview.google;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base1.DWebView;

public class AutoTitleWebViewActivity_ViewBinding implements Unbinder {
  private AutoTitleWebViewActivity target;

  private View titleBarBackView;

  @UiThread
  public AutoTitleWebViewActivity_ViewBinding(AutoTitleWebViewActivity target) {
    // Without an explicit source view, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoTitleWebViewActivity_ViewBinding(final AutoTitleWebViewActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or has another type, so the layout must hold
    // both views.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'back'");
    titleBarBackView = view;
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
    AutoTitleWebViewActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
  }
}
