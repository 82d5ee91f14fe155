/*
 * Connects AccountLoginActivity to its layout with ButterKnife. Ten fields are filled from the
 * source view. btn_getcode, btn_switch and btn_submit also get a DebouncingOnClickListener that
 * forwards to onViewClicked. unbind clears the fields and those three listeners, and it throws if
 * called twice.
 */
package com.by.yuquan.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class AccountLoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    private AccountLoginActivity target;

    /**
     * Only the three click targets are kept, because unbind must detach their listeners.
     */
    private View viewGetCode;
    private View viewSwitch;
    private View viewSubmit;

    @UiThread
    public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
        // Binds against the window's decor view, so ids anywhere in the content view are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
        this.target = target;

        // A missing id or wrong view type raises an error that names the quoted field.
        target.titlebarBackIcon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebarBackIcon'", ImageView.class);
        target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
        // The three buttons are cast to TextView, so the matching activity fields must be TextView
        // or one of its supertypes.
        target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", TextView.class);
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onViewClicked'");
        target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", TextView.class);
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two login containers are bound as fields only and get no listeners.
        target.llSmsLogin = Utils.findRequiredViewAsType(source, R.id.ll_sms_login, "field 'llSmsLogin'", LinearLayout.class);
        target.llPhoneLogin = Utils.findRequiredViewAsType(source, R.id.ll_phone_login, "field 'llPhoneLogin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountLoginActivity target = this.target;
        // Throws on a second call because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebarBackIcon = null;
        target.titleBarBack = null;
        target.etPhoneNumber = null;
        target.etPassword = null;
        target.etCode = null;
        target.btnGetcode = null;
        target.btnSwitch = null;
        target.btnSubmit = null;
        target.llSmsLogin = null;
        target.llPhoneLogin = null;

        // Removing the listeners drops the anonymous classes that hold target.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
