package lib.core.common.app.login;

import android.os.Message;

import com.by.yuquan.app.login.PhoneLoginActivity;
import com.google.gson.Gson;

import java.util.HashMap;

import app.api.goods.ApiCallback;
import app.util.SharedPrefs;

/**
 * The answer to the SMS-code login: the user is stored under USERINFO, TOKEN and USERID, push is
 * bound to the uid and message 2 leads on; either way the loading dialog closes.
 */
public class LoginCallback implements ApiCallback {
    private final PhoneLoginActivity activity;

    public LoginCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HashMap result) {
        if (PhoneLoginActivity.getLoadingDialog(activity) != null) {
            PhoneLoginActivity.getLoadingDialog(activity).dismiss();
        }
        HashMap userInfo = (HashMap) result.get("data");
        SharedPrefs.put(activity, "USERINFO", new Gson().toJson(userInfo));
        SharedPrefs.put(activity, "TOKEN", String.valueOf(userInfo.get("token")));
        String uid = String.valueOf(userInfo.get("uid"));
        SharedPrefs.put(activity, "USERID", uid);
        Message message = new Message();
        message.what = 2;
        message.obj = userInfo;
        PhoneLoginActivity.getHandler(activity).sendMessage(message);
        PhoneLoginActivity.callEnablePush(activity, uid);
    }

    @Override
    public void onFailure(HashMap result) {
        if (PhoneLoginActivity.getLoadingDialog(activity) != null) {
            PhoneLoginActivity.getLoadingDialog(activity).dismiss();
        }
    }
}
