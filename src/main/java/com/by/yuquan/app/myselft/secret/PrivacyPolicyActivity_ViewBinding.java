/*
 * Connects PrivacyPolicyActivity's two view fields to views found by ID, and clears them again on
 * unbind. ButterKnife.bind in the activity leads here, and the returned Unbinder is what later
 * releases the references.
 */
package com.by.yuquan.app.myselft.secret;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    // With no explicit root, the activity's decor view is searched, so any view in the activity's
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has another type, putting the
    // quoted field description in the message.
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
    target.wvWebview = Utils.findRequiredViewAsType(source, R.id.wv_webview, "field 'wvWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // Because target is nulled on the first call, a second unbind fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarTitle = null;
    target.wvWebview = null;
  }
}
