/*
 * Fills and clears MyMsgFragment's three annotated view fields for ButterKnife. The constructor
 * finds each one by id in the inflated root and casts it, and unbind nulls them along with the
 * target.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

public class MyMsgFragment_ViewBinding implements Unbinder {
  private MyMsgFragment target;

  @UiThread
  public MyMsgFragment_ViewBinding(MyMsgFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all three views.
    target.rvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'rvRecyclerView'", RecyclerView.class);
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMsgFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerView = null;
    target.titleBarTitle = null;
    target.swiperefreshlayout = null;
  }
}
