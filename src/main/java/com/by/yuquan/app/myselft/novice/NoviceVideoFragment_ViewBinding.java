/*
 * Binds NoviceVideoFragment's recycler view, title text and refresh layout to views found by id
 * under the given root, and clears them in unbind. Each lookup fails with the field's name if the
 * view is missing or of another type.
 */
package com.by.yuquan.app.myselft.novice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

public class NoviceVideoFragment_ViewBinding implements Unbinder {
  private NoviceVideoFragment target;

  @UiThread
  public NoviceVideoFragment_ViewBinding(NoviceVideoFragment target, View source) {
    this.target = target;

    target.rvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'rvRecyclerView'", RecyclerView.class);
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoviceVideoFragment target = this.target;
    // A cleared binding throws rather than nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerView = null;
    target.titleBarTitle = null;
    target.swiperefreshlayout = null;
  }
}
