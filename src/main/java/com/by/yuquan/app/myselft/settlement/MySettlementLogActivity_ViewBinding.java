/*
 * Connects MySettlementLogActivity's titleBarTitle and rvRecyclerview fields to their views by id
 * and clears them on unbind. No click listeners are attached, so unbind only nulls the two fields.
 */
package com.by.yuquan.app.myselft.settlement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MySettlementLogActivity_ViewBinding implements Unbinder {
  private MySettlementLogActivity target;

  @UiThread
  public MySettlementLogActivity_ViewBinding(MySettlementLogActivity target) {
    // Looks the views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettlementLogActivity_ViewBinding(MySettlementLogActivity target, View source) {
    this.target = target;

    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettlementLogActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of writing to a cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarTitle = null;
    target.rvRecyclerview = null;
  }
}
