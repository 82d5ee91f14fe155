/*
 * Binds the list fragment's three views and releases them. The constructor finds each one by id
 * under the inflated root, and ButterKnife's required-view lookup throws if a view is missing or
 * of the wrong type. unbind then nulls the fields, so the fragment holds no views after its view
 * is destroyed.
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

public class MyMsgDetailListFragment_ViewBinding implements Unbinder {
  private MyMsgDetailListFragment target;

  @UiThread
  public MyMsgDetailListFragment_ViewBinding(MyMsgDetailListFragment target, View source) {
    this.target = target;

    target.rvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'rvRecyclerView'", RecyclerView.class);
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMsgDetailListFragment target = this.target;
    // The target reference is dropped before the fields are cleared, so a second call fails here
    // instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerView = null;
    target.titleBarTitle = null;
    target.swiperefreshlayout = null;
  }
}
