/*
 * Binds the second fragment's views for ButterKnife: the constructor finds the list and the
 * empty-state layout in the given view and assigns them to the target's fields, and unbind clears
 * them. The swipe layout is not bound here; the fragment looks it up itself.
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

public class DailyGoodsContentFragment2_ViewBinding implements Unbinder {
  private DailyGoodsContentFragment2 target;

  @UiThread
  public DailyGoodsContentFragment2_ViewBinding(DailyGoodsContentFragment2 target, View source) {
    this.target = target;

    target.dailgoods_content_list = Utils.findRequiredViewAsType(source, R.id.dailgoods_content_list, "field 'dailgoods_content_list'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyGoodsContentFragment2 target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailgoods_content_list = null;
    target.nomessage_layout = null;
  }
}
