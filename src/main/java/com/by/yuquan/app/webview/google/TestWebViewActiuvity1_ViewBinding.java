/*
 * Binds the activity's webView field to the layout's view and clears it on unbind.
 */
package com.by.yuquan.app.webview.google;

import com.by.yuquan.app.webview.base1.DWebView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class TestWebViewActiuvity1_ViewBinding implements Unbinder {
  private TestWebViewActiuvity1 target;

  @UiThread
  public TestWebViewActiuvity1_ViewBinding(TestWebViewActiuvity1 target) {
    // Searches under the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestWebViewActiuvity1_ViewBinding(TestWebViewActiuvity1 target, View source) {
    this.target = target;

    // Throws if the layout lacks a view with this id or it is not a DWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestWebViewActiuvity1 target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
