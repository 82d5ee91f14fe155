/*
 * Binds PrivacySettingsActivity's three SwitchButton fields and sends a click on any of them to
 * onViewClicked with the clicked view, which the activity tells apart by id. Each found view is
 * cast to SwitchButton, which fails if the layout declares another type. unbind() clears the
 * fields and the listeners and may run only once.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 隐私设置
 */

public class PrivacySettingsActivity_ViewBinding implements Unbinder {
  private PrivacySettingsActivity target;

  /**
   * Kept so unbind() can detach the listener after the activity field has been nulled.
   */
  private View viewGrxxyc;

  private View viewDdyc;

  private View viewPush;

  @UiThread
  public PrivacySettingsActivity_ViewBinding(PrivacySettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacySettingsActivity_ViewBinding(final PrivacySettingsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sb_ios_grxxyc, "field 'sbIosGrxxyc' and method 'onViewClicked'");
    target.sbIosGrxxyc = Utils.castView(view, R.id.sb_ios_grxxyc, "field 'sbIosGrxxyc'", SwitchButton.class);
    viewGrxxyc = view;
    // Debouncing filters rapid repeat clicks, which limits duplicate save requests from one burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 on lets one handler serve all three switches.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_ios_ddyc, "field 'sbIosDdyc' and method 'onViewClicked'");
    target.sbIosDdyc = Utils.castView(view, R.id.sb_ios_ddyc, "field 'sbIosDdyc'", SwitchButton.class);
    viewDdyc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_ios_push, "field 'sbIosPush' and method 'onViewClicked'");
    target.sbIosPush = Utils.castView(view, R.id.sb_ios_push, "field 'sbIosPush'", SwitchButton.class);
    viewPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingsActivity target = this.target;
    // A second call throws instead of touching the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbIosGrxxyc = null;
    target.sbIosDdyc = null;
    target.sbIosPush = null;

    viewGrxxyc.setOnClickListener(null);
    viewGrxxyc = null;
    viewDdyc.setOnClickListener(null);
    viewDdyc = null;
    viewPush.setOnClickListener(null);
    viewPush = null;
  }
}
