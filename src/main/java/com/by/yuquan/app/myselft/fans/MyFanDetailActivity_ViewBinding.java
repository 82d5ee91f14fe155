/*
 * Connects MyFanDetailActivity to its layout. The constructor finds each required view by id,
 * casts it into the matching public field of the target, and sends clicks on the four clickable
 * views to the single onViewClicked method through debouncing listeners. Those four views are kept
 * in fields of the binding, because the activity has no fields for them, so that unbind can detach
 * their listeners. unbind clears the target reference first, then every bound field and listener.
 */
package com.by.yuquan.app.myselft.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RoundImageView;

public class MyFanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as released.
   */
  private MyFanDetailActivity target;

  /**
   * Kept only for unbind; the activity has no field for the copy-invite-code view.
   */
  private View viewCopyInviteId;

  private View viewCopyWxNum;

  private View viewCopyPhoneNum;

  private View viewClose;

  @UiThread
  public MyFanDetailActivity_ViewBinding(MyFanDetailActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFanDetailActivity_ViewBinding(final MyFanDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is of another type; the
    // description string names the field in that error.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvLastMonthEstimateProfit = Utils.findRequiredViewAsType(source, R.id.tv_lastMonthEstimateProfit, "field 'tvLastMonthEstimateProfit'", TextView.class);
    target.tvCumulativeEstimateProfit = Utils.findRequiredViewAsType(source, R.id.tv_cumulativeEstimateProfit, "field 'tvCumulativeEstimateProfit'", TextView.class);
    target.tvInviteIdValue = Utils.findRequiredViewAsType(source, R.id.tv_inviteIdValue, "field 'tvInviteIdValue'", TextView.class);
    target.tvWxNumValue = Utils.findRequiredViewAsType(source, R.id.tv_wxNumValue, "field 'tvWxNumValue'", TextView.class);
    target.tvPhoneNumValue = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumValue, "field 'tvPhoneNumValue'", TextView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_registerTime, "field 'tvRegisterTime'", TextView.class);
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundImageView.class);
    target.ll_referrer = Utils.findRequiredViewAsType(source, R.id.ll_referrer, "field 'll_referrer'", LinearLayout.class);
    // A method-only binding: the view goes into a binding field, not into the target.
    view = Utils.findRequiredView(source, R.id.tv_copyInviteId, "method 'onViewClicked'");
    viewCopyInviteId = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copyWxNum, "method 'onViewClicked'");
    viewCopyWxNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copyPhoneNum, "method 'onViewClicked'");
    viewCopyPhoneNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFanDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.tvUserName = null;
    target.tvLastMonthEstimateProfit = null;
    target.tvCumulativeEstimateProfit = null;
    target.tvInviteIdValue = null;
    target.tvWxNumValue = null;
    target.tvPhoneNumValue = null;
    target.tvRegisterTime = null;
    target.rivImg = null;
    target.ll_referrer = null;

    // Detaching the listeners removes the last path from these views back to the target's
    // onViewClicked.
    viewCopyInviteId.setOnClickListener(null);
    viewCopyInviteId = null;
    viewCopyWxNum.setOnClickListener(null);
    viewCopyWxNum = null;
    viewCopyPhoneNum.setOnClickListener(null);
    viewCopyPhoneNum = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
