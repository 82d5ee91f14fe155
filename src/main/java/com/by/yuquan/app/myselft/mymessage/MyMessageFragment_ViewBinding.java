/*
 * Finds the pager, the two shortcut image views and the tab strip by id in the fragment's root
 * view and stores them in the fragment's fields. unbind nulls all four and marks the binder spent,
 * so a second call throws.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class MyMessageFragment_ViewBinding implements Unbinder {
  private MyMessageFragment target;

  @UiThread
  public MyMessageFragment_ViewBinding(MyMessageFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or its view has another type, so the layout
    // must contain all four ids with these types.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.msg_logo = Utils.findRequiredViewAsType(source, R.id.msg_logo, "field 'msg_logo'", ImageView.class);
    target.msg_logo_1 = Utils.findRequiredViewAsType(source, R.id.msg_logo_1, "field 'msg_logo_1'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above fail on any later unbind.
    this.target = null;

    target.viewPager = null;
    target.msg_logo = null;
    target.msg_logo_1 = null;
    target.tabLayout = null;
  }
}
