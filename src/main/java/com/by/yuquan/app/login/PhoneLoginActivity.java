/*
 * Implements a phone-number login screen that uses an SMS verification code, with WeChat login as
 * a second path. All button taps arrive in onViewClicked. Submit checks the phone number, the code
 * and the agreement checkbox, then shows loadingDialog and hands the request to AccountApi with a
 * LoginCallback. The WeChat path sends a SendAuth request, and onResume later exchanges the
 * authorization code left in WXEntryActivity's static fields. onCreate creates the handler and
 * dialog, and both must exist before get-code or submit taps, because the timer receives the
 * handler and login shows the dialog.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.myselft.AboutAgreementActivity;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.message.PushAgent;

import app.common.WxShareHelper;
import app.dialog.LoadingDialog;
import lib.core.common.app.login.HandlerCallback;
import lib.core.common.app.login.LoginCallback;
import lib.core.common.app.login.PushEnableCallback;
import lib.core.common.app.login.SendCodeCallback;
import lib.core.common.app.login.WechatLoginCallback;
import app.api.goods.AccountApi;
import app.util.PhoneUtil;
import app.util.SharedPrefs;
import app.util.CountdownTimer;

public class PhoneLoginActivity extends BaseActivity {

    @BindView(R.id.et_phoneNumber)
    public EditText etPhoneNumber;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.btn_getcode)
    public Button btnGetcode;
    @BindView(R.id.btn_switch)
    public Button btnSwitch;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.tv_reg_tips)
    public TextView tvRegTips;
    @BindView(R.id.login_check)
    public CheckBox loginCheck;

    /**
     * Drives the countdown on the get-code button; onDestroy cancels it when the screen is
     * destroyed.
     */
    public CountdownTimer smsCodeTimer = new CountdownTimer();
    /**
     * Created in onCreate with a HandlerCallback and passed to smsCodeTimer on every get-code tap;
     * it stays null if initHandler throws.
     */
    public Handler handler;
    public LoadingDialog loadingDialog;
    /**
     * Time in milliseconds of the last accepted WeChat login tap; starting at 0 lets the first tap
     * pass the one-second check.
     */
    public long lastWxLoginTime = 0;

    /**
     * These static accessors take the activity as a parameter, so code holding a reference to it
     * can read the handler or dialog, or start push enabling, without reaching private members.
     */
    public static Handler getHandler(PhoneLoginActivity activity) {
        return activity.handler;
    }

    public static LoadingDialog getLoadingDialog(PhoneLoginActivity activity) {
        return activity.loadingDialog;
    }

    public static void callEnablePush(PhoneLoginActivity activity, String type) {
        activity.enablePush(type);
    }

    /**
     * Enables push through the PushAgent instance for this context; the callback gets the
     * activity, the agent and the type string passed through callEnablePush.
     */
    private void enablePush(String type) {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.enable(new PushEnableCallback(this, pushAgent, type));
    }

    /**
     * Checks run in order and stop at the first failure with a toast: phone format, then a
     * non-empty code, then the agreement checkbox. Only when all pass is the dialog shown and the
     * request sent, with the phone as the first argument, the code as the third and empty strings
     * in the other two.
     */
    private void login() {

        String phone = etPhoneNumber.getText().toString();
        String rePhonePW = etPassword.getText().toString();
        if (!PhoneUtil.isValidPhoneNumber(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (rePhonePW == null || "".equals(rePhonePW)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!loginCheck.isChecked()) {
            Toast.makeText(this, "请阅读并勾选用户隐私协议", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        AccountApi.getInstance(this).loginByPassword(phone, "", rePhonePW, "", new LoginCallback(this));

    }

    private void initHandler() throws Exception {
        handler = new Handler(new HandlerCallback(this));
    }

    /**
     * Sets up the shared password field for SMS-code entry: phone keypad, code hint, at most 10
     * characters, and button labels for this mode. The agreement checkbox is restored from the
     * saved IsAgreeProtocol preference, which defaults to false.
     */
    private void initViews() {
        etPassword.setInputType(InputType.TYPE_CLASS_PHONE);
        etPassword.setHint("请输入验证码");
        btnGetcode.setText("获取验证码");
        btnSwitch.setText("密码登录");
        tvRegTips.setVisibility(View.VISIBLE);
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // The cast expects a Boolean to be stored; if null comes back, the checkbox keeps its
        // layout state.
        Boolean isAgree = (Boolean) SharedPrefs.get(this, "IsAgreeProtocol", false);
        if (isAgree != null) {
            loginCheck.setChecked(isAgree.booleanValue());
        }
    }

    /**
     * On each finger-down, hides the soft keyboard when the touch lands outside the focused view,
     * then always passes the event on so normal touch handling still runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_phonelogin_layout);
        super.onCreate(savedInstanceState);
        // Must run before initViews, which reads the bound fields; the returned unbinder is kept
        // in the inherited field.
        unbinder = ButterKnife.bind(this);
        initViews();
        try {
            initHandler();
        } catch (Exception e) {
        }
        // login() calls show() on this dialog, so it has to be created here before the submit
        // button can be used.
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown timer when the screen is destroyed.
        if (null != smsCodeTimer) {
            smsCodeTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity only on the first key-down; held-key repeats and every other
        // key return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return false;
        }

    }

    @OnClick({R.id.btn_getcode, R.id.btn_submit, R.id.btn_switch, R.id.tv_protocol, R.id.tv_privacy, R.id.closeBtn, R.id.btn_wxlogin})
    public void onViewClicked(View view) {
        // One handler for all seven bound click targets, chosen by view id.
        switch (view.getId()) {
            case R.id.btn_getcode:
                // An invalid phone number shows a centered toast and the timer is not started;
                // otherwise the timer gets the shared handler and a SendCodeCallback.
                String phone = etPhoneNumber.getText().toString();
                if (!PhoneUtil.isValidPhoneNumber(phone)) {
                    Toast toast = Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                smsCodeTimer.start(handler, new SendCodeCallback(this));
                break;
            case R.id.btn_submit:
                login();
                break;
            case R.id.btn_switch:
                // Opens the account login screen and finishes this one, so back does not return
                // here.
                Intent intent = new Intent(this, AccountLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_protocol:
                // The protocol and privacy links open the same screen and differ only in the
                // "text" extra.
                Intent userProtocol = new Intent(PhoneLoginActivity.this, AboutAgreementActivity.class);
                userProtocol.putExtra("text", "用户服务协议");
                startActivity(userProtocol);
                break;
            case R.id.tv_privacy:
                Intent privacyProtocol = new Intent(PhoneLoginActivity.this, AboutAgreementActivity.class);
                privacyProtocol.putExtra("text", "隐私政策");
                startActivity(privacyProtocol);
                break;
            case R.id.closeBtn:
                finish();
                break;
            case R.id.btn_wxlogin: {
                // Debounce: a tap within 1000 ms of the last accepted one is dropped. Example:
                // after a tap accepted at t=5000, a tap at 5800 gives 800, which is not above
                // 1000, so it is ignored; a tap at 6001 gives 1001 and is accepted.
                long curTime = System.currentTimeMillis();
                if (curTime - lastWxLoginTime > 1000) {
                    lastWxLoginTime = curTime;
                } else {
                    return;
                }
                // If WeChat is not installed, shows a centered toast and stops; the timestamp is
                // already updated, so a retry within one second is ignored.
                if (!WxShareHelper.getInstance(this).ensureInstalled()) {
                    Toast toast = Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // Asks for the user-info scope and sends a fixed state string; the result is not
                // handled here but picked up in onResume from WXEntryActivity.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_xb_live_state";
                WxShareHelper.getInstance(this).getApi().sendReq(req);
                break;
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        // When the screen returns to the foreground, a stored SendAuth response with error code 0
        // and a non-empty auth code triggers code login.
        if (WXEntryActivity.lastResp != null && WXEntryActivity.lastResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (WXEntryActivity.lastResp.errCode == 0 && !"".equals(WXEntryActivity.authCode)) {
                AccountApi.getInstance(this).loginByCode(WXEntryActivity.authCode, "", new WechatLoginCallback(this));
                // Clearing the code stops a later onResume from logging in again with the same
                // code, because lastResp itself stays set.
                WXEntryActivity.authCode = "";
            }
        }
        super.onResume();
    }
}
