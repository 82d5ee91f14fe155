/*
 * Binds three views of a DailyGoodsContentFragment from its inflated layout and clears them again.
 * The constructor looks each id up under the source view and stores the result in the matching
 * fragment field, and unbind sets those fields back to null.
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
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

public class DailyGoodsContentFragment_ViewBinding implements Unbinder {
  private DailyGoodsContentFragment target;

  @UiThread
  public DailyGoodsContentFragment_ViewBinding(DailyGoodsContentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has another view type, so a layout
    // missing any of these three views fails at bind time rather than on first use.
    target.dailgoods_content_list = Utils.findRequiredViewAsType(source, R.id.dailgoods_content_list, "field 'dailgoods_content_list'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyGoodsContentFragment target = this.target;
    // Because the first unbind set target to null, a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailgoods_content_list = null;
    target.nomessage_layout = null;
    target.swiperefreshlayout = null;
  }
}
