/*
 * Registers an account with a phone number, an SMS code, an optional invite code and a password
 * entered twice. submit checks the fields in a fixed order and shows a centered toast for the
 * first failure, then sends everything to registerAccount. A successful reply posts message 2,
 * which toasts and closes the screen. The send-code button runs a CountdownTimer on the same
 * handler and requests a registration code.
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

public class RegisterActivity extends BaseActivity{
    private Button submitBtn;
    private Button sendCodeBtn;
    private EditText confirmPwdEdit;
    private EditText pwdEdit;
    private EditText inviteCodeEdit;
    private EditText codeEdit;
    private EditText phoneEdit;

    /**
     * Handles 0 and 1 for the countdown label, 2 for success and 201 for a map whose msg entry is
     * shown.
     */
    private Handler handler;
    private CountdownTimer countdown = new CountdownTimer();
    /**
     * Checks run in order: phone format, code not empty, password not empty, confirmation not
     * empty, both at least 6 characters, then both equal. For example, abc123 and abc124 pass the
     * length check and fail on equality. The invite code is not checked and may be empty.
     */
    private void submit(){
        String phone = phoneEdit.getText().toString();
        String yzm = codeEdit.getText().toString();
        String yaoqingma = inviteCodeEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        String surePwd = confirmPwdEdit.getText().toString();
        if (!PhoneUtil.isValidPhoneNumber(phone)){
            Toast toast = Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if ("".equals(yzm)){
            Toast toast = Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if ("".equals(pwd)){
            Toast toast = Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if ("".equals(surePwd)){
            Toast toast = Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if (surePwd.length() < 6 || pwd.length() < 6){
            Toast toast = Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // equals compares exactly, so case and trailing spaces count.
        if (!confirmPwdEdit.getText().toString().equals(pwdEdit.getText().toString())){
            Toast toast = Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // Both passwords are sent. The failure callback is empty, so a failed request gives no
        // message here.
        AccountApi.getInstance(this).registerAccount(phone,yzm,yaoqingma,pwd,surePwd, new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {

            }

            @Override
            public void onSuccess(HashMap result) {
                handler.sendEmptyMessage(2);
            }
        });
    }
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == 0){
                    int time = msg.arg1;
                    sendCodeBtn.setText(time+"S");
                }else if(msg.what == 1){
                    sendCodeBtn.setText("获取验证码");
                }else if(msg.what == 2){
                    Toast toast = Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    finish();
                }else if(msg.what == 201){
                    // Case 201 expects obj to be a map with a String msg entry; no code in this
                    // class sends 201.
                    HashMap<String,Object> map = (HashMap<String, Object>) msg.obj;
                    String msgStr = (String) map.get("msg");
                    Toast toast = Toast.makeText(RegisterActivity.this, msgStr, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return false;
            }
        });
    }
    private void initViews() {
        setTitle("注册");
        submitBtn = findViewById(R.id.register_sumit);
        sendCodeBtn = findViewById(R.id.getyzmBtn);
        confirmPwdEdit = findViewById(R.id.sure_pwd_et);
        pwdEdit = findViewById(R.id.pwd_et);
        inviteCodeEdit = findViewById(R.id.yqm_et);
        codeEdit = findViewById(R.id.userYzm);
        phoneEdit = findViewById(R.id.phoneNuber);
        submitBtn.setOnClickListener(this);
        sendCodeBtn.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.register_sumit:
                submit();
                break;
            case R.id.getyzmBtn:
                {
                    String phone = phoneEdit.getText().toString();
                    if(!PhoneUtil.isValidPhoneNumber(phone)){
                        Toast toast = Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    // Same countdown flow as the SMS login screen, but reportType is called with
                    // the type register.
                    countdown.start(handler, new CountdownTimer.Task() {
                        @Override
                        public void run() {
                            AccountApi.getInstance(RegisterActivity.this).reportType(phoneEdit.getText().toString(),"register");
                        }
                    });
                }
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.registeractivity_layout);
        super.onCreate(savedInstanceState);
        initViews();
        try {
            initHandler();
        } catch (Exception e) {
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Here the countdown is cancelled after super.onDestroy, while LoginSmsActivity cancels it
     * before.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdown != null) {
            countdown.cancel();
        }
    }

}
