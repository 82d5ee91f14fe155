/*
 * Connects LogisticsInfoActivity to its layout: the two-argument constructor finds each required
 * view under the source view by id, checks its type, and stores it in the activity field of the
 * same name. The back container, copy icon and reload text each get a debounced click listener
 * that calls target.onViewClicked, where a switch on the view id picks finish, copy or a new
 * query. The one-argument constructor uses the window's decor view as the source. unbind nulls
 * every activity field, removes the three listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.by.yuquan.app.myselft.express;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.banner.Banner;

public class LogisticsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a repeated unbind throw.
   */
  private LogisticsInfoActivity target;

  /**
   * These three raw views are kept so unbind can detach their listeners after the activity fields
   * are cleared.
   */
  private View titleBarBackView;

  private View ivTicketCopyView;

  private View tvReloadView;

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target) {
    // The decor view is the window's root, so ids anywhere in the content layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsInfoActivity_ViewBinding(final LogisticsInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
    target.titlebarBackIcon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebarBackIcon'", ImageView.class);
    // Found as a plain View first so the same reference serves both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.titleBar_back, "field 'titleBarBack' and method 'onViewClicked'");
    target.titleBarBack = Utils.castView(view, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    titleBarBackView = view;
    // The debounced listener ignores a click arriving before the previous click's reset runs on
    // the main thread, so a double tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.ivWithdrawalLog = Utils.findRequiredViewAsType(source, R.id.iv_withdrawal_log, "field 'ivWithdrawalLog'", ImageView.class);
    target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    target.titleBarContent = Utils.findRequiredViewAsType(source, R.id.titleBar_content, "field 'titleBarContent'", RelativeLayout.class);
    target.titlebarLayout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebarLayout'", LinearLayout.class);
    // The banner must be of the app's Banner type; any other view class under this id fails here
    // with an exception naming the field.
    target.shopinfoBanner = Utils.findRequiredViewAsType(source, R.id.shopinfo_banner, "field 'shopinfoBanner'", Banner.class);
    target.tvTicketNo = Utils.findRequiredViewAsType(source, R.id.tv_ticket_no, "field 'tvTicketNo'", TextView.class);
    target.tvPullStatus = Utils.findRequiredViewAsType(source, R.id.tv_pull_status, "field 'tvPullStatus'", TextView.class);
    target.tvTimeConsuming = Utils.findRequiredViewAsType(source, R.id.tv_time_consuming, "field 'tvTimeConsuming'", TextView.class);
    target.rvDataList = Utils.findRequiredViewAsType(source, R.id.rv_data_list, "field 'rvDataList'", RecyclerView.class);
    // The description uses the activity's field name iv_ticket_copy exactly, so an error message
    // points to that field.
    view = Utils.findRequiredView(source, R.id.iv_ticket_copy, "field 'iv_ticket_copy' and method 'onViewClicked'");
    target.iv_ticket_copy = Utils.castView(view, R.id.iv_ticket_copy, "field 'iv_ticket_copy'", ImageView.class);
    ivTicketCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The reload text is both stored and clickable; its click reaches the tv_reload case, which
    // repeats the query.
    view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tvReload' and method 'onViewClicked'");
    target.tvReload = Utils.castView(view, R.id.tv_reload, "field 'tvReload'", TextView.class);
    tvReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both panels are bound because the activity's handler toggles their visibility on each query
    // result.
    target.llSearch1 = Utils.findRequiredViewAsType(source, R.id.ll_search_1, "field 'llSearch1'", LinearLayout.class);
    target.llSearch2 = Utils.findRequiredViewAsType(source, R.id.ll_search_2, "field 'llSearch2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled listener views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step fails.
    this.target = null;

    target.titleBarTitle = null;
    target.titlebarBackIcon = null;
    target.titleBarBack = null;
    target.rightText = null;
    target.ivWithdrawalLog = null;
    target.rightTextLayout = null;
    target.titleBarContent = null;
    target.titlebarLayout = null;
    target.shopinfoBanner = null;
    target.tvTicketNo = null;
    target.tvPullStatus = null;
    target.tvTimeConsuming = null;
    target.rvDataList = null;
    target.iv_ticket_copy = null;
    target.tvReload = null;
    target.llSearch1 = null;
    target.llSearch2 = null;

    // Removing each listener drops the anonymous class's captured reference to the activity.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    ivTicketCopyView.setOnClickListener(null);
    ivTicketCopyView = null;
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
  }
}
