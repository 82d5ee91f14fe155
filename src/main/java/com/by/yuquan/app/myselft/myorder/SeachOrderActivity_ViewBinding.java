/*
 * Binds SeachOrderActivity's back button, search field and search button by id, either under a
 * given root or under the activity's window, and clears them in unbind. A missing or wrongly typed
 * view makes the lookup fail with the field's name.
 */
package com.by.yuquan.app.myselft.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class SeachOrderActivity_ViewBinding implements Unbinder {
  private SeachOrderActivity target;

  @UiThread
  public SeachOrderActivity_ViewBinding(SeachOrderActivity target) {
    // The decor view is the window's top view, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeachOrderActivity_ViewBinding(SeachOrderActivity target, View source) {
    this.target = target;

    target.titleBar_back = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBar_back'", LinearLayout.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    target.search_quxiao_btn = Utils.findRequiredViewAsType(source, R.id.search_quxiao_btn, "field 'search_quxiao_btn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeachOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar_back = null;
    target.search_edit = null;
    target.search_quxiao_btn = null;
  }
}
