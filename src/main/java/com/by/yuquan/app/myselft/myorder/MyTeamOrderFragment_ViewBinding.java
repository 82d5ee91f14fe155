/*
 * Assigns MyTeamOrderFragment's tab strip and pager fields from the layout in the constructor, and
 * nulls them in unbind; both lookups throw if a view is missing or has another class.
 */
package com.by.yuquan.app.myselft.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class MyTeamOrderFragment_ViewBinding implements Unbinder {
  private MyTeamOrderFragment target;

  @UiThread
  public MyTeamOrderFragment_ViewBinding(MyTeamOrderFragment target, View source) {
    this.target = target;

    target.myteamorder_tablayout = Utils.findRequiredViewAsType(source, R.id.myteamorder_tablayout, "field 'myteamorder_tablayout'", SlidingTabLayout.class);
    target.myteamorder_viewpager = Utils.findRequiredViewAsType(source, R.id.myteamorder_viewpager, "field 'myteamorder_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeamOrderFragment target = this.target;
    // target doubles as the released flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myteamorder_tablayout = null;
    target.myteamorder_viewpager = null;
  }
}
