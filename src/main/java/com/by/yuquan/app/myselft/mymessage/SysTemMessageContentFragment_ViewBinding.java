/*
 * Binds SysTemMessageContentFragment's listview and nomessage_layout by id in the constructor and
 * nulls them in unbind. A second unbind throws because the target has already been cleared.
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

public class SysTemMessageContentFragment_ViewBinding implements Unbinder {
  private SysTemMessageContentFragment target;

  @UiThread
  public SysTemMessageContentFragment_ViewBinding(SysTemMessageContentFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected class.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysTemMessageContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.listview = null;
    target.nomessage_layout = null;
  }
}
