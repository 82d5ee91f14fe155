/*
 * Looks up the tab strip and the pager by id and stores them in the activity's public fields.
 * unbind clears them again. The one-argument constructor searches the activity's whole decor view.
 */
package com.by.yuquan.app.myselft.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class MyDailyMonthlyActivity_ViewBinding implements Unbinder {
  private MyDailyMonthlyActivity target;

  @UiThread
  public MyDailyMonthlyActivity_ViewBinding(MyDailyMonthlyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDailyMonthlyActivity_ViewBinding(MyDailyMonthlyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change shows up at bind time.
    target.stlTablayout = Utils.findRequiredViewAsType(source, R.id.stl_tablayout, "field 'stlTablayout'", SlidingTabLayout.class);
    target.vpViewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vpViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDailyMonthlyActivity target = this.target;
    // A second unbind call throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlTablayout = null;
    target.vpViewpager = null;
  }
}
