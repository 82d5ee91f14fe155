/*
 * Binds MyselftFragment's eleven view fields and five click targets, and each click goes through a
 * debouncing listener to the fragment's handler. user_logo and login_layout both call onLoginClick
 * with the tapped view, which switches on its id; the setting, details and copy taps call
 * settingClick, onProfotClick and onFuzhiClick. Each clickable view is kept in a field so unbind
 * can remove its listener after clearing the fragment's fields.
 */
package com.by.yuquan.app.myselft;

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

public class MyselftFragment_ViewBinding implements Unbinder {
  private MyselftFragment target;

  /**
   * Views that carry click listeners, held only so unbind can detach them.
   */
  private View userLogoView;

  private View loginLayoutView;

  private View settingView;

  private View fuzhiView;

  private View lookDetailsView;

  @UiThread
  public MyselftFragment_ViewBinding(final MyselftFragment target, View source) {
    this.target = target;

    View view;
    // user_logo is both a bound field and a click target, so it is found once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.user_logo, "field 'user_logo' and method 'onLoginClick'");
    target.user_logo = Utils.castView(view, R.id.user_logo, "field 'user_logo'", ImageView.class);
    userLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onLoginClick tell this tap from a login_layout tap by its id.
        target.onLoginClick(v);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.user_yqm = Utils.findRequiredViewAsType(source, R.id.user_yqm, "field 'user_yqm'", TextView.class);
    target.benyuyugu = Utils.findRequiredViewAsType(source, R.id.benyuyugu, "field 'benyuyugu'", TextView.class);
    target.shangyueyugu = Utils.findRequiredViewAsType(source, R.id.shangyueyugu, "field 'shangyueyugu'", TextView.class);
    target.shangyuejiesuan = Utils.findRequiredViewAsType(source, R.id.shangyuejiesuan, "field 'shangyuejiesuan'", TextView.class);
    target.jinriyugu = Utils.findRequiredViewAsType(source, R.id.jinriyugu, "field 'jinriyugu'", TextView.class);
    target.user_level = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'user_level'", TextView.class);
    // The group field is bound to the view with id grounp.
    target.group = Utils.findRequiredViewAsType(source, R.id.grounp, "field 'group'", LinearLayout.class);
    target.lv_layout = Utils.findRequiredViewAsType(source, R.id.lv_layout, "field 'lv_layout'", LinearLayout.class);
    target.yqm_layout = Utils.findRequiredViewAsType(source, R.id.yqm_layout, "field 'yqm_layout'", RelativeLayout.class);
    // login_layout, setting, lookDetails and fuzhi are click-only: they are looked up as plain
    // views and have no field on the fragment.
    view = Utils.findRequiredView(source, R.id.login_layout, "method 'onLoginClick'");
    loginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myselft_setting, "method 'settingClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lookDetails, "method 'onProfotClick'");
    lookDetailsView = view;
    // onProfotClick takes no argument, so the tapped view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfotClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fuzhi, "method 'onFuzhiClick'");
    fuzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuzhiClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyselftFragment target = this.target;
    // Nulling target first means a second unbind throws instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_logo = null;
    target.userName = null;
    target.user_yqm = null;
    target.benyuyugu = null;
    target.shangyueyugu = null;
    target.shangyuejiesuan = null;
    target.jinriyugu = null;
    target.user_level = null;
    target.group = null;
    target.lv_layout = null;
    target.yqm_layout = null;

    // Listeners are removed and references dropped so the views no longer point at listeners that
    // hold the fragment.
    userLogoView.setOnClickListener(null);
    userLogoView = null;
    loginLayoutView.setOnClickListener(null);
    loginLayoutView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    lookDetailsView.setOnClickListener(null);
    lookDetailsView = null;
    fuzhiView.setOnClickListener(null);
    fuzhiView = null;
  }
}
