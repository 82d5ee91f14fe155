package com.by.yuquan.app.login;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Phone login: by SMS code (a new phone is registered) and by account and password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLoginActivityTest {

    @Test
    public void smsCodeLoginStoresTheSessionAndAsksForAnInviteCode() throws Exception {
        Backend.start();
        String mobile = "13800010001";
        AccountLoginActivity activity = AppRunner.launch(AccountLoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_phoneNumber)).setText(mobile);
        activity.findViewById(R.id.btn_getcode).performClick();
        assertEquals("60S", ((TextView) activity.findViewById(R.id.btn_getcode)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_code)).setText(Backend.sentCode(mobile));
        activity.findViewById(R.id.btn_submit).performClick();

        assertTrue("the login answer arrives", AppRunner.waitFor(activity::isFinishing, 10000));
        String token = String.valueOf(SharedPrefs.get(activity, "TOKEN", ""));
        JsonObject me = Backend.post("userInfo", token).getAsJsonObject("data");
        assertEquals(mobile, me.get("mobile").getAsString());
        assertEquals(me.get("uid").getAsString(), SharedPrefs.get(activity, "USERID", ""));
        // a new user has no referrer yet: the invite-code screen follows
        Intent next = AppRunner.nextStarted();
        assertEquals(BindInviteCodeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void passwordLoginChecksThePasswordAtTheServer() throws Exception {
        Backend.start();
        String mobile = "13800010002";
        Backend.post("reportType", null, "mobile", mobile, "type", "register");
        Backend.post("registerUrl", null, "mobile", mobile, "type", "register", "sms_code", Backend.sentCode(mobile),
                "invite_code", "", "password", "secret12", "re_password", "secret12");

        AccountLoginActivity activity = AppRunner.launch(AccountLoginActivity.class);
        activity.findViewById(R.id.btn_switch).performClick();
        ((EditText) activity.findViewById(R.id.et_phoneNumber)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText("wrong12");
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue("a wrong password is refused", AppRunner.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("", SharedPrefs.get(activity, "TOKEN", ""));

        ((EditText) activity.findViewById(R.id.et_password)).setText("secret12");
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue("the right one logs in", AppRunner.waitFor(activity::isFinishing, 10000));
        JsonObject me = Backend.post("userInfo", String.valueOf(SharedPrefs.get(activity, "TOKEN", ""))).getAsJsonObject("data");
        assertEquals(mobile, me.get("mobile").getAsString());
    }
}
