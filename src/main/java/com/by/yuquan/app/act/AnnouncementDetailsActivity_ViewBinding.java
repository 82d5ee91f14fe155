/*
 * Looks up the webView by id in the given root, casts it to DWebView1 and stores it in
 * AnnouncementDetailsActivity.webView. unbind clears that field and rejects a second call.
 */
package com.by.yuquan.app.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.google.DWebView1;

public class AnnouncementDetailsActivity_ViewBinding implements Unbinder {
  private AnnouncementDetailsActivity target;

  @UiThread
  public AnnouncementDetailsActivity_ViewBinding(AnnouncementDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnouncementDetailsActivity_ViewBinding(AnnouncementDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or is not a DWebView1.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView1.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
