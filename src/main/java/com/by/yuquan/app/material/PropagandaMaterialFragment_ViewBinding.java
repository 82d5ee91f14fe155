/*
 * Finds the tab strip and the pager in a root view and assigns them to the material fragment's
 * public fields. unbind nulls them and can run only once.
 */
package com.by.yuquan.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class PropagandaMaterialFragment_ViewBinding implements Unbinder {
  private PropagandaMaterialFragment target;

  @UiThread
  public PropagandaMaterialFragment_ViewBinding(PropagandaMaterialFragment target, View source) {
    this.target = target;

    // Fails with a message naming the field if either id is missing from source or has another
    // type.
    target.propaganda_tablayout = Utils.findRequiredViewAsType(source, R.id.propaganda_tablayout, "field 'propaganda_tablayout'", TabLayout.class);
    target.propaganda_viewpager = Utils.findRequiredViewAsType(source, R.id.propaganda_viewpager, "field 'propaganda_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropagandaMaterialFragment target = this.target;
    // Throws on a second call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propaganda_tablayout = null;
    target.propaganda_viewpager = null;
  }
}
