/*
 * Resets the account password using a code sent by SMS. onCreate parses USERINFO and shows its
 * mobile in a read-only phone field. The code button starts countdown with a task that calls
 * reportType, and handler drives the button label. submit validates the fields in order and calls
 * resetPassword. Its success posts message 2, which shows a toast and closes the screen. handler
 * is created in initViews, so both the countdown and submit depend on that step having run.
 */
package com.by.yuquan.app.myselft.setting;

import android.annotation.TargetApi;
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

public class ChangePWDActivity extends BaseActivity {

    @BindView(R.id.userPhone)
    public EditText userOldPhone;//输入手机号
    @BindView(R.id.userYZM)
    public EditText userYZM;// 输入验证码
    @BindView(R.id.userNewPWD)
    public EditText userNewPWD;//输入密码
    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;
    private Handler handler;

    private String mobile = "";
    private JsonObject userInfo = null;

    /**
     * Created with the activity and stopped in onDestroy.
     */
    private CountdownTimer countdown = new CountdownTimer();

    // ----------------------------------------- 声明周期相关
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.changepwdactivity_layout);
        unbinder = ButterKnife.bind(this);

        String userInfoStr = String.valueOf(SharedPrefs.getString(this, "USERINFO", ""));
        try {
            userInfo = new Gson().fromJson(userInfoStr, JsonObject.class);
        } catch (Exception e) {
            // If parsing fails or yields null, onCreate returns before initViews, leaving the
            // phone field empty and handler unset.
            return;
        }
        if (userInfo == null) {
            return;
        }
        // Strips the JSON quotes. A missing mobile key becomes the text "null", which then fails
        // the phone check in submit.
        mobile = String.valueOf(userInfo.get("mobile")).replace("\"", "");
        initViews();
    }


    /**
     * what 0 shows arg1 as seconds (arg1=45 shows "45S"), 1 restores the "获取验证码" label, and 2
     * shows the success toast and finishes.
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
                        Toast success = Toast.makeText(ChangePWDActivity.this, "密码修改成功", Toast.LENGTH_SHORT);
                        success.setGravity(Gravity.CENTER, 0, 0);
                        success.show();
                        finish();
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing here.
                return false;
            }
        });

    }
    private void initViews(){

        setTitle("修改密码");
        // The field is locked because the code and the reset both go to the stored mobile, not to
        // anything typed.
        userOldPhone.setEnabled(false);
        userOldPhone.setFocusable(false);
        userOldPhone.setText(mobile);
        try {
            initHandler();
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen is destroyed.
        if (countdown != null){
            countdown.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.getYzmBtn)
    public void getYzmBtn(View v) {
        //获取验证码
        countdown.start(handler, new CountdownTimer.Task(){
            @Override
            public void run(){
                // The task handed to countdown.start, together with handler, which receives the
                // label messages. It requests a code of type "reset" for the stored mobile.
                AccountApi.getInstance(ChangePWDActivity.this).reportType(mobile,"reset");
            }
        });

    }

    @OnClick(R.id.submit)
    public void submit(){
        // The field holds the stored mobile, so this checks the profile value even though the user
        // cannot edit it.
        String phone = userOldPhone.getText().toString();
        if (!PhoneUtil.isValidPhoneNumber(phone)){
            Toast error = Toast.makeText(ChangePWDActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
            error.setGravity(Gravity.CENTER, 0, 0);
            error.show();
            return;
        }

        // Checks stop at the first failure: empty password, then length under 6, then over 32,
        // then empty code. A trimmed length of 5 is rejected, while 6 through 32 pass.
        String newPwd = userNewPWD.getText().toString().trim();
        if(TextUtils.isEmpty(newPwd)){
            Toast error = Toast.makeText(ChangePWDActivity.this, "密码不能为空", Toast.LENGTH_SHORT);
            error.setGravity(Gravity.CENTER, 0, 0);
            error.show();
            return;
        }
        if(newPwd.length()<6){
            Toast error = Toast.makeText(ChangePWDActivity.this, "密码不能少于6位", Toast.LENGTH_SHORT);
            error.setGravity(Gravity.CENTER, 0, 0);
            error.show();
            return;
        }
        if(newPwd.length()>32){
            Toast error = Toast.makeText(ChangePWDActivity.this, "密码不能大于32位", Toast.LENGTH_SHORT);
            error.setGravity(Gravity.CENTER, 0, 0);
            error.show();
            return;
        }
        String validCode = userYZM.getText().toString().trim();
        if(TextUtils.isEmpty(validCode)){
            Toast error = Toast.makeText(ChangePWDActivity.this, "验证码不能为空", Toast.LENGTH_SHORT);
            error.setGravity(Gravity.CENTER, 0, 0);
            error.show();
            return;
        }

        // newPwd is passed twice, as both the password and its confirmation. A failure does
        // nothing, and success posts 2 so the toast and finish run on the main thread.
        AccountApi.getInstance(ChangePWDActivity.this).resetPassword(mobile,validCode,newPwd,newPwd,new ApiCallback(){
            @Override
            public void onSuccess(HashMap successMsg) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFailure(HashMap failureMsg) {
            }
        });

    }

    @Override
    public void onClick(View view) {
    }
}
