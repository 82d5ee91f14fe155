/*
 * Connects AccountLoginActivity1 to its layout with ButterKnife. The constructor looks up each
 * required view in the source view and fills the six annotated fields. It also gives seven
 * clickable views a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this
 * by clearing the fields and detaching each listener, and it can run only once.
 */
package com.by.yuquan.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class AccountLoginActivity1_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private AccountLoginActivity1 target;

    /**
     * Each click target is kept so unbind can remove its listener. tv_protocol, tv_privacy,
     * closeBtn and btn_wxlogin have no field in the activity, so these are their only references
     * here.
     */
    private View viewGetCode;
    private View viewSwitch;
    private View viewSubmit;
    private View viewProtocol;
    private View viewPrivacy;
    private View viewClose;
    private View viewWxLogin;

    @UiThread
    public AccountLoginActivity1_ViewBinding(AccountLoginActivity1 target) {
        // Binds against the window's decor view, so ids anywhere in the content view are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountLoginActivity1_ViewBinding(final AccountLoginActivity1 target, View source) {
        this.target = target;

        // A missing id or wrong view type raises an error that names the quoted field.
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        View view;
        // For views that are both fields and click targets, the view is found once, cast for the
        // field, and then given the listener.
        view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
        target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", Button.class);
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onViewClicked'");
        target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", Button.class);
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlProtocol is bound as a field only and gets no click listener.
        target.rlProtocol = Utils.findRequiredViewAsType(source, R.id.rl_protocol, "field 'rlProtocol'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
        viewProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
        viewPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onViewClicked'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wxlogin, "method 'onViewClicked'");
        viewWxLogin = view;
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
        AccountLoginActivity1 target = this.target;
        // A second call throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhoneNumber = null;
        target.etPassword = null;
        target.btnGetcode = null;
        target.btnSwitch = null;
        target.btnSubmit = null;
        target.rlProtocol = null;

        // Detaching the listeners drops the anonymous classes, each of which holds target.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewProtocol.setOnClickListener(null);
        viewProtocol = null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewWxLogin.setOnClickListener(null);
        viewWxLogin = null;
    }
}
