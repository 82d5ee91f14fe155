/*
 * Handles a tap on a push notification that arrives through a vendor channel. It parses the "body"
 * extra as a message, reads the stored user info, and opens a screen chosen by the message's
 * "type" extra. Type 5 opens the main tabs and posts a HomeJumpEvent. Types 10 and 1–4 open their
 * screens only when user info parses to a map. Anything else relaunches the welcome screen. The
 * activity then finishes itself.
 */
package com.by.yuquan.app.jpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.WelComeActivity;
import com.by.yuquan.app.bdqqjm.HomeQjActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgDetailListActivity;
import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import module.common.app.main.event.HomeJumpEvent;
import app.util.SharedPrefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class MiPushActivity extends UmengNotifyClickActivity {
    private String messageBody;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String s = intent.getExtras().toString();
        s = "MiPushActivity:" + s;
        messageBody = intent.getStringExtra("body");// 获取消息内容
        try {

            // If the body is not valid JSON, the catch below only logs it, so no screen is opened
            // and this activity is not finished.
            UMessage msg = new UMessage(new JSONObject(messageBody));
            String typeExtra = msg.extra.get("type");
            HashMap userInfo = null;
            int type = -1;
            String user = String.valueOf(SharedPrefs.get(this, "USERINFO", ""));
            try {
                // Gson returns null for an empty string, so a user who never logged in (stored "")
                // leaves userInfo null. That user takes the welcome-screen branch, except for type
                // 5.
                userInfo = new Gson().fromJson(user, HashMap.class);
            } catch (Exception e) {
                // 用户信息无法解析时按未登录处理
            }

            // A missing or empty type keeps -1, which matches no branch and falls through to the
            // welcome screen.
            if (!TextUtils.isEmpty(typeExtra)) type = Integer.parseInt(typeExtra);
            if (type == 5) {
                Intent i = new Intent(this, MainTabAcitivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(i);
                // The event is posted after the main tabs are started, so a listener on the home
                // screen can switch tabs once the activity is up.
                EventBus.getDefault().post(new HomeJumpEvent());
            } else if (type == 10 && userInfo != null) {
                Intent i = new Intent(this, HomeQjActivity.class);
                i.putExtra("type", typeExtra);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if (userInfo != null && (type >= 1 && type <= 4)) {
                Intent i = new Intent(this, MyMsgDetailListActivity.class);
                i.putExtra("type", typeExtra);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(i);
            } else {
                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.setClass(getApplicationContext(), WelComeActivity.class);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(launchIntent);
            }
            // Finishes in every branch, so this activity only passes the tap on and never stays in
            // the back stack.
            MiPushActivity.this.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
