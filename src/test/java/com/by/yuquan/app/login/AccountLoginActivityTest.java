/*
 * Runs the phone login screen against the Backend: the SMS path types a phone, requests a code,
 * reads the code the Backend sent and submits it; the password path first registers a phone
 * through the Backend directly. A success is seen as the screen finishing, a TOKEN in shared
 * preferences and a userInfo lookup with that token that returns the same phone. A failure must
 * show its toast, leave TOKEN empty and keep the screen open.
 */
package com.by.yuquan.app.login;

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
import org.robolectric.shadows.ShadowToast;

import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Phone login: by SMS code (a new phone is registered; a wrong code is refused) and by account and password. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    @Test
    public void smsCodeLoginStoresTheSessionAndAsksForAnInviteCode() throws Exception {
        // Each test uses its own phone number, so the accounts do not clash within the Backend.
        Backend.start();
        String mobile = "13800010001";
        AccountLoginActivity activity = AppRunner.launch(AccountLoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_phoneNumber)).setText(mobile);
        // Requesting a code also starts the button's countdown.
        Backend.tap(activity.findViewById(R.id.btn_getcode));
        TextView getCode = activity.findViewById(R.id.btn_getcode);
        // "60S" is the countdown's first text, shown right after the request.
        assertTrue("the countdown runs", AppRunner.waitFor(() -> "60S".equals(getCode.getText().toString()), 2000));
        ((EditText) activity.findViewById(R.id.et_code)).setText(Backend.sentCode(mobile));
        // The code typed above is the one the Backend reports having sent to this phone.
        Backend.tap(activity.findViewById(R.id.btn_submit));

        // The screen finishes once the login answer is handled.
        assertTrue("the login answer arrives", AppRunner.waitFor(activity::isFinishing, 10000));
        String token = String.valueOf(SharedPrefs.get(activity, "TOKEN", ""));
        // The stored token must identify this phone at the server.
        JsonObject me = Backend.post("userInfo", token).getAsJsonObject("data");
        assertEquals(mobile, me.get("mobile").getAsString());
        // The uid from the server is also kept under USERID.
        assertEquals(me.get("uid").getAsString(), SharedPrefs.get(activity, "USERID", ""));
        // a new user has no referrer yet: the invite-code screen follows
        Intent next = AppRunner.nextStarted();
        // A phone logged in for the first time is sent on to bind an invite code.
        assertEquals(BindInviteCodeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        Backend.start();
        String mobile = "13800010003";
        AccountLoginActivity activity = AppRunner.launch(AccountLoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_phoneNumber)).setText(mobile);
        Backend.tap(activity.findViewById(R.id.btn_getcode));
        // Picks a code sure to differ from the sent one: if "000000" was sent, "111111" is typed,
        // otherwise "000000".
        String wrong = "000000".equals(Backend.sentCode(mobile)) ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.et_code)).setText(wrong);
        Backend.tap(activity.findViewById(R.id.btn_submit));

        // Waits until the refusal toast shows or the time runs out; the assert below checks the
        // outcome.
        AppRunner.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // A refused login leaves TOKEN at its empty default.
        assertEquals("", SharedPrefs.get(activity, "TOKEN", ""));
        assertFalse("the login screen stays", activity.isFinishing());
    }

    @Test
    public void passwordLoginChecksThePasswordAtTheServer() throws Exception {
        Backend.start();
        String mobile = "13800010002";
        // Asks the Backend for a register code, which sentCode then returns.
        Backend.post("reportType", null, "mobile", mobile, "type", "register");
        // Registers the phone with the password "secret12" before the screen opens.
        Backend.post("registerUrl", null, "mobile", mobile, "type", "register", "sms_code", Backend.sentCode(mobile),
                "invite_code", "", "password", "secret12", "re_password", "secret12");

        AccountLoginActivity activity = AppRunner.launch(AccountLoginActivity.class);
        // Switches the screen from SMS code to password login, showing et_password.
        Backend.tap(activity.findViewById(R.id.btn_switch));
        ((EditText) activity.findViewById(R.id.et_phoneNumber)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText("wrong12");
        Backend.tap(activity.findViewById(R.id.btn_submit));
        AppRunner.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("a wrong password is refused", "手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password stores no token either.
        assertEquals("", SharedPrefs.get(activity, "TOKEN", ""));

        ((EditText) activity.findViewById(R.id.et_password)).setText("secret12");
        Backend.tap(activity.findViewById(R.id.btn_submit));
        // The same screen is reused: only the password changes before the second submit.
        assertTrue("the right one logs in", AppRunner.waitFor(activity::isFinishing, 10000));
        JsonObject me = Backend.post("userInfo", String.valueOf(SharedPrefs.get(activity, "TOKEN", ""))).getAsJsonObject("data");
        // The token from the password login must belong to the registered phone.
        assertEquals(mobile, me.get("mobile").getAsString());
    }
}
