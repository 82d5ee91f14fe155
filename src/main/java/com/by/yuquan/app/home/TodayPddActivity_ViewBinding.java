/*
 * Looks up the activity's list, refresh layout, empty-state views and back-to-top button by id and
 * stores them in its fields; unbind nulls them again. No click handlers are attached here. A
 * missing id or a view of the wrong class makes the constructor throw.
 */
package com.by.yuquan.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

public class TodayPddActivity_ViewBinding implements Unbinder {
  private TodayPddActivity targetActivity;

  @UiThread
  public TodayPddActivity_ViewBinding(TodayPddActivity target) {
    // With no source given, lookup starts at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayPddActivity_ViewBinding(TodayPddActivity target, View source) {
    this.targetActivity = target;

    target.searchResultListview = Utils.findRequiredViewAsType(source, R.id.search_result_listview, "field 'searchResultListview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
    target.nomessageLogo = Utils.findRequiredViewAsType(source, R.id.nomessage_logo, "field 'nomessageLogo'", ImageView.class);
    target.nomessageTxt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessageTxt'", TextView.class);
    target.nomessageLayout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessageLayout'", LinearLayout.class);
    target.gotoTop_btn = Utils.findRequiredViewAsType(source, R.id.gotoTop_btn, "field 'gotoTop_btn'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayPddActivity target = this.targetActivity;
    // A second call finds targetActivity already null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetActivity = null;

    target.searchResultListview = null;
    target.swiperefreshlayout = null;
    target.nomessageLogo = null;
    target.nomessageTxt = null;
    target.nomessageLayout = null;
    target.gotoTop_btn = null;
  }
}
