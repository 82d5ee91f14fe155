/*
 * Binds the fields of AddJiaoSeActivity to views of its layout by id and clears them again. The
 * one-argument constructor searches the window's decor view, so it needs setContentView to have
 * run first; the two-argument form searches any given root. unbind may run once: it drops its own
 * reference to the activity, nulls each bound field, and throws IllegalStateException on a second
 * call.
 */
package com.by.yuquan.app.bdqqjm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class AddJiaoSeActivity_ViewBinding implements Unbinder {
  private AddJiaoSeActivity target;

  @UiThread
  public AddJiaoSeActivity_ViewBinding(AddJiaoSeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddJiaoSeActivity_ViewBinding(AddJiaoSeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class; the quoted field name only feeds that error message.
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
    target.titlebarBackIcon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebarBackIcon'", ImageView.class);
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.ivWithdrawalLog = Utils.findRequiredViewAsType(source, R.id.iv_withdrawal_log, "field 'ivWithdrawalLog'", ImageView.class);
    target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    target.titleBarContent = Utils.findRequiredViewAsType(source, R.id.titleBar_content, "field 'titleBarContent'", RelativeLayout.class);
    target.titlebarLayout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebarLayout'", LinearLayout.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayoutCompat.class);
    target.edJsName = Utils.findRequiredViewAsType(source, R.id.ed_js_name, "field 'edJsName'", EditText.class);
    target.edJsPhone = Utils.findRequiredViewAsType(source, R.id.ed_js_phone, "field 'edJsPhone'", EditText.class);
    target.edYzm = Utils.findRequiredViewAsType(source, R.id.ed_yzm, "field 'edYzm'", EditText.class);
    // tvGetyzm and btnSure get their click listeners in onCreate, so they must be bound before
    // that code runs.
    target.tvGetyzm = Utils.findRequiredViewAsType(source, R.id.tv_getyzm, "field 'tvGetyzm'", AppCompatTextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddJiaoSeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a repeated unbind fail at the check above
    // instead of running twice.
    this.target = null;

    target.titleBarTitle = null;
    target.titlebarBackIcon = null;
    target.titleBarBack = null;
    target.rightText = null;
    target.ivWithdrawalLog = null;
    target.rightTextLayout = null;
    target.titleBarContent = null;
    target.titlebarLayout = null;
    target.line1 = null;
    target.edJsName = null;
    target.edJsPhone = null;
    target.edYzm = null;
    target.tvGetyzm = null;
    target.btnSure = null;
  }
}
