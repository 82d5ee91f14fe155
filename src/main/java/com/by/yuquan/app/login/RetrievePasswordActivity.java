/*
 * Drives the password-reset form: resetPassword checks the phone, code and two password fields in
 * turn and, if all pass, calls AccountApi.resetPassword. A successful reset is posted to the
 * handler as what 2, which shows a toast and finishes the activity. The get-code button checks the
 * phone, then starts the CountdownTimer with the same handler and a task that calls reportType
 * with the phone and "reset". Handler cases 0 and 1 relabel that button, and onDestroy cancels the
 * timer.
 */
package com.by.yuquan.app.login;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.util.CountdownTimer;
import app.util.PhoneUtil;

import java.util.HashMap;

public class RetrievePasswordActivity extends BaseActivity {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private EditText confirmPwdEdit;
    private Button submitButton;
    private Button getCodeButton;
    /**
     * Created with the activity. onClick starts it and onDestroy cancels it.
     */
    private CountdownTimer helper = new CountdownTimer();
    /**
     * Set in onCreate before initViews attaches the click listeners, so every click path and API
     * callback finds it assigned.
     */
    private Handler handler;

    /**
     * The checks run in order, and the first failure shows a centered toast and returns. For
     * example, a bad phone plus an empty code reports only the phone. Emptiness is tested with
     * "".equals, so a field holding only spaces counts as filled.
     */
    private void resetPassword(){
        String phone = phoneEdit.getText().toString();
        String yzmCode = codeEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        String surePwd = confirmPwdEdit.getText().toString();
        if(!PhoneUtil.isValidPhoneNumber(phone)){
            Toast mToast =  Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0,0);
            mToast.show();
            return;
        }else if("".equals(yzmCode)){
            Toast mToast =  Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0,0);
            mToast.show();
            return;
        }else if("".equals(pwd)){
            Toast mToast =  Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0,0);
            mToast.show();
            return;
        }else if("".equals(surePwd)){
            Toast mToast =  Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0,0);
            mToast.show();
            return;
        }else if(!surePwd.equals(pwd)){
            Toast mToast =  Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0,0);
            mToast.show();
            return;
        }
        AccountApi.getInstance(this).resetPassword(phone, yzmCode, pwd, surePwd, new ApiCallback() {
            @Override
            public void onFailure(HashMap error) {

            }

            @Override
            public void onSuccess(HashMap result) {
                // Posting what 2 moves the toast and finish() onto the handler's looper thread
                // instead of running them inside the API callback.
                handler.sendEmptyMessage(2);
            }
        });
    }

    private void initHandler() throws Exception {
        // Handler(Callback) binds to the looper of the thread calling onCreate. What 0 writes
        // msg.arg1 plus "S" (arg1 30 shows "30S"), what 1 restores the button label, and what 2
        // reports success and closes the screen.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        getCodeButton.setText(msg.arg1+"S");
                        break;
                    case 1:
                        getCodeButton.setText("获取验证码");
                        break;
                    case 2:
                        Toast mToast =  Toast.makeText(RetrievePasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT);
                        mToast.setGravity(Gravity.CENTER, 0,0);
                        mToast.show();
                        finish();
                        break;
                }
                return false;
            }
        });
    }

    private void initViews() {
        setTitle("忘记密码");
        submitButton = findViewById(R.id.retrivepwd_sumit);
        getCodeButton = findViewById(R.id.getyzmBtn);
        confirmPwdEdit = findViewById(R.id.sure_pwd_et);
        pwdEdit = findViewById(R.id.pwd_et);
        codeEdit = findViewById(R.id.userYzm);
        phoneEdit = findViewById(R.id.phoneNuber);
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before the base onCreate. The handler is built before initViews
        // so listeners never fire against a null handler.
        setContentView(R.layout.retrievepasswordactivity_layout);
        super.onCreate(savedInstanceState);
        try{
            initHandler();
        }catch (Exception ex){

        }
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retrivepwd_sumit:
                resetPassword();
                break;
            case R.id.getyzmBtn:
                String phone = phoneEdit.getText().toString();
                // Same phone check as resetPassword. An invalid number returns before the timer
                // starts, so no code request is made.
                if(!PhoneUtil.isValidPhoneNumber(phone)){
                    Toast mToast =  Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0,0);
                    mToast.show();
                    return;
                }
                // run reads the phone field again instead of reusing the value checked above,
                // so it sends whatever the field holds at that moment.
                helper.start(handler, new CountdownTimer.Task() {
                    @Override
                    public void run() {
                        AccountApi.getInstance(RetrievePasswordActivity.this).reportType(phoneEdit.getText().toString(), "reset");
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here ends a running countdown together with the activity.
        if (helper != null) {
            helper.cancel();
        }
    }
}
