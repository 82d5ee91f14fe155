package com.by.yuquan.app.myselft.setting;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.util.CountdownTimer;
import app.util.PhoneUtil;
import app.util.SharedPrefs;

import java.util.HashMap;

/**
 * Change-phone screen. The code button sends a code to the present phone and drives a countdown
 * label through the handler; submit moves the account to the new phone with that code.
 */
public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.userOldPhone)
    public EditText userOldPhone;//输入原手机号
    @BindView(R.id.userYZM)
    public EditText userYZM;// 输入验证码
    @BindView(R.id.userNewPhone)
    public EditText userNewPhone;//输入新手机号
    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;
    private Handler handler;

    private CountdownTimer countdown = new CountdownTimer();

    // ----------------------------------------- 声明周期相关
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changephoneactivity_layout);
        unbinder = ButterKnife.bind(this);

        initViews();
    }


    /**
     * Message codes: 0 shows arg1 as seconds (arg1=30 shows "30S"), 1 restores the button
     * label, and 2 shows the success toast and closes.
     */
    private void initHandler()  throws  Exception {
        handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {

                switch (message.what) {
                    case 0:
                        getYzmBtn.setText(message.arg1+"S");
                        break;
                    case 1:
                        getYzmBtn.setText("获取验证码");
                        break;
                    case 2:
                        Toast success = Toast.makeText(ChangePhoneActivity.this, "手机号修改成功", Toast.LENGTH_SHORT);
                        success.setGravity(Gravity.CENTER, 0, 0);
                        success.show();
                        finish();
                        break;
                }
                return false;
            }
        });

    }
    private void initViews(){

        setTitle("修改手机号");
        try {
            // initHandler declares Exception, so the call is wrapped. The handler must exist
            // before the code button is tapped.
            initHandler();
        } catch (Exception e) {
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @OnClick(R.id.getYzmBtn)
    public void getYzmBtn(View v) {
        //获取验证码
        final String oldPhone = userOldPhone.getText().toString();
        if (!PhoneUtil.isValidPhoneNumber(oldPhone)) {
            Toast error = Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
            error.setGravity(Gravity.CENTER, 0, 0);
            error.show();
            return;
        }
        countdown.start(handler, new CountdownTimer.Task(){
            @Override
            public void run(){
                AccountApi.getInstance(ChangePhoneActivity.this).reportType(oldPhone, AccountApi.TYPE_UPDATE);
            }
        });

    }

    @Override
    public void onClick(View view) {
    }

    @OnClick(R.id.submit)
    public void submit(){
        // Checks run in order: present phone, new phone, code. The first failure shows a
        // centered toast and stops.
        String oldPhone = userOldPhone.getText().toString();
        final String newPhone = userNewPhone.getText().toString();
        if (!PhoneUtil.isValidPhoneNumber(oldPhone) || !PhoneUtil.isValidPhoneNumber(newPhone)) {
            Toast error = Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
            error.setGravity(Gravity.CENTER, 0, 0);
            error.show();
            return;
        }
        String validCode = userYZM.getText().toString().trim();
        if (TextUtils.isEmpty(validCode)) {
            Toast error = Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT);
            error.setGravity(Gravity.CENTER, 0, 0);
            error.show();
            return;
        }

        // A refusal is toasted by the request helper with the server's message. On success the
        // stored profile takes the new phone, which the screens that send codes read.
        AccountApi.getInstance(this).changeMobile(oldPhone, validCode, newPhone, new ApiCallback() {
            @Override
            public void onSuccess(HashMap successMsg) {
                JsonObject userInfo = new Gson().fromJson(String.valueOf(SharedPrefs.getString(ChangePhoneActivity.this, "USERINFO", "")), JsonObject.class);
                userInfo.addProperty("mobile", newPhone);
                SharedPrefs.put(ChangePhoneActivity.this, "USERINFO", userInfo.toString());
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFailure(HashMap failureMsg) {
            }
        });
    }
}
