/*
 * Binds a BusinessSchoolContentFragment's list and empty-state fields to the views with ids
 * dailgoods_content_list and nomessage_layout under a root view, and unbind clears them. The
 * target is held until the first unbind nulls it, so a second call throws IllegalStateException.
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

public class BusinessSchoolContentFragment_ViewBinding implements Unbinder {
  private BusinessSchoolContentFragment target;

  @UiThread
  public BusinessSchoolContentFragment_ViewBinding(BusinessSchoolContentFragment target,
      View source) {
    this.target = target;

    // Both lookups run in the constructor, so the root view must be inflated first; a missing id
    // or a wrong view type fails at once with the field named.
    target.dailgoods_content_list = Utils.findRequiredViewAsType(source, R.id.dailgoods_content_list, "field 'dailgoods_content_list'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessSchoolContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailgoods_content_list = null;
    target.nomessage_layout = null;
  }
}
