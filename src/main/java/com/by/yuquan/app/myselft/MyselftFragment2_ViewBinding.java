/*
 * Binds MyselftFragment2's group container from the inflated view, throwing if it is missing or
 * not a LinearLayout, and clears it on unbind.
 */
package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyselftFragment2_ViewBinding implements Unbinder {
  private MyselftFragment2 target;

  @UiThread
  public MyselftFragment2_ViewBinding(MyselftFragment2 target, View source) {
    this.target = target;

    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyselftFragment2 target = this.target;
    // Target is nulled first so that a repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
  }
}
