/*
 * Connects ExpressScanResultActivity to its layout: the two-argument constructor finds each
 * required view under the source view by id, checks its type, stores it in the matching activity
 * field, and puts debounced click listeners on the back container and the call icon, both of which
 * call target.onViewClicked. The one-argument constructor uses the activity window's decor view as
 * the source. unbind undoes this once: it nulls the activity fields and removes both listeners,
 * and any later call throws IllegalStateException.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpressScanResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value here is how unbind
   * detects a second call.
   */
  private ExpressScanResultActivity target;

  /**
   * The raw back view is kept here because unbind must remove its listener after the activity's
   * own field has been nulled.
   */
  private View titleBarBackView;

  private View ivCallView;

  @UiThread
  public ExpressScanResultActivity_ViewBinding(ExpressScanResultActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressScanResultActivity_ViewBinding(final ExpressScanResultActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception whose text includes the quoted field description
    // if the id is absent or the view is of another type, so a layout change surfaces here and not
    // later as a null.
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
    target.titlebarBackIcon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebarBackIcon'", ImageView.class);
    // Finding the plain View first and casting it separately keeps one uncast reference that
    // serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.titleBar_back, "field 'titleBarBack' and method 'onViewClicked'");
    target.titleBarBack = Utils.castView(view, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    titleBarBackView = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run on the main thread, so a quick double tap reaches onViewClicked once.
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
    target.tvStageName = Utils.findRequiredViewAsType(source, R.id.tv_stage_name, "field 'tvStageName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onViewClicked'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCityAddress = Utils.findRequiredViewAsType(source, R.id.tv_city_address, "field 'tvCityAddress'", TextView.class);
    target.tvFetchedNum = Utils.findRequiredViewAsType(source, R.id.tv_Fetched_num, "field 'tvFetchedNum'", TextView.class);
    target.rvListFetched = Utils.findRequiredViewAsType(source, R.id.rv_list_fetched, "field 'rvListFetched'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressScanResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a failure part way through still leaves the binding
    // marked as released.
    this.target = null;

    target.titleBarTitle = null;
    target.titlebarBackIcon = null;
    target.titleBarBack = null;
    target.rightText = null;
    target.ivWithdrawalLog = null;
    target.rightTextLayout = null;
    target.titleBarContent = null;
    target.titlebarLayout = null;
    target.tvStageName = null;
    target.tvMobile = null;
    target.ivCall = null;
    target.tvCityAddress = null;
    target.tvFetchedNum = null;
    target.rvListFetched = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
  }
}
