/*
 * Finds the content fragment's list and no-message views in a root view and assigns them to its
 * public fields. unbind clears those fields and detaches the target.
 */
package com.by.yuquan.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class PropagandaMaterialContentFragment_ViewBinding implements Unbinder {
  private PropagandaMaterialContentFragment target;

  @UiThread
  public PropagandaMaterialContentFragment_ViewBinding(PropagandaMaterialContentFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or has another view type; the
    // quoted text names the field in that error.
    target.propaganda_content_list = Utils.findRequiredViewAsType(source, R.id.propaganda_content_list, "field 'propaganda_content_list'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropagandaMaterialContentFragment target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propaganda_content_list = null;
    target.nomessage_layout = null;
  }
}
