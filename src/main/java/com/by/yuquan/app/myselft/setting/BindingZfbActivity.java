/*
 * Binds an Alipay account with SMS verification. initData sets up the main-thread handler and
 * fills the phone field from cached user info, locking it against edits. getYzmClick validates the
 * phone and starts countDown with the handler and a task that calls AccountApi.reportType. submit
 * sends the form to UserApi.bindAlipay, and a success with data is posted as message 2, which
 * shows a toast and closes the screen. onDestroy cancels the countdown.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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

import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.util.CountdownTimer;
import app.util.PhoneUtil;
import app.util.SharedPrefs;

import java.util.HashMap;

public class BindingZfbActivity extends BaseActivity {

    @BindView(R.id.zfb_username)
    public EditText zfb_username;
    @BindView(R.id.zfb_number)
    public EditText zfb_number;
    @BindView(R.id.userPhone)
    public EditText userPhone;
    @BindView(R.id.userYZM)
    public EditText userYZM;
    @BindView(R.id.zfb_userID)
    public EditText zfb_userID;
    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;

    /**
     * One timer is reused across taps and cancelled in onDestroy.
     */
    private CountdownTimer countDown = new CountdownTimer();
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindingzfbactivity_layout);
        unbinder = ButterKnife.bind(this);
        initData();
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Code 0 shows arg1 followed by S (arg1 45 gives 45S), code 1 restores the request
                // label, and code 2 reports success and finishes.
                switch (msg.what) {
                    case 0:
                        getYzmBtn.setText(msg.arg1 + "S");
                        break;
                    case 1:
                        getYzmBtn.setText("获取验证码");
                        break;
                    case 2: {
                        Toast toast = Toast.makeText(BindingZfbActivity.this, "绑定成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        finish();
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
    }


    private void initData() {
        try {
            initHandler();
        } catch (Exception e) {
        }
        setTitle("绑定支付宝");

        // An absent mobile key becomes the text null through String.valueOf, and any parse failure
        // is caught, leaving the field empty and editable.
        try {
            String userinfo = String.valueOf(SharedPrefs.get(this, "USERINFO", ""));
            HashMap map = new Gson().fromJson(userinfo, HashMap.class);
            String mobile = String.valueOf((map.get("mobile")));
            userPhone.setText(mobile);
            // Both focus flags are cleared so the field cannot be edited by touch or keyboard
            // focus.
            userPhone.setFocusable(false);
            userPhone.setFocusableInTouchMode(false);
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.getYzmBtn)
    public void getYzmClick() {
        // Only a number accepted by PhoneUtil starts the countdown; the task reads the field again
        // when it runs.
        if (PhoneUtil.isValidPhoneNumber(userPhone.getText().toString())) {
            countDown.start(handler, new CountdownTimer.Task() {
                @Override
                public void run() {
                    AccountApi.getInstance(BindingZfbActivity.this).reportType(userPhone.getText().toString(), "update");
                }
            });
        } else {
            Toast toast = Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @OnClick(R.id.submit)
    public void submit() {
        // The account comes from zfb_username, the name from zfb_number and the code from userYZM,
        // all sent as typed.
        final String alipay_account = zfb_username.getText().toString();
        String alipay_name = zfb_number.getText().toString();
        String verification_code = userYZM.getText().toString();
        UserApi.getInstance(this).bindAlipay(alipay_account, alipay_name, verification_code, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {

            }

            @Override
            public void onSuccess(HashMap map) {
                // Only a response with non-null data counts as success; on failure the screen
                // stays as it is.
                if (map.get("data") != null) {
                    Message message = new Message();
                    message.obj = map.get("data");
                    message.what = 2;
                    handler.sendMessage(message);

                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown started in getYzmClick once the screen is gone.
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
