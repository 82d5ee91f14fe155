/*
 * Binds a WeChat login to a phone number by calling loginWithOpenId with the phone, the
 * verification code and the WeChat access_token and openid from the "obj" extra. Results come back
 * through one Handler created on the main thread. Its what 0 and 1 branches recolour the code
 * button during a countdown. Its what 2 branch saves the session in SharedPrefs and opens
 * BindInviteCodeActivity when the user has no referrer, then fetches fans and closes the screen. A
 * failed login never reaches the handler's what 2 branch; it shows its own Toast.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

public class BindWxPhoneActivity extends BaseActivity {
    private EditText codeEdit,phoneEdit;
    private TextView getCodeTextView,registerButton;
    private Handler handler;
    /**
     * Countdown for the code button, started in onClick and cancelled in onDestroy.
     */
    private CountdownTimer presenter  = new CountdownTimer();
    /**
     * Replaced in onCreate by the "obj" extra; only access_token and openid are read from it.
     */
    private HashMap userInfo = new HashMap();
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so BaseActivity's onCreate runs with the views
        // already in place.
        this.setContentView(R.layout.activity_bind_phone);
        super.onCreate(savedInstanceState);
        userInfo = (HashMap) getIntent().getSerializableExtra("obj");
        initViews();
        try {
            initHandler();
        } catch (Exception e) {
        }
    }

    private void initHandler() throws Exception {
        // Created on the main thread, so messages posted from API callbacks are handled where
        // views may be changed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // During the countdown the label shows the seconds left in grey, e.g. arg1 45
                // gives "45S"; what 1 brings back the label in orange.
                if(msg.what == 0){
                    getCodeTextView.setText(msg.arg1+"S");
                    getCodeTextView.setTextColor(Color.parseColor("#C5C5C5"));
                }else if(msg.what == 1){
                    getCodeTextView.setText("获取验证码");
                    getCodeTextView.setTextColor(Color.parseColor("#ff6120"));
                }else if(msg.what == 2){
                    HashMap dataMap = (HashMap) msg.obj;
                    String USERINFO = new Gson().toJson(dataMap);
                    // In this class message 2 only comes from onSuccess, so this branch fires when
                    // the response's "data" is null and Gson writes it as "null".
                    if(TextUtils.isEmpty(USERINFO) || "null".equals(USERINFO)){
                        Toast toast=Toast.makeText(BindWxPhoneActivity.this, "绑定失败", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return false;
                    }
                    SharedPrefs.put(BindWxPhoneActivity.this,"USERINFO",USERINFO);
                    SharedPrefs.put(BindWxPhoneActivity.this,"TOKEN",String.valueOf(dataMap.get("token")));
                    SharedPrefs.put(BindWxPhoneActivity.this,"USERID",String.valueOf(dataMap.get("uid")));
                    // Protocol agreement is saved together with the token and user id of the new
                    // session.
                    SharedPrefs.put(BindWxPhoneActivity.this,"IsAgreeProtocol",true);

                    // This runs when referrer_mobile is empty or missing.
                    if(dataMap.get("referrer_mobile") == null || TextUtils.isEmpty(String.valueOf(dataMap.get("referrer_mobile")))){
                        Intent mIntent = new Intent(BindWxPhoneActivity.this, BindInviteCodeActivity.class);
                        // The cast selects the Serializable overload of putExtra, so the invite
                        // screen receives the whole user map under the same "obj" key.
                        mIntent.putExtra("obj",(HashMap<String, Object>)msg.obj);
                        startActivity(mIntent);
                    }
                    // The fans fetch runs even after the invite screen was started; finishing this
                    // screen then leaves the invite screen on top.
                    UserApi.getInstance(BindWxPhoneActivity.this).fetchFans(new ApiCallback() {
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
                return false;
            }
        });
    }

    private void initViews() {
        this.setTitleText("微信绑定");
        registerButton = (TextView) findViewById(R.id.register_sumit);
        getCodeTextView = (TextView) findViewById(R.id.getyzmBtn);
        codeEdit = (EditText)findViewById(R.id.userYzm);
        phoneEdit = (EditText)findViewById(R.id.phoneNuber);

        registerButton.setOnClickListener(this);
        getCodeTextView.setOnClickListener(this);
    }

    private void submitBind() {
        String phoneNumber = phoneEdit.getText().toString();
        // 校验格式
        String userPassword = codeEdit.getText().toString();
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
        // A key missing from the extra becomes the text "null" and is sent like any other value.
        String accessToken = String.valueOf(userInfo.get("access_token"));
        String openId = String.valueOf(userInfo.get("openid"));
        // 绑定微信号
        AccountApi.getInstance(BindWxPhoneActivity.this).loginWithOpenId(phoneNumber, userPassword,  accessToken, openId,new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
                // A failed login shows the Toast directly on the main thread and does not go
                // through message 2.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast=Toast.makeText(BindWxPhoneActivity.this, "绑定失败", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
            }

            @Override
            public void onSuccess(HashMap data) {
                Message msg = new Message();
                msg.what = 2;
                // Only the "data" map is forwarded to the handler.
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
                String userPhone = phoneEdit.getText().toString();
                // 校验格式
                if(!PhoneUtil.isValidPhoneNumber(userPhone)){
                    Toast toast=Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The handler receives the countdown ticks. The task sends the "bind" type to
                // reportType and reads the phone field again at the moment it runs.
                presenter.start(handler, new CountdownTimer.Task() {
                    @Override
                    public void run() {
                        AccountApi.getInstance(BindWxPhoneActivity.this).reportType(phoneEdit.getText().toString(),"bind");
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
        // Stops the countdown before the activity is destroyed.
        if(presenter != null){
            presenter.cancel();
        }
        super.onDestroy();
        finish();
    }
}
