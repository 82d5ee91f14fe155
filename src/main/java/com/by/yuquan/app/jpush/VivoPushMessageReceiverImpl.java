/*
 * Handles taps on vivo push notifications and ignores registration ids. The tap's skip content is
 * parsed as a message, and its "type" extra is read along with the stored user info. When the user
 * info parses to a map and the type is 1 to 4, the message detail list opens for that type. In
 * every other parsed case the WeChat login screen opens.
 */
package com.by.yuquan.app.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgDetailListActivity;
import com.google.gson.Gson;
import com.umeng.message.entity.UMessage;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import app.util.SharedPrefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收推送的receiver继承OpenClientPushMessageReceiver
 */
public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String regId) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        try {
            String skipContent;
            // The instanceof test fails only for a null message. That case gives "", which the
            // JSONObject constructor rejects with a JSONException, so the catch below just logs
            // it.
            if (msg instanceof UPSNotificationMessage) {
                skipContent = msg.getSkipContent();
            } else {
                skipContent = "";
            }
            Toast.makeText(context, skipContent, Toast.LENGTH_LONG);
            UMessage message = new UMessage(new JSONObject(skipContent));
            String typeExtra = message.extra.get("type");

            HashMap userInfo = null;
            int type = -1;
            String user = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
            try {
                // An empty stored value makes Gson return null, and a value that fails to parse is
                // swallowed. Both leave userInfo null, which sends the user to login.
                userInfo = new Gson().fromJson(user, HashMap.class);
            } catch (Exception e) {
                // 用户信息无法解析时按未登录处理
            }
            if (!TextUtils.isEmpty(typeExtra)) type = Integer.parseInt(typeExtra);
            // Example: type "3" with a stored user opens the detail list with extra type "3". Type
            // "5", or any type with no stored user, opens the login screen.
            if (userInfo != null && (type >= 1 && type <= 4)) {
                Intent intent = new Intent(context, MyMsgDetailListActivity.class);
                intent.putExtra("type", typeExtra);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, WxLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
