/*
 * Fills the add-account form: it requests a code, enters name and account, types the code the
 * backend recorded as sent, and submits. Success needs three things: the screen closes with the
 * success toast, the server's userInfo names the account, and the profile stored locally under
 * "USERINFO" names it too. Together these check both the remote write and the profile refresh.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.widget.EditText;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdrawal account: adding the Alipay account to withdraw to, confirmed by an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AddAccountNumberActivityTest {

    @Test
    public void addsTheAccountAndRefreshesTheProfile() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800110001").get("token").getAsString();
        AddAccountNumberActivity activity = AppRunner.launch(AddAccountNumberActivity.class);
        // The tap has to come first, because it makes the backend send the code that sentCode
        // reads back into the form.
        Backend.tap(activity.findViewById(R.id.getYzmBtn));
        ((EditText) activity.findViewById(R.id.zfb_username)).setText("王五");
        ((EditText) activity.findViewById(R.id.zfb_number)).setText("wangwu@example.com");
        ((EditText) activity.findViewById(R.id.userYZM)).setText(Backend.sentCode("13800110001"));
        Backend.tap(activity.findViewById(R.id.submit));

        assertTrue(AppRunner.waitFor(activity::isFinishing, 10000));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The server side is checked with the token from the login above. The next assertion reads
        // the app's stored copy instead.
        assertEquals("wangwu@example.com", Backend.post("userInfo", token).getAsJsonObject("data").get("withdraw_to").getAsString());
        assertTrue("the stored profile names the new account",
                String.valueOf(SharedPrefs.get(activity, "USERINFO", "")).contains("wangwu@example.com"));
    }
}
