/*
 * Lets a signed-in user close their account. onCreate parses the cached USERINFO record from
 * SharedPrefs into a Gson JsonObject and builds a main-thread Handler. The sure button opens an
 * AccountCloseDialog showing the user's mobile, and the SMS code typed there goes to
 * UserApi.checkSmsCode. A success posts message 1 to the handler, which turns off Umeng push and
 * removes the alias, clears the TOKEN, USERINFO and USERID entries, may open WxLoginActivity,
 * posts a LogoutEvent on EventBus and finishes. The protocol link instead opens a bundled HTML
 * page in WebUrlActivity.
 */
package com.by.yuquan.app.act;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.dialog.AccountCloseDialog;
import com.by.yuquan.app.bdqqjm.WebUrlActivity;
import com.by.yuquan.app.login.WxLoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.common.base.core.event.LogoutEvent;
import app.util.SharedPrefs;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AccountCloseActivity extends BaseActivity {

    /**
     * Parsed from the cached USERINFO JSON and read when the sure button is tapped to pull out the
     * mobile field.
     */
    private JsonObject userInfo;

    /**
     * Created in onCreate on the main thread, so API callbacks hand results to it as message codes
     * and handleMessage runs on that thread.
     */
    private Handler handler;

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_close);
        unbinder = ButterKnife.bind(this);
        setTitleText("注销账号");

        String userInfoString = String.valueOf(SharedPrefs.get(this, "USERINFO", ""));
        try {
            userInfo = new Gson().fromJson(userInfoString, JsonObject.class);
        } catch (Exception e) {
            // If the cached JSON cannot be parsed, onCreate stops here, before initHandler.
            return;
        }

        initHandler();
    }

    @OnClick({R.id.btn_sure, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol:
                Intent bdqIntent = new Intent(this, WebUrlActivity.class);
                bdqIntent.putExtra("url","file:///android_asset/account_close.html");
                bdqIntent.putExtra("title", "注销协议");
                startActivity(bdqIntent);
                break;
            case R.id.btn_sure:
                // JsonElement.toString gives JSON text, so a string value keeps its quotes, and
                // removing them turns "abc" into abc. A missing key gives the text null.
                String mobile = String.valueOf(userInfo.get("mobile")).replace("\"","");
                AccountCloseDialog dialog = new AccountCloseDialog(this, mobile);
                dialog.setConfirmListener(new AccountCloseDialog.ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void confirm(String sms) {
                        // The dialog reports the typed code here. It stays open on failure and is
                        // dismissed only after a success.
                        UserApi.getInstance(AccountCloseActivity.this).checkSmsCode(sms, new ApiCallback() {
                            @Override
                            public void onFailure(HashMap data) {
                                // The handler reacts only to what == 1, so this 400 code leaves
                                // the screen and the dialog as they are.
                                handler.sendEmptyMessage(400);
                            }

                            @Override
                            public void onSuccess(HashMap data) {
                                handler.sendEmptyMessage(1);
                                dialog.dismiss();
                            }
                        });
                    }
                });
                dialog.show();
                break;
        }
    }

    private void disablePushAndAlias() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        String userId = String.valueOf(SharedPrefs.get(this, "USERID", ""));

        //删除原来的别名
        pushAgent.deleteAlias(pushAgent.getRegistrationId() + "_" + userId, "BDQ", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {

            }
        });

        pushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String errCode, String errDesc) {

            }
        });
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Order matters here: the push alias is removed before USERID is deleted, because
                // disablePushAndAlias reads USERID to build the alias.
                if (msg.what == 1) {
                    Toast.makeText(AccountCloseActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                    disablePushAndAlias();//解除绑定,解除别名
                    SharedPrefs.remove(AccountCloseActivity.this, "TOKEN");
                    SharedPrefs.remove(AccountCloseActivity.this, "USERINFO");
                    SharedPrefs.remove(AccountCloseActivity.this, "USERID");
                    Toast toast = Toast.makeText(AccountCloseActivity.this, "注销成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    startWxLoginIfNeeded(AccountCloseActivity.this);
                    EventBus.getDefault().post(new LogoutEvent());
                    finish();
                }
                // Returning false lets the Handler fall back to its own handleMessage, which does
                // nothing by default.
                return false;
            }
        });
    }

    private void startWxLoginIfNeeded(Context context) {
        // Compares the canonical class name of the activity that AppApplication reports as
        // current. When that is PhoneLoginActivity, no login screen is opened; otherwise
        // WxLoginActivity is started from the given context.
        String name = AppApplication.instance.getCurrentActivity().getClass().getCanonicalName();
        if (!"com.by.yuquan.app.login.PhoneLoginActivity".equals(name)) {

            Intent intent = new Intent();
            intent.setClass(context, WxLoginActivity.class);
            context.startActivity(intent);
        }
    }
}
