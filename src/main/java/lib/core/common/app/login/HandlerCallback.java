package lib.core.common.app.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.login.BindInviteCodeActivity;
import com.by.yuquan.app.login.BindWxPhoneActivity;
import com.by.yuquan.app.login.PhoneLoginActivity;

import java.util.HashMap;

/**
 * Messages of the phone login screen: 0 shows the seconds left on the code button (arg1), 1 restores
 * its label, 2 carries the logged-in user (no referrer yet: bind an invite code, else the main tabs),
 * 3 carries the WeChat data of a user who still has to bind a phone.
 */
public class HandlerCallback implements Handler.Callback {
    private final PhoneLoginActivity activity;

    public HandlerCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.btnGetcode.setText(msg.arg1 + "S");
                break;
            case 1:
                activity.btnGetcode.setText("获取验证码");
                break;
            case 2: {
                HashMap userInfo = (HashMap) msg.obj;
                String referrer = userInfo == null || userInfo.get("referrer_mobile") == null ? "" : String.valueOf(userInfo.get("referrer_mobile"));
                Intent intent = new Intent(activity, TextUtils.isEmpty(referrer) ? BindInviteCodeActivity.class : MainTabAcitivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 3: {
                Intent intent = new Intent(activity, BindWxPhoneActivity.class);
                intent.putExtra("obj", (HashMap) msg.obj);
                activity.startActivity(intent);
                break;
            }
        }
        return false;
    }
}
