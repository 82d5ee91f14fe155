/*
 * Binds MyFootprintFragment's list and empty-state layout from the inflated view and clears them
 * on unbind; a missing view, or one of the wrong type, makes the constructor throw.
 */
package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyFootprintFragment_ViewBinding implements Unbinder {
  private MyFootprintFragment target;

  @UiThread
  public MyFootprintFragment_ViewBinding(MyFootprintFragment target, View source) {
    this.target = target;

    target.myfootprint_listview = Utils.findRequiredViewAsType(source, R.id.myfootprint_listview, "field 'myfootprint_listview'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFootprintFragment target = this.target;
    // Nulling target first makes unbind single-use: a second call finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myfootprint_listview = null;
    target.nomessage_layout = null;
  }
}
