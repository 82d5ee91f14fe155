/*
 * Connects DailyGoodsContentFragment4's three ButterKnife fields, including its refresh layout, to
 * views found by id in the inflated layout. The constructor looks each view up and stores it in
 * the fragment; unbind nulls the same fields so the fragment's handler stops on the null list, and
 * it may run only once.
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

public class DailyGoodsContentFragment4_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; nulled by unbind to mark the bindings as cleared.
   */
  private DailyGoodsContentFragment4 target;

  /**
   * Each lookup throws with the field's name if its view is missing or of a different type.
   */
  @UiThread
  public DailyGoodsContentFragment4_ViewBinding(DailyGoodsContentFragment4 target,
      View source) {
    this.target = target;

    target.dailgoods_content_list = Utils.findRequiredViewAsType(source, R.id.dailgoods_content_list, "field 'dailgoods_content_list'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyGoodsContentFragment4 target = this.target;
    // Calling unbind a second time finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailgoods_content_list = null;
    target.nomessage_layout = null;
    // After this the fragment's handler sees a null list and drops its messages.
    target.swiperefreshlayout = null;
  }
}
