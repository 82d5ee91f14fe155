/*
 * Binds LargeCouponFragment's view fields to views in an inflated layout and routes back-button
 * clicks to its onViewClicked. The constructor does the binding, and unbind reverses it. A single
 * instance can be unbound only once.
 */
package com.by.yuquan.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

public class LargeCouponFragment_ViewBinding implements Unbinder {
  private LargeCouponFragment target;

  private View titleBarBackView;

  @UiThread
  public LargeCouponFragment_ViewBinding(final LargeCouponFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or has a different view
    // type; the quoted text names the field in that failure message.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_back, "field 'titleBarBack' and method 'onViewClicked'");
    target.titleBarBack = Utils.castView(view, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    // The back view is kept so unbind can remove its click listener after the field on the
    // fragment has been nulled.
    titleBarBackView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so onViewClicked runs once per
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.searchResultListview = Utils.findRequiredViewAsType(source, R.id.search_result_listview, "field 'searchResultListview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
    target.nomessageLogo = Utils.findRequiredViewAsType(source, R.id.nomessage_logo, "field 'nomessageLogo'", ImageView.class);
    target.nomessageTxt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessageTxt'", TextView.class);
    target.nomessageLayout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessageLayout'", LinearLayout.class);
    target.iv_goods_top = Utils.findRequiredViewAsType(source, R.id.iv_goods_top, "field 'iv_goods_top'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeCouponFragment target = this.target;
    // Clearing target marks the binding as used, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.titleBarBack = null;
    target.titleCenter = null;
    target.searchResultListview = null;
    target.swiperefreshlayout = null;
    target.nomessageLogo = null;
    target.nomessageTxt = null;
    target.nomessageLayout = null;
    target.iv_goods_top = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
  }
}
