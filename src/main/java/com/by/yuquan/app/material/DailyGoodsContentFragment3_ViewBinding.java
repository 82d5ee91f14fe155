/*
 * Connects DailyGoodsContentFragment3's two ButterKnife fields to views found by id in the
 * inflated layout, and disconnects them again. The constructor fills the fields; unbind nulls
 * them, and it may run only once.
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

public class DailyGoodsContentFragment3_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private DailyGoodsContentFragment3 target;

  /**
   * Each lookup fails with an exception that names the field if its view is missing or has another
   * type.
   */
  @UiThread
  public DailyGoodsContentFragment3_ViewBinding(DailyGoodsContentFragment3 target,
      View source) {
    this.target = target;

    target.dailgoods_content_list = Utils.findRequiredViewAsType(source, R.id.dailgoods_content_list, "field 'dailgoods_content_list'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyGoodsContentFragment3 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailgoods_content_list = null;
    target.nomessage_layout = null;
  }
}
