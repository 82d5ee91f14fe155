/*
 * Binds InvitationFragment's banner and two text fields inside the given source view, and routes
 * clicks on share_url, share_image and ll_invitation_code to shareClick. Each view is looked up as
 * required, so a layout lacking any of these ids fails during binding. The clicked views are kept
 * so that unbind can remove their listeners after clearing the fragment's fields.
 */
package com.by.yuquan.app.myselft.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.gallery.views.AutoHeightBannerViewPager;

public class InvitationFragment_ViewBinding implements Unbinder {
  private InvitationFragment target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View shareUrlView;

  private View shareImageView;

  private View invitationCodeView;

  @UiThread
  public InvitationFragment_ViewBinding(final InvitationFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", AutoHeightBannerViewPager.class);
    target.tishi_content = Utils.findRequiredViewAsType(source, R.id.tishi_content, "field 'tishi_content'", TextView.class);
    target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tvInvitationCode'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.share_url, "method 'shareClick'");
    shareUrlView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not start two share screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_image, "method 'shareClick'");
    shareImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invitation_code, "method 'shareClick'");
    invitationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationFragment target = this.target;
    // target is cleared first, so a second unbind throws before it reaches the already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tishi_content = null;
    target.tvInvitationCode = null;

    // Removing the listeners stops the views from keeping the fragment reachable through them.
    shareUrlView.setOnClickListener(null);
    shareUrlView = null;
    shareImageView.setOnClickListener(null);
    shareImageView = null;
    invitationCodeView.setOnClickListener(null);
    invitationCodeView = null;
  }
}
