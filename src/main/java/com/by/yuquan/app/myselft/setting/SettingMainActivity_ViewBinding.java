/*
 * Binds SettingMainActivity's settings screen: text and image fields the activity fills in, plus
 * click targets that call its handler methods with no arguments. There are three kinds of binding:
 * field only, listener only, and both, which is used for right_text_layout and changeRealname.
 * Every lookup is required, so the layout must hold each id or construction throws, naming the
 * missing field or method. unbind() nulls the same activity fields, detaches each stored listener
 * view, and may be called only once.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

/**
 * 设置界面
 */

public class SettingMainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(); it is both the click target and the
   * guard against a second unbind().
   */
  private SettingMainActivity target;

  /**
   * Each view* field keeps a clicked view only so unbind() can remove its listener. Activity
   * fields can't serve for this, because several click views have no field.
   */
  private View viewRightTextLayout;

  private View viewChangeRealname;

  private View viewCheckAppUpdate;

  private View viewClearData;

  private View viewChangeNickname;

  private View viewSettingClear;

  private View viewExitLogin;

  private View viewWeixNumberLayout;

  private View viewMessageRemindLayout;

  private View viewBindingZfbLayout;

  private View viewSettingBindInvitecode;

  private View viewSettingAccountClose;

  private View viewBindingWxLayout;

  private View viewMyLabelLayout;

  private View viewChagedPhone;

  private View viewChagedPwd;

  private View viewPrivacySettingsLayout;

  private View viewTaobaoRenzheng;

  /**
   * Searches the whole decor view, so it works only after the activity's setContentView.
   */
  @UiThread
  public SettingMainActivity_ViewBinding(SettingMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it, and view is reused for each lookup
   * that also needs a listener.
   */
  @UiThread
  public SettingMainActivity_ViewBinding(final SettingMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'onEditBtnClick'");
    // castView checks the view against LinearLayout and throws with this description if the layout
    // declares another type.
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    viewRightTextLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBtnClick();
      }
    });
    // Field-only bindings need no stored view because they set no listener.
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    // Each of these lookups finds and casts the view in one findRequiredViewAsType call.
    target.userid = Utils.findRequiredViewAsType(source, R.id.userid, "field 'userid'", TextView.class);
    target.nicheng_text = Utils.findRequiredViewAsType(source, R.id.nicheng_text, "field 'nicheng_text'", TextView.class);
    target.wxNumber_text = Utils.findRequiredViewAsType(source, R.id.wxNumber_text, "field 'wxNumber_text'", TextView.class);
    target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'", ImageView.class);
    target.totalcachesize = Utils.findRequiredViewAsType(source, R.id.totalcachesize, "field 'totalcachesize'", TextView.class);
    target.weixin_right_txt = Utils.findRequiredViewAsType(source, R.id.weixin_right_txt, "field 'weixin_right_txt'", TextView.class);
    target.bingding_zfb_txt = Utils.findRequiredViewAsType(source, R.id.bingding_zfb_txt, "field 'bingding_zfb_txt'", TextView.class);
    target.zfbNumber_text = Utils.findRequiredViewAsType(source, R.id.zfbNumber_text, "field 'zfbNumber_text'", TextView.class);
    target.weixin_binding_right_txt = Utils.findRequiredViewAsType(source, R.id.weixin_binding_right_txt, "field 'weixin_binding_right_txt'", TextView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
    target.taobao_shouquan = Utils.findRequiredViewAsType(source, R.id.taobao_shouquan, "field 'taobao_shouquan'", TextView.class);
    target.realname_label = Utils.findRequiredViewAsType(source, R.id.realname_label, "field 'realname_label'", TextView.class);
    target.realname_text = Utils.findRequiredViewAsType(source, R.id.realname_text, "field 'realname_text'", TextView.class);
    // Bound both ways: the TextView goes into a field, and clicking it calls changeRealname().
    view = Utils.findRequiredView(source, R.id.changeRealname, "field 'changeRealname' and method 'changeRealname'");
    target.changeRealname = Utils.castView(view, R.id.changeRealname, "field 'changeRealname'", TextView.class);
    viewChangeRealname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRealname();
      }
    });
    target.tvInvitecode = Utils.findRequiredViewAsType(source, R.id.tv_invitecode, "field 'tvInvitecode'", TextView.class);
    target.tvBindInvitecode = Utils.findRequiredViewAsType(source, R.id.tv_bind_invitecode, "field 'tvBindInvitecode'", TextView.class);
    // Listener-only binding: the description names only the method, and the activity gets no field
    // for this view.
    view = Utils.findRequiredView(source, R.id.checkappupdate, "method 'checkappupdate'");
    viewCheckAppUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkappupdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.clearData, "method 'clearData'");
    viewClearData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearData();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeNickname, "method 'changeNickname'");
    viewChangeNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNickname();
      }
    });
    // Handler names need not match ids: setting_clear calls clearMemory().
    view = Utils.findRequiredView(source, R.id.setting_clear, "method 'clearMemory'");
    viewSettingClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMemory();
      }
    });
    // exit_login calls exitLoginClick(). Like every listener here it goes through debouncing,
    // which filters rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.exit_login, "method 'exitLoginClick'");
    viewExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLoginClick();
      }
    });
    // weixNumber_layout calls addWeiNumber(), and messageremind_layout below calls
    // settingMsgRemid().
    view = Utils.findRequiredView(source, R.id.weixNumber_layout, "method 'addWeiNumber'");
    viewWeixNumberLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWeiNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.messageremind_layout, "method 'settingMsgRemid'");
    viewMessageRemindLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingMsgRemid();
      }
    });
    view = Utils.findRequiredView(source, R.id.bingding_zfb_layout, "method 'bindingZFB'");
    viewBindingZfbLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingZFB();
      }
    });
    // Method names are used exactly as the activity declares them, including binding_invitecode
    // and account_close.
    view = Utils.findRequiredView(source, R.id.setting_bind_invitecode, "method 'binding_invitecode'");
    viewSettingBindInvitecode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.binding_invitecode();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_account_close, "method 'account_close'");
    viewSettingAccountClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.account_close();
      }
    });
    view = Utils.findRequiredView(source, R.id.bingding_wx_layout, "method 'bindingWX'");
    viewBindingWxLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingWX();
      }
    });
    view = Utils.findRequiredView(source, R.id.myLabelLayout, "method 'myLabelClick'");
    viewMyLabelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLabelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chagedPhone, "method 'chagedPhone'");
    viewChagedPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chagedPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.chagedPWD, "method 'chagedPWD'");
    viewChagedPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chagedPWD();
      }
    });
    // privacy_settings_layout calls setPrivacy().
    view = Utils.findRequiredView(source, R.id.privacy_settings_layout, "method 'setPrivacy'");
    viewPrivacySettingsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPrivacy();
      }
    });
    // Last binding; the view stored here in viewTaobaoRenzheng is the last one unbind() detaches.
    view = Utils.findRequiredView(source, R.id.taobaorenzheng, "method 'taobaorenzheng'");
    viewTaobaoRenzheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taobaorenzheng();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingMainActivity target = this.target;
    // Checking before nulling makes a repeat call throw this clear message rather than a
    // NullPointerException on the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields after the guard stops the activity from holding views after unbind. The
    // order of these assignments does not matter.
    target.right_text_layout = null;
    target.right_text = null;
    target.userid = null;
    target.nicheng_text = null;
    target.wxNumber_text = null;
    target.user_logo = null;
    target.totalcachesize = null;
    target.weixin_right_txt = null;
    target.bingding_zfb_txt = null;
    target.zfbNumber_text = null;
    target.weixin_binding_right_txt = null;
    target.versionName = null;
    target.taobao_shouquan = null;
    target.realname_label = null;
    target.realname_text = null;
    target.changeRealname = null;
    target.tvInvitecode = null;
    target.tvBindInvitecode = null;

    // Setting the listener to null before dropping the view releases each anonymous listener and
    // its reference to the activity.
    viewRightTextLayout.setOnClickListener(null);
    viewRightTextLayout = null;
    viewChangeRealname.setOnClickListener(null);
    viewChangeRealname = null;
    viewCheckAppUpdate.setOnClickListener(null);
    viewCheckAppUpdate = null;
    viewClearData.setOnClickListener(null);
    viewClearData = null;
    viewChangeNickname.setOnClickListener(null);
    viewChangeNickname = null;
    viewSettingClear.setOnClickListener(null);
    viewSettingClear = null;
    viewExitLogin.setOnClickListener(null);
    viewExitLogin = null;
    viewWeixNumberLayout.setOnClickListener(null);
    viewWeixNumberLayout = null;
    viewMessageRemindLayout.setOnClickListener(null);
    viewMessageRemindLayout = null;
    viewBindingZfbLayout.setOnClickListener(null);
    viewBindingZfbLayout = null;
    viewSettingBindInvitecode.setOnClickListener(null);
    viewSettingBindInvitecode = null;
    viewSettingAccountClose.setOnClickListener(null);
    viewSettingAccountClose = null;
    viewBindingWxLayout.setOnClickListener(null);
    viewBindingWxLayout = null;
    viewMyLabelLayout.setOnClickListener(null);
    viewMyLabelLayout = null;
    viewChagedPhone.setOnClickListener(null);
    viewChagedPhone = null;
    viewChagedPwd.setOnClickListener(null);
    viewChagedPwd = null;
    viewPrivacySettingsLayout.setOnClickListener(null);
    viewPrivacySettingsLayout = null;
    viewTaobaoRenzheng.setOnClickListener(null);
    viewTaobaoRenzheng = null;
  }
}
