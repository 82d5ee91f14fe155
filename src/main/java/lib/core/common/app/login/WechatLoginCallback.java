/*
 * Handles the server's answer to a WeChat login started from the phone login screen. The answer's
 * code decides whether the user is now logged in or must still bind a phone. The outcome goes to
 * the screen's handler as message 2 or 3.
 */
package lib.core.common.app.login;

import android.os.Message;

import com.by.yuquan.app.login.PhoneLoginActivity;
import com.google.gson.Gson;

import java.util.HashMap;

import app.api.goods.ApiCallback;
import app.util.SharedPrefs;

/**
 * The answer to the WeChat auth-code login: code "0" stores the user and leads on (message 2); any
 * other code hands the data to the phone binding (message 3).
 */
public class WechatLoginCallback implements ApiCallback {
    private final PhoneLoginActivity activity;

    public WechatLoginCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HashMap result) {
        Message message = new Message();
        // The code is compared as text, so an Integer 0 and the string "0" both match. A missing
        // code becomes "null" and takes the binding path.
        if ("0".equals(String.valueOf(result.get("code")))) {
            HashMap userInfo = (HashMap) result.get("data");
            SharedPrefs.put(activity, "USERINFO", new Gson().toJson(userInfo));
            SharedPrefs.put(activity, "TOKEN", String.valueOf(userInfo.get("token")));
            String uid = String.valueOf(userInfo.get("uid"));
            SharedPrefs.put(activity, "USERID", uid);
            PhoneLoginActivity.callEnablePush(activity, uid);
            message.what = 2;
        } else {
            message.what = 3;
        }
        // Both branches send the answer's data. For message 2 the handler reads referrer_mobile
        // from it; for message 3 the data is passed on to the phone-binding screen.
        message.obj = result.get("data");
        PhoneLoginActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onFailure(HashMap result) {
    }
}
