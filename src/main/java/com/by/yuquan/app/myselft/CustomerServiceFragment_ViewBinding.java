/*
 * Binds the views of a CustomerServiceFragment's layout to its fields and wires three click
 * handlers, then undoes both in unbind. The constructor looks up each required id in source, casts
 * it to the field's type, and hands any clicks to a DebouncingOnClickListener that calls one
 * method on the fragment. Each clickable view is also kept in a private field, because unbind
 * needs it to detach the listener after the fragment's own fields are nulled. unbind clears target
 * first, so a second call throws.
 */
package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RoundImageView;

public class CustomerServiceFragment_ViewBinding implements Unbinder {
  private CustomerServiceFragment target;

  /**
   * Held only so unbind can remove the close listener; the fragment's ivCloseWin is nulled before
   * that step.
   */
  private View ivCloseWinView;

  private View btnGoAddView;

  private View fuzhiView;

  @UiThread
  public CustomerServiceFragment_ViewBinding(final CustomerServiceFragment target, View source) {
    this.target = target;

    View view;
    target.service_time = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'service_time'", TextView.class);
    target.service_weixin = Utils.findRequiredViewAsType(source, R.id.service_weixin, "field 'service_weixin'", TextView.class);
    target.rivImageview = Utils.findRequiredViewAsType(source, R.id.riv_imageview, "field 'rivImageview'", RoundImageView.class);
    // The description string names both the field and the click method, so a missing-view error
    // tells which binding needed the id.
    view = Utils.findRequiredView(source, R.id.iv_closeWin, "field 'ivCloseWin' and method 'onIvCloseWinClicked'");
    target.ivCloseWin = Utils.castView(view, R.id.iv_closeWin, "field 'ivCloseWin'", ImageView.class);
    ivCloseWinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCloseWinClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goAdd, "field 'btnGoAdd' and method 'onBtnGoAddClicked'");
    target.btnGoAdd = Utils.castView(view, R.id.btn_goAdd, "field 'btnGoAdd'", Button.class);
    btnGoAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGoAddClicked();
      }
    });
    target.rlPartA = Utils.findRequiredViewAsType(source, R.id.rl_partA, "field 'rlPartA'", RelativeLayout.class);
    // The fuzhi view has no field on the fragment, only a click method, so fuzhiView is the only
    // reference left for detaching its listener.
    view = Utils.findRequiredView(source, R.id.fuzhi, "method 'fuzhi'");
    fuzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fuzhi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceFragment target = this.target;
    // target is read and cleared before any other step, so a repeated unbind fails here instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.service_time = null;
    target.service_weixin = null;
    target.rivImageview = null;
    target.ivCloseWin = null;
    target.btnGoAdd = null;
    target.rlPartA = null;

    // The anonymous listeners capture the fragment, so they are removed from the views rather than
    // left attached.
    ivCloseWinView.setOnClickListener(null);
    ivCloseWinView = null;
    btnGoAddView.setOnClickListener(null);
    btnGoAddView = null;
    fuzhiView.setOnClickListener(null);
    fuzhiView = null;
  }
}
