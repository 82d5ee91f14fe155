/*
 * Binds the fragment's fields from its inflated view. The three range tabs get click listeners
 * that forward to onViewClicked. References to those three views are kept so unbind can detach
 * their listeners as well as clearing the fields.
 */
package com.by.yuquan.app.myselft.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyDailyMonthlyFragment_ViewBinding implements Unbinder {
  private MyDailyMonthlyFragment target;

  /**
   * Kept only so unbind can remove the click listeners set below.
   */
  private View syView;
  private View threeYView;
  private View sixYView;

  @UiThread
  public MyDailyMonthlyFragment_ViewBinding(MyDailyMonthlyFragment target, View source) {
    this.target = target;

    target.llScrollviewParent = Utils.findRequiredViewAsType(source, R.id.ll_scrollview_parent, "field 'llScrollviewParent'", LinearLayout.class);
    View view;
    // Each tab is found once and used both for the field and for the click handler. The
    // description string names both in any missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_sy, "field 'tvSy' and method 'onViewClicked'");
    target.tvSy = Utils.castView(view, R.id.tv_sy, "field 'tvSy'", TextView.class);
    syView = view;
    // DebouncingOnClickListener drops further clicks until the main thread handles the first one,
    // so a quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3y, "field 'tv3y' and method 'onViewClicked'");
    target.tv3y = Utils.castView(view, R.id.tv_3y, "field 'tv3y'", TextView.class);
    threeYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6y, "field 'tv6y' and method 'onViewClicked'");
    target.tv6y = Utils.castView(view, R.id.tv_6y, "field 'tv6y'", TextView.class);
    sixYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSelectMonth = Utils.findRequiredViewAsType(source, R.id.ll_select_month, "field 'llSelectMonth'", LinearLayout.class);
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDailyMonthlyFragment target = this.target;
    // Throws on a second call, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llScrollviewParent = null;
    target.tvSy = null;
    target.tv3y = null;
    target.tv6y = null;
    target.llSelectMonth = null;
    target.rvRecyclerview = null;
    target.tvTips = null;

    // Detaching the listeners stops the views from calling back into a fragment whose fields are
    // now null.
    syView.setOnClickListener(null);
    syView = null;
    threeYView.setOnClickListener(null);
    threeYView = null;
    sixYView.setOnClickListener(null);
    sixYView = null;
  }
}
