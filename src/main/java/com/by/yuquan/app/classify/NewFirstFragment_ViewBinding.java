/*
 * Binds the single RecyclerView field of NewFirstFragment from the rv_view_bottom id and nulls it
 * on unbind. A second unbind throws, because the target is cleared first.
 */
package com.by.yuquan.app.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class NewFirstFragment_ViewBinding implements Unbinder {
  private NewFirstFragment target;

  @UiThread
  public NewFirstFragment_ViewBinding(NewFirstFragment target, View source) {
    this.target = target;

    // Throws if rv_view_bottom is missing from source or is not a RecyclerView.
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view_bottom, "field 'rvView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
  }
}
