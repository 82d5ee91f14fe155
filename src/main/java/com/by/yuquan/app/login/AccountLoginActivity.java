/*
 * Phone login screen with an SMS code mode and a password mode. The current mode is kept only in
 * btnSwitch's label, which submitLogin, both text watchers and the switch handler compare. The
 * label "密码登录" means the code panel is shown. The get-code button starts a CountdownTimer with the
 * activity's handler, which shows seconds for what 0, resets the button for what 1, and navigates
 * for what 2. A successful login stores the user info, token and uid. It then sends what 2 to the
 * handler, requests fans, and enables push with an alias made from the push registration id and
 * uid. That alias is also sent to the server.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.google.gson.Gson;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.dialog.LoadingDialog;
import app.util.CountdownTimer;
import app.util.PhoneUtil;
import app.util.SharedPrefs;

import java.util.HashMap;

public class AccountLoginActivity extends BaseActivity {

    /**
     * Created at the end of onCreate. The API callbacks read it through getLoadingDialog and check
     * it for null.
     */
    private LoadingDialog loadingDialog;
    private Handler handler;
    @BindView(R.id.ll_sms_login)
    public LinearLayout llSmsLogin;
    @BindView(R.id.btn_switch)
    public TextView btnSwitch;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebarBackIcon;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.et_phoneNumber)
    public EditText etPhoneNumber;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.btn_getcode)
    public TextView btnGetcode;
    @BindView(R.id.ll_phone_login)
    public LinearLayout llPhoneLogin;
    @BindView(R.id.btn_submit)
    public TextView btnSubmit;
    /**
     * The countdown for the get-code button. It is cancelled in onDestroy so it stops once the
     * screen is gone.
     */
    private CountdownTimer presenter = new CountdownTimer();

    /**
     * Static accessors that return the fields of the given instance. The anonymous API callbacks
     * reach the dialog, handler and alias setup through them.
     */
    public static LoadingDialog getLoadingDialog(AccountLoginActivity wxLoginActivity) {
        return wxLoginActivity.loadingDialog;
    }

    public static Handler getHandler(AccountLoginActivity wxLoginActivity) {
        return wxLoginActivity.handler;
    }

    public static void enablePushAlias(AccountLoginActivity loginActivity,String uid) {
        loginActivity.setupPushAlias(uid);
    }

    /**
     * Checks the phone first, then only the field of the current mode. Code mode sends an empty
     * password and password mode sends an empty code. Example: a valid phone with password "abc12"
     * (5 characters) only shows the "at least 6" toast.
     */
    private void submitLogin() {
        String phone = etPhoneNumber.getText().toString();
        String passStr = etPassword.getText().toString();
        String codeStr = etCode.getText().toString();

        if (!PhoneUtil.isValidPhoneNumber(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (btnSwitch.getText().toString().equals("密码登录")) {
            if (TextUtils.isEmpty(codeStr)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            } else {
                loadingDialog.show();
                requestLogin(phone, "", codeStr);
            }
        } else {
            if (TextUtils.isEmpty(passStr)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            } else if (passStr.length() < 6) {
                Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
                return;
            } else {
                loadingDialog.show();
                requestLogin(phone, passStr, "");
            }
        }
    }

    private void initHandler() throws Exception {
        // The handler is built in onCreate, so its callback runs on the main thread and can update
        // views directly.
        Handler.Callback myCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msgvalue) {
                switch (msgvalue.what) {
                    case 0:
                        // arg1 is the remaining seconds, shown in grey. For example, arg1 45 shows
                        // "45S".
                        btnGetcode.setText(msgvalue.arg1 + "S");
                        btnGetcode.setTextColor(Color.parseColor("#C5C5C5"));
                        break;
                    case 1:
                        btnGetcode.setText("获取验证码");
                        btnGetcode.setTextColor(Color.parseColor("#ff6120"));
                        break;
                    case 2:
                        HashMap userInfo = (HashMap) msgvalue.obj;
                        // A missing or empty referrer_mobile sends the new user to bind an invite
                        // code. Otherwise the main tabs open. Both paths finish this screen.
                        String stringRequest = userInfo.get("referrer_mobile") == null ? "" : String.valueOf(userInfo.get("referrer_mobile"));
                        if (TextUtils.isEmpty(stringRequest)) {
                            Intent intent = new Intent(AccountLoginActivity.this, BindInviteCodeActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(AccountLoginActivity.this, MainTabAcitivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                }
                return false;
            }
        };
        handler = new Handler(myCallback);
    }

    private void initViews() {
        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);// 设置输入类型为文本密码
        // Caps the password at 20 characters. The 6-character minimum is checked only in
        // submitLogin.
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        btnSwitch.setText("密码登录");
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only runs in password mode, where the label offers "验证码登录". It enables the
                // submit background once any password text is present.
                if (btnSwitch.getText().toString().equals("验证码登录")) {
                    if (editable.length() > 0) {
                        btnSubmit.setBackgroundResource(R.mipmap.ic_login);
                    } else {
                        btnSubmit.setBackgroundResource(R.mipmap.ic_unlogin);

                    }
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The code field's counterpart, active only in code mode.
                if (btnSwitch.getText().toString().equals("密码登录")) {
                    if (editable.length() > 0) {
                        btnSubmit.setBackgroundResource(R.mipmap.ic_login);
                    } else {
                        btnSubmit.setBackgroundResource(R.mipmap.ic_unlogin);
                    }
                }
            }
        });
    }

    /**
     * One API call serves both modes; whichever credential is not in use is passed as "". On
     * failure only the loading dialog is dismissed, with no message to the user.
     */
    private void requestLogin(String phone, String passStr, String CodeStr) {
        AccountApi.getInstance(this).loginByPassword(phone, passStr, CodeStr, "", new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {
                if(getLoadingDialog(AccountLoginActivity.this) != null) getLoadingDialog(AccountLoginActivity.this).dismiss();
            }

            @Override
            public void onSuccess(HashMap result) {
                if(getLoadingDialog(AccountLoginActivity.this) != null) getLoadingDialog(AccountLoginActivity.this).dismiss();
                HashMap userInfo = (HashMap) result.get("data");
                // The whole data map is stored as JSON under USERINFO. The push click handlers
                // parse this same key to decide whether a user is logged in.
                SharedPrefs.put(AccountLoginActivity.this, "USERINFO", new Gson().toJson(userInfo));
                SharedPrefs.put(AccountLoginActivity.this, "TOKEN", String.valueOf(userInfo.get("token")));
                String uid = String.valueOf(userInfo.get("uid"));
                SharedPrefs.put(AccountLoginActivity.this, "USERID", uid);
                Message message = new Message();
                message.obj = result.get("data");
                message.what = 2;
                // Navigation goes through the handler as what 2 and carries the data map, which
                // case 2 reads for referrer_mobile.
                getHandler(AccountLoginActivity.this).sendMessage(message);
                // The fans request is fired and its results are ignored.
                UserApi.getInstance(AccountLoginActivity.this).fetchFans(new ApiCallback() {
                    @Override
                    public void onSuccess(HashMap result) {
                    }

                    @Override
                    public void onFailure(HashMap result) {

                    }
                });
                enablePushAlias(AccountLoginActivity.this,uid);
            }

        });
    }

    /**
     * Push is enabled first, and the alias is built only in the enable callback, once a
     * registration id is available. Example: registration id "abc" and userId "42" give "abc_42".
     * An empty userId leaves just "abc".
     */
    private void setupPushAlias(final String userId){
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                String token = pushAgent.getRegistrationId();

                final StringBuilder builder = new StringBuilder(token);

                if(!TextUtils.isEmpty(userId)){
                    builder.append("_");
                    builder.append(userId);
                }

                // The alias is set with type "BDQ". The same string is then sent to the server as
                // the registration id. Both callbacks ignore their results.
                pushAgent.setAlias(builder.toString(), "BDQ", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean success, String message) {

                    }
                });
                AccountApi.getInstance(AccountLoginActivity.this).updateRegistrationId(builder.toString(), new ApiCallback() {
                    @Override
                    public void onSuccess(HashMap result) {

                    }

                    @Override
                    public void onFailure(HashMap result) {

                    }
                });
            }

            @Override
            public void onFailure(String errCode, String errDesc) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down outside the focused view, the keyboard is hidden through the inherited
        // helpers. The event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_phonelogin);
        super.onCreate(savedInstanceState);
        // Views are bound only after setContentView. initViews uses the bound views, so it must
        // come after the bind.
        unbinder = ButterKnife.bind(this);
        initViews();
        try {
            // Any exception from building the handler is swallowed. The handler then stays null,
            // and the get-code timer and login navigation depend on it.
            initHandler();
        } catch (Exception e) {
        }
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press finishes the screen. Every other key returns false without calling
        // the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return false;
    }

    @OnClick({R.id.btn_getcode, R.id.btn_submit, R.id.btn_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
                String phone = etPhoneNumber.getText().toString();
                if (PhoneUtil.isValidPhoneNumber(phone)) {
                    // The timer starts only for a valid phone. Its task reads the phone field
                    // again when it runs and passes that text to reportType with "login".
                    presenter.start(handler, new CountdownTimer.Task() {
                        @Override
                        public void run() {
                            AccountApi.getInstance(AccountLoginActivity.this).reportType(etPhoneNumber.getText().toString(),"login");
                        }
                    });
                } else {
                    Toast toast = Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.btn_switch:
                String switchLabel = btnSwitch.getText().toString();
                // Toggles between the two panels and flips the label. Every check against the
                // label then follows the new mode.
                if (switchLabel.equals("密码登录")) {
                    llPhoneLogin.setVisibility(View.VISIBLE);
                    llSmsLogin.setVisibility(View.GONE);
                    btnSwitch.setText("验证码登录");
                } else {
                    llPhoneLogin.setVisibility(View.GONE);
                    llSmsLogin.setVisibility(View.VISIBLE);
                    btnSwitch.setText("密码登录");
                }
                break;
            case R.id.btn_submit:
                submitLogin();
                break;
        }
    }
}
