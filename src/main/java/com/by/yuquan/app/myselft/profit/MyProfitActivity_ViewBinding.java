/*
 * Looks up the profit screen's title bar views, the four summary value texts, the tab strip, the
 * pager, the scroll parent and tv_qtx, and stores them in MyProfitActivity's fields. unbind later
 * nulls those same fields. All lookups run once, in the constructor, and are not repeated.
 */
package com.by.yuquan.app.myselft.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class MyProfitActivity_ViewBinding implements Unbinder {
  private MyProfitActivity target;

  @UiThread
  public MyProfitActivity_ViewBinding(MyProfitActivity target) {
    // Uses the window's decor view as the search root, so this finds the views only after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfitActivity_ViewBinding(MyProfitActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name appears in that error. A failure part-way leaves the earlier
    // fields already assigned.
    target.titlebar_layout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebar_layout'", LinearLayout.class);
    target.right_text_layout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.titleBar_title = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBar_title'", TextView.class);
    target.titlebar_back_icon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebar_back_icon'", ImageView.class);
    target.tv_ktxye_value = Utils.findRequiredViewAsType(source, R.id.tv_ktxye_value, "field 'tv_ktxye_value'", TextView.class);
    target.tv_ljsy_value = Utils.findRequiredViewAsType(source, R.id.tv_ljsy_value, "field 'tv_ljsy_value'", TextView.class);
    target.tv_ytx_value = Utils.findRequiredViewAsType(source, R.id.tv_ytx_value, "field 'tv_ytx_value'", TextView.class);
    target.tv_djs_value = Utils.findRequiredViewAsType(source, R.id.tv_djs_value, "field 'tv_djs_value'", TextView.class);
    target.stlTablayout = Utils.findRequiredViewAsType(source, R.id.stl_tablayout, "field 'stlTablayout'", SlidingTabLayout.class);
    target.vpViewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vpViewpager'", ViewPager.class);
    target.rl_scroll_parent = Utils.findRequiredViewAsType(source, R.id.rl_scroll_parent, "field 'rl_scroll_parent'", RelativeLayout.class);
    target.tv_qtx = Utils.findRequiredViewAsType(source, R.id.tv_qtx, "field 'tv_qtx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfitActivity target = this.target;
    // A second call throws rather than passing quietly, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the activity afterward.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views while the activity
    // object lives on.
    target.titlebar_layout = null;
    target.right_text_layout = null;
    target.rightText = null;
    target.titleBar_title = null;
    target.titlebar_back_icon = null;
    target.tv_ktxye_value = null;
    target.tv_ljsy_value = null;
    target.tv_ytx_value = null;
    target.tv_djs_value = null;
    target.stlTablayout = null;
    target.vpViewpager = null;
    target.rl_scroll_parent = null;
    target.tv_qtx = null;
  }
}
