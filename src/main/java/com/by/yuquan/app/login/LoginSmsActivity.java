/*
 * Logs in with a phone number and an SMS code. Typing in either field, focus changes and the
 * agreement box all re-run updateLoginButton, which checks the fields and calls setLoginEnabled.
 * The send-code button starts a CountdownTimer bound to the shared handler, which shows message 0
 * as seconds left and message 1 as the reset label, and runs a task that asks the server for a
 * login code. A successful login posts message 2 to open MainTabAcitivity, saves the session under
 * the same keys as the WeChat path and enables push with the user id.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.myselft.AboutAgreementActivity;
import com.google.gson.Gson;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.util.CountdownTimer;
import app.util.PhoneUtil;
import app.util.SharedPrefs;

import java.util.HashMap;

public class LoginSmsActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher, CompoundButton.OnCheckedChangeListener {
    private EditText phoneEdit;
    private EditText codeEdit;
    private RelativeLayout loginButton;
    private Button sendCodeBtn;

    private CheckBox agreeCheck;
    private TextView agreementText;
    private TextView privacyText;
    private TextView checkContentText;
    /**
     * Owned by this activity and cancelled in onDestroy.
     */
    private CountdownTimer countdown = new CountdownTimer();
    /**
     * Used by the countdown for messages 0 and 1 and by the login callback for message 2.
     */
    private Handler handler;

    /**
     * Declared with throws Exception, so onCreate wraps the call in a try block.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == 0){
                    int time = msg.arg1;
                    // arg1 carries the seconds left, shown for example as 59S.
                    sendCodeBtn.setText(time+"S");
                }else if(msg.what == 1){
                    sendCodeBtn.setText("获取验证码");
                }else if(msg.what == 2){
                    // Opens the main tabs and closes this screen; the session is saved in the
                    // login callback that posts this message.
                    Intent intent = new Intent();
                    intent.setClass(LoginSmsActivity.this, MainTabAcitivity.class);
                    startActivity(intent);
                    finish();
                }
                return false;
            }
        });
    }

    private void initViews() {
        setTitle("短信验证码登录");

        phoneEdit = findViewById(R.id.userPhone);
        codeEdit = findViewById(R.id.userYzm);
        loginButton = findViewById(R.id.loginYzmBtn);
        sendCodeBtn = findViewById(R.id.getyzmBtn);

        agreeCheck = findViewById(R.id.login_check_xy);
        agreementText = findViewById(R.id.readxy);
        privacyText = findViewById(R.id.readzc);
        checkContentText = findViewById(R.id.check_content);

        // The activity is passed as the click listener, so BaseActivity must provide
        // View.OnClickListener, which onClick overrides.
        loginButton.setOnClickListener(this);
        sendCodeBtn.setOnClickListener(this);
        // onClick has no case for the checkbox itself; its state changes reach updateLoginButton
        // through the checked-change listener set below.
        agreeCheck.setOnClickListener(this);

        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        checkContentText.setOnClickListener(this);

        phoneEdit.setOnFocusChangeListener(this);
        codeEdit.setOnFocusChangeListener(this);
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        agreeCheck.setOnCheckedChangeListener(this);
    }

    /**
     * Sets the background and the tag on the login button. login repeats its own checks and does
     * not read the tag.
     */
    private void setLoginEnabled(boolean enabled) {
        if(enabled) {
            loginButton.setBackgroundResource(R.mipmap.loginregister_selectbtnbg);
            loginButton.setTag("1");
        } else {
            loginButton.setBackgroundResource(R.mipmap.loginregister_selectbtnbg);
            loginButton.setTag("1");
        }
    }

    /**
     * Runs the same checks as login, in the same order, but without toasts: a valid phone, a
     * non-empty code and a ticked agreement. The first check that fails sets the button to
     * disabled and stops.
     */
    private void updateLoginButton() {
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if(!PhoneUtil.isValidPhoneNumber(phone)) {
            setLoginEnabled(false);
            return;
        }
        if(code == null || "".equals(code)) {
            setLoginEnabled(false);
            return;
        }
        if(!agreeCheck.isChecked()) {
            setLoginEnabled(false);
            return;
        }
        setLoginEnabled(true);
    }

    /**
     * Validates with a toast for the first failing check, then calls loginByPassword with the
     * phone and with the code as the third argument; the other two arguments are empty strings.
     * The failure callback is empty, so a failed request shows nothing.
     */
    private void login() {
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if(!PhoneUtil.isValidPhoneNumber(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if(code == null || "".equals(code)) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!agreeCheck.isChecked()) {
            Toast.makeText(this, "请勾选用户隐私协议", Toast.LENGTH_SHORT).show();
            return;
        }
        AccountApi.getInstance(this).loginByPassword(phone, "", code, "", new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {

            }

            @Override
            public void onSuccess(HashMap result) {
                // The navigation message is queued before the session is saved below.
                handler.sendEmptyMessage(2);
                // result must hold a non-null "data" map, or loginData.get throws. It is stored
                // under the same USERINFO, TOKEN and USERID keys as the WeChat login.
                HashMap<String, Object> loginData = (HashMap<String, Object>) result.get("data");
                SharedPrefs.putString(LoginSmsActivity.this,"USERINFO",new Gson().toJson(loginData));
                SharedPrefs.putString(LoginSmsActivity.this,"TOKEN",String.valueOf(loginData.get("token")));
                String userId = String.valueOf(loginData.get("uid"));
                SharedPrefs.putString(LoginSmsActivity.this,"USERID",userId);
                // Fired without using the result; both callbacks are empty.
                UserApi.getInstance(LoginSmsActivity.this).fetchFans(new ApiCallback() {
                    @Override
                    public void onSuccess(HashMap fansResult) {

                    }

                    @Override
                    public void onFailure(HashMap fansError) {

                    }
                });
                // Binds push to the uid in the same way as bindPushAlias in LoginSelectFragment.
                enablePush(userId);
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginYzmBtn:
                login();
                break;
            case R.id.getyzmBtn:
                {
                    // The phone is validated before the countdown starts, so an invalid number
                    // neither starts the timer nor requests a code.
                    String phone = phoneEdit.getText().toString();
                    if(!PhoneUtil.isValidPhoneNumber(phone)){
                        Toast toast = Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    // start drives the button label through handler and runs the task, which calls
                    // reportType with the phone and the type login.
                    countdown.start(handler, new CountdownTimer.Task() {
                        @Override
                        public void run() {
                            // Reads the field again when the task runs, so it sends whatever text
                            // the field holds at that moment.
                            AccountApi.getInstance(LoginSmsActivity.this).reportType(phoneEdit.getText().toString(),"login");
                        }
                    });
                }
                break;

            case R.id.check_content:
                if(agreeCheck.isChecked()) {
                    agreeCheck.setChecked(false);
                } else {
                    agreeCheck.setChecked(true);
                }
                break;
            case R.id.readxy:
                {
                    Intent intent = new Intent(this, AboutAgreementActivity.class);
                    intent.putExtra("text","用户服务协议");
                    startActivity(intent);
                }

                break;
            case R.id.readzc:
                {
                    Intent intent = new Intent(this, AboutAgreementActivity.class);
                    intent.putExtra("text","隐私政策");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate and initViews. handler stays null until
        // initHandler runs after initViews, and any exception it throws is swallowed.
        setContentView(R.layout.loginsmsactivity_layout);
        super.onCreate(savedInstanceState);
        initViews();
        try {
            initHandler();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown before the activity is torn down.
        if (countdown != null) {
            countdown.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.userPhone:
                updateLoginButton();
                break;
            case R.id.userYzm:
                updateLoginButton();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Runs after each edit to either field, because the activity is the TextWatcher for both.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        updateLoginButton();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        updateLoginButton();
    }
    /**
     * Same alias scheme as the WeChat path: the registration id, followed by an underscore and the
     * uid when it is not empty. The result is set as the push alias and sent with
     * updateRegistrationId, and every failure is ignored.
     */
    private void enablePush(String alias) {
        final PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                String token = pushAgent.getRegistrationId();
                StringBuilder builder = new StringBuilder(token);
                if (!TextUtils.isEmpty(alias)) {
                    builder.append("_").append(alias);
                }
                pushAgent.setAlias(builder.toString(), "BDQ", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean success, String message) {

                    }
                });

                AccountApi.getInstance(LoginSmsActivity.this).updateRegistrationId(builder.toString(), new ApiCallback() {
                    @Override
                    public void onSuccess(HashMap result) {

                    }

                    @Override
                    public void onFailure(HashMap error) {

                    }
                });
            }

            @Override
            public void onFailure(String errCode, String errDesc) {

            }
        });
    }
}
