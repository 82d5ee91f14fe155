/*
 * Binds the fragment's list and empty-state views by id under the root view it is given, and nulls
 * them in unbind. The source view is always passed in explicitly rather than taken from a window.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyMessageContentFragment_ViewBinding implements Unbinder {
  private MyMessageContentFragment target;

  @UiThread
  public MyMessageContentFragment_ViewBinding(MyMessageContentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageContentFragment target = this.target;
    // Because target is cleared just below, any later unbind fails this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.nomessage_layout = null;
  }
}
