/*
 * Binds viewPager and pageBottomTabLayout of HomeQjActivity by id, searching the decor view unless
 * another root is given, and nulls both in unbind, which throws IllegalStateException on a second
 * call. Each lookup throws when its view is missing or of another class.
 */
package com.by.yuquan.app.bdqqjm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class HomeQjActivity_ViewBinding implements Unbinder {
  private HomeQjActivity target;

  @UiThread
  public HomeQjActivity_ViewBinding(HomeQjActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeQjActivity_ViewBinding(HomeQjActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CrosheViewPager.class);
    target.pageBottomTabLayout = Utils.findRequiredViewAsType(source, R.id.pageBottomTabLayout, "field 'pageBottomTabLayout'", PageNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeQjActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageBottomTabLayout = null;
  }
}
