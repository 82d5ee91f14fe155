/*
 * Exercises the register and retrieve-password screens against the local API server. Each test
 * first prepares server state over HTTP: either an inviter who logged in by SMS code, or an
 * account registered with a known password. It then fills the screen's fields, using SMS codes
 * read back from the server's store, submits, and waits for the screen to finish. The outcome is
 * checked by logging in over HTTP rather than through a screen.
 */
package com.by.yuquan.app.login;

import android.widget.EditText;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Register with phone, SMS code, the inviter's code and a password; then reset that password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registersUnderTheInviter() throws Exception {
        Backend.start();
        // A reportType call with type login makes the server issue an SMS code that sentCode can
        // wait for. The loginPassword call with that code creates the inviter, whose reply carries
        // the invite_code typed in below.
        Backend.post("reportType", null, "mobile", "13800020001", "type", "login");
        JsonObject inviter = Backend.post("loginPassword", null, "mobile", "13800020001",
                "sms_code", Backend.sentCode("13800020001")).getAsJsonObject("data");

        RegisterActivity activity = AppRunner.launch(RegisterActivity.class);
        ((EditText) activity.findViewById(R.id.phoneNuber)).setText("13800020002");
        // The tap asks the server to send a code to the typed number. sentCode then blocks up to
        // five seconds until the code shows up in the server's code map, so it has to come after
        // the tap.
        Backend.tap(activity.findViewById(R.id.getyzmBtn));
        ((EditText) activity.findViewById(R.id.userYzm)).setText(Backend.sentCode("13800020002"));
        ((EditText) activity.findViewById(R.id.yqm_et)).setText(inviter.get("invite_code").getAsString());
        ((EditText) activity.findViewById(R.id.pwd_et)).setText("secret12");
        ((EditText) activity.findViewById(R.id.sure_pwd_et)).setText("secret12");
        Backend.tap(activity.findViewById(R.id.register_sumit));

        // Registering is asynchronous over HTTP, so the test polls up to ten seconds for the
        // screen to finish.
        assertTrue("the server registers the phone", AppRunner.waitFor(activity::isFinishing, 10000));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Backend.post("reportType", null, "mobile", "13800020002", "type", "login");
        // A login with the password chosen on screen shows the account exists with it. Its
        // referrer_mobile shows the invite code was applied.
        JsonObject me = Backend.post("loginPassword", null, "mobile", "13800020002", "password", "secret12").getAsJsonObject("data");
        assertEquals("13800020001", me.get("referrer_mobile").getAsString());
    }

    @Test
    public void retrievePasswordSetsTheNewOne() throws Exception {
        Backend.start();
        // The account is made directly over HTTP, with type register and an empty invite_code, so
        // the reset starts from a known old password.
        Backend.post("reportType", null, "mobile", "13800020003", "type", "register");
        Backend.post("registerUrl", null, "mobile", "13800020003", "type", "register", "sms_code", Backend.sentCode("13800020003"),
                "invite_code", "", "password", "old12345", "re_password", "old12345");

        RetrievePasswordActivity activity = AppRunner.launch(RetrievePasswordActivity.class);
        ((EditText) activity.findViewById(R.id.phoneNuber)).setText("13800020003");
        // The reset screen also needs a fresh SMS code, read back from the server right after this
        // tap.
        Backend.tap(activity.findViewById(R.id.getyzmBtn));
        ((EditText) activity.findViewById(R.id.userYzm)).setText(Backend.sentCode("13800020003"));
        ((EditText) activity.findViewById(R.id.pwd_et)).setText("new12345");
        ((EditText) activity.findViewById(R.id.sure_pwd_et)).setText("new12345");
        Backend.tap(activity.findViewById(R.id.retrivepwd_sumit));

        assertTrue("the server takes the new password", AppRunner.waitFor(activity::isFinishing, 10000));
        // The reply's code must be "0" for a login with the new password. The old password is not
        // tried.
        JsonObject login = Backend.post("loginPassword", null, "mobile", "13800020003", "password", "new12345");
        assertEquals("0", login.get("code").getAsString());
    }
}
