/*
 * Looks up the login screen's views inside a root view, stores them in the activity's fields and
 * attaches a click listener to each of the seven clickable views. Each listener is built with this
 * binding and the activity. The clickable views are also kept in fields here so unbind can detach
 * their listeners. unbind clears the activity's fields and listeners and works once per binding; a
 * second call throws.
 */
package com.by.yuquan.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

import lib.core.common.app.login.CloseClickListener;
import lib.core.common.app.login.GetCodeClickListener;
import lib.core.common.app.login.PrivacyClickListener;
import lib.core.common.app.login.ProtocolClickListener;
import lib.core.common.app.login.SubmitClickListener;
import lib.core.common.app.login.SwitchClickListener;
import lib.core.common.app.login.WxLoginClickListener;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  public PhoneLoginActivity target;

  /**
   * Fields named after raw view ids hold each clickable view so unbind can remove its listener.
   */
  public View view2131230851;

  public View view2131230856;

  public View view2131230858;

  public View view2131230860;

  public View view2131230903;

  public View view2131232177;

  public View view2131232182;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Searches from the window's decor view, so the content view must be set before this binding
    // is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an id is missing or the view has the wrong type, so the
    // layout must contain every bound id.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", Button.class);
    view2131230851 = view;
    view.setOnClickListener(new GetCodeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onViewClicked'");
    target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", Button.class);
    view2131230858 = view;
    view.setOnClickListener(new SwitchClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131230856 = view;
    view.setOnClickListener(new SubmitClickListener(this, target));
    target.tvRegTips = Utils.findRequiredViewAsType(source, R.id.tv_reg_tips, "field 'tvRegTips'", TextView.class);
    target.loginCheck = Utils.findRequiredViewAsType(source, R.id.login_check, "field 'loginCheck'", CheckBox.class);
    // The protocol, privacy, close and WeChat views have no activity field; they are looked up
    // only to attach listeners.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    view2131232182 = view;
    view.setOnClickListener(new ProtocolClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    view2131232177 = view;
    view.setOnClickListener(new PrivacyClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onViewClicked'");
    view2131230903 = view;
    view.setOnClickListener(new CloseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_wxlogin, "method 'onViewClicked'");
    view2131230860 = view;
    view.setOnClickListener(new WxLoginClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears target first, so a repeated call fails with the exception below. It then nulls the
    // activity's view fields and detaches every listener, so the views no longer hold the
    // listeners built with this binding and the activity.
    PhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etPassword = null;
    target.btnGetcode = null;
    target.btnSwitch = null;
    target.btnSubmit = null;
    target.tvRegTips = null;
    target.loginCheck = null;

    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
    view2131232182.setOnClickListener(null);
    view2131232182 = null;
    view2131232177.setOnClickListener(null);
    view2131232177 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131230860.setOnClickListener(null);
    view2131230860 = null;
  }
}
