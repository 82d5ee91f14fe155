package lib.core.common.app.login;

import com.by.yuquan.app.login.PhoneLoginActivity;

import app.api.goods.AccountApi;
import app.util.CountdownTimer;

/** Sends the login SMS code to the phone typed on the phone login screen when its countdown starts. */
public class SendCodeCallback implements CountdownTimer.Task {
    private final PhoneLoginActivity activity;

    public SendCodeCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountApi.getInstance(activity).reportType(activity.etPhoneNumber.getText().toString(), "login");
    }
}
