/*
 * Binds a WeChat login to a phone number: the user requests a verification code, then submits the
 * phone, the code and the unchecked invite code field together with the WeChat access_token and
 * openid passed in the "obj" extra to registerWithOpenId. Every API callback reports back through
 * one Handler created on the main thread. Its what 0 and 1 branches update the code button during
 * a countdown. Its what 2 branch stores the returned user data in SharedPrefs, fetches fans and
 * then closes the screen. initHandler runs in onCreate, before any button can be tapped.
 */
package com.by.yuquan.app.login;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.google.gson.Gson;

import app.api.goods.AccountApi;
import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.util.CountdownTimer;
import app.util.PhoneUtil;
import app.util.SharedPrefs;

import java.util.HashMap;

public class BindWxActivity extends BaseActivity {
    private EditText userEdit, pwdEdit,yqmEt;
    private Button getCodeButton,registerButton;
    private Handler handler;
    /**
     * Countdown for the code button, started from onClick and cancelled in onDestroy.
     */
    private CountdownTimer presenter  = new CountdownTimer();
    /**
     * Replaced in onCreate by the "obj" extra; submitBind reads its access_token and openid keys.
     */
    private HashMap userInfo = new HashMap();
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when BaseActivity's
        // onCreate runs.
        this.setContentView(R.layout.bindwxactivity_layout);
        super.onCreate(savedInstanceState);
        userInfo = (HashMap) getIntent().getSerializableExtra("obj");
        initViews();
        try {
            initHandler();
        } catch (Exception e) {
        }
    }

    private void initHandler() throws Exception {
        // Created on the main thread, so messages sent from API callbacks are handled on the main
        // looper, where touching views is allowed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 0 is a countdown tick with the remaining seconds in arg1, e.g. arg1 30
                // shows "30S"; what 1 restores the button label.
                if(msg.what == 0){
                    getCodeButton.setText(msg.arg1+"S");
                }else if(msg.what == 1){
                    getCodeButton.setText("获取验证码");
                }else if(msg.what == 2){
                    HashMap dataMap = (HashMap) msg.obj;
                    String USERINFO = new Gson().toJson(dataMap);
                    // Gson writes a null map as the text "null". A message 2 sent without data, or
                    // a response whose "data" is null, therefore shows the failure Toast and stops
                    // here.
                    if(TextUtils.isEmpty(USERINFO) || "null".equals(USERINFO)){
                        Toast toast=Toast.makeText(BindWxActivity.this, "绑定失败", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return false;
                    }
                    SharedPrefs.put(BindWxActivity.this,"USERINFO",USERINFO);
                    // String.valueOf stores a missing key as the text "null" instead of throwing.
                    SharedPrefs.put(BindWxActivity.this,"TOKEN",String.valueOf(dataMap.get("token")));
                    SharedPrefs.put(BindWxActivity.this,"USERID",String.valueOf(dataMap.get("uid")));
                    // The screen closes whether the fans fetch succeeds or fails; finish is posted
                    // so it runs on the main thread.
                    UserApi.getInstance(BindWxActivity.this).fetchFans(new ApiCallback() {
                        @Override
                        public void onFailure(HashMap data) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }
                        @Override
                        public void onSuccess(HashMap data) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }
                    });


                }
                // Returning false lets Handler's own handleMessage run afterwards, and the base
                // Handler's version does nothing.
                return false;
            }
        });
    }

    private void initViews() {
        this.setTitleText("微信绑定");
        registerButton = (Button)findViewById(R.id.register_sumit);
        getCodeButton = (Button)findViewById(R.id.getyzmBtn);
        pwdEdit  = (EditText)findViewById(R.id.userYzm);
        userEdit = (EditText)findViewById(R.id.phoneNuber);
        yqmEt = (EditText)findViewById(R.id.yqm_et);

        // The activity itself is the click listener, and onClick dispatches on the view id.
        registerButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    private void submitBind() {
        String phoneNumber = userEdit.getText().toString();
        // 校验格式
        String userPassword = pwdEdit.getText().toString();
        // The phone is checked before the code, so a bad phone number is reported first even when
        // both fields are wrong.
        if(!PhoneUtil.isValidPhoneNumber(phoneNumber)){
            Toast toast=Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if("".equals(userPassword)){
            Toast toast=Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // A missing key becomes the text "null" and is sent as is.
        String accessToken = String.valueOf(userInfo.get("access_token"));
        String openId = String.valueOf(userInfo.get("openid"));
        // The invite code goes through without any check; an empty field sends an empty string.
        AccountApi.getInstance(BindWxActivity.this).registerWithOpenId(phoneNumber, userPassword, String.valueOf(yqmEt.getText()), accessToken, openId,new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
                // Message 2 without data shows the failed bind Toast on the main thread.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onSuccess(HashMap data) {
                Message msg = new Message();
                msg.what = 2;
                // Only the "data" part of the response is forwarded, and the handler's "null"
                // check covers a null value.
                msg.obj = data.get("data");
                handler.sendMessage(msg);
            }
        });

    }
    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.getyzmBtn:
                String userPhone = userEdit.getText().toString();
                // 校验格式
                if(!PhoneUtil.isValidPhoneNumber(userPhone)){
                    Toast toast=Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The countdown is given the handler, so its ticks can reach the what 0 and 1
                // branches. The task calls reportType with the "bind" type and reads the phone
                // field again at the moment it runs.
                presenter.start(handler, new CountdownTimer.Task() {
                    @Override
                    public void run() {
                        AccountApi.getInstance(BindWxActivity.this).reportType(userEdit.getText().toString(),"bind");
                    }
                });

                break;

            case R.id.register_sumit:
                submitBind();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown before the activity is torn down.
        if(presenter != null){
            presenter.cancel();
        }
        super.onDestroy();
        finish();
    }
}
