/*
 * Wires ElemaActivity's layout to the activity. Thirteen views are looked up in the given root and
 * assigned to its public fields. The entry image, copy text and share text also get debouncing
 * click listeners that forward to onViewClicked. A view that is both a field and a click target is
 * found once with findRequiredView and then cast, and the raw view is kept so unbind can detach
 * its listener. unbind nulls every field, removes the three listeners and throws if called again.
 */
package com.by.yuquan.app.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ElemaActivity_ViewBinding implements Unbinder {
  private ElemaActivity target;

  private View btnEnterView;
  private View tvCopyPasswordView;
  private View tvShareBuddyView;

  @UiThread
  public ElemaActivity_ViewBinding(ElemaActivity target) {
    // The single-argument form searches from the window decor view, so the content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElemaActivity_ViewBinding(final ElemaActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, and the quoted text
    // names the field in that message.
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
    target.titlebarBackIcon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebarBackIcon'", ImageView.class);
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.ivWithdrawalLog = Utils.findRequiredViewAsType(source, R.id.iv_withdrawal_log, "field 'ivWithdrawalLog'", ImageView.class);
    target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    target.titleBarContent = Utils.findRequiredViewAsType(source, R.id.titleBar_content, "field 'titleBarContent'", RelativeLayout.class);
    target.titlebarLayout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebarLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'onViewClicked'");
    // castView checks the view already found against ImageView, so the same object serves as field
    // btnEnter and as click source.
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", ImageView.class);
    btnEnterView = view;
    // The debouncing listener ignores a click that comes right after an accepted one, until the
    // main loop re-enables clicks, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvKouling = Utils.findRequiredViewAsType(source, R.id.tv_kouling, "field 'tvKouling'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_password, "field 'tvCopyPassword' and method 'onViewClicked'");
    target.tvCopyPassword = Utils.castView(view, R.id.tv_copy_password, "field 'tvCopyPassword'", TextView.class);
    tvCopyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_buddy, "field 'tvShareBuddy' and method 'onViewClicked'");
    target.tvShareBuddy = Utils.castView(view, R.id.tv_share_buddy, "field 'tvShareBuddy'", TextView.class);
    tvShareBuddyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRebateDescription = Utils.findRequiredViewAsType(source, R.id.tv_rebate_description, "field 'tvRebateDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElemaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.titleBarTitle = null;
    target.titlebarBackIcon = null;
    target.titleBarBack = null;
    target.rightText = null;
    target.ivWithdrawalLog = null;
    target.rightTextLayout = null;
    target.titleBarContent = null;
    target.titlebarLayout = null;
    target.btnEnter = null;
    target.tvKouling = null;
    target.tvCopyPassword = null;
    target.tvShareBuddy = null;
    target.tvRebateDescription = null;

    // Listeners are removed through the stored views because the activity fields have just been
    // nulled. After this, taps no longer reach the activity.
    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
    tvCopyPasswordView.setOnClickListener(null);
    tvCopyPasswordView = null;
    tvShareBuddyView.setOnClickListener(null);
    tvShareBuddyView = null;
  }
}
