/*
 * Copies views from the activity's layout into its public fields and clears them again on unbind.
 * Each lookup uses findRequiredViewAsType, which throws if the id is absent or the view has
 * another type, and names the field in its message. unbind sets target to null first, so a second
 * call throws IllegalStateException.
 */
package com.by.yuquan.app.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class DakaMoreWebViewActivity_ViewBinding implements Unbinder {
  private DakaMoreWebViewActivity target;

  @UiThread
  public DakaMoreWebViewActivity_ViewBinding(DakaMoreWebViewActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DakaMoreWebViewActivity_ViewBinding(DakaMoreWebViewActivity target, View source) {
    this.target = target;

    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
    target.titlebarBackIcon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebarBackIcon'", ImageView.class);
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'ivOption'", ImageView.class);
    target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    target.titleBarContent = Utils.findRequiredViewAsType(source, R.id.titleBar_content, "field 'titleBarContent'", RelativeLayout.class);
    target.titlebarLayout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebarLayout'", LinearLayout.class);
    // The webView id binds to the FrameLayout field layout, and the DWebView inside it is added in
    // code.
    target.layout = Utils.findRequiredViewAsType(source, R.id.webView, "field 'layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DakaMoreWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarTitle = null;
    target.titlebarBackIcon = null;
    target.titleBarBack = null;
    target.rightText = null;
    target.ivOption = null;
    target.rightTextLayout = null;
    target.titleBarContent = null;
    target.titlebarLayout = null;
    target.layout = null;
  }
}
