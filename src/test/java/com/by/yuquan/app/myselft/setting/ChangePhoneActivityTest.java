/*
 * Reaches the change-phone screen through the settings button, then submits twice. The first
 * submit uses a wrong code, which must leave the screen open and show the server's refusal. The
 * second uses the code the server sent. After success, both the stored profile and the server hold
 * the new number, and logging in with it returns the original uid.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.widget.EditText;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, 修改手机号: a code sent to the present phone moves the account to the new phone. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    @Test
    public void theRightCodeMovesTheAccountToTheNewPhoneAndAWrongOneIsRefused() throws Exception {
        Backend.start();
        JsonObject me = Backend.loginAs("13800040011");
        SettingMainActivity settings = AppRunner.launch(SettingMainActivity.class);
        Backend.tap(settings.findViewById(R.id.chagedPhone));
        // The intent the settings tap started is checked for its target class and then launched
        // directly.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), next.getComponent().getClassName());
        ChangePhoneActivity activity = AppRunner.launch(next);

        ((EditText) activity.findViewById(R.id.userOldPhone)).setText("13800040011");
        Backend.tap(activity.findViewById(R.id.getYzmBtn));
        // The code is read only after the get-code tap, since that tap is what sends it.
        String code = Backend.sentCode("13800040011");
        ((EditText) activity.findViewById(R.id.userNewPhone)).setText("13800040012");

        ((EditText) activity.findViewById(R.id.userYZM)).setText(code.substring(1) + (code.charAt(0) == '9' ? '0' : '9'));
        Backend.tap(activity.findViewById(R.id.submit));
        assertTrue("the server's refusal shows", AppRunner.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A refused code must keep the screen open, with both phones still filled in for the
        // retry.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.userYZM)).setText(code);
        Backend.tap(activity.findViewById(R.id.submit));
        assertTrue("the server takes the new phone", AppRunner.waitFor(activity::isFinishing, 10000));
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // The stored USERINFO preference must already carry the new number when the screen
        // finishes.
        assertTrue(String.valueOf(SharedPrefs.get(activity, "USERINFO", "")).contains("13800040012"));
        assertEquals("13800040012", Backend.post("userInfo", me.get("token").getAsString()).getAsJsonObject("data").get("mobile").getAsString());
        // A fresh login with the new phone must return the same uid, which shows the account moved
        // rather than a new one being made.
        assertEquals("the new phone logs in to the same account", me.get("uid").getAsString(), Backend.loginAs("13800040012").get("uid").getAsString());
    }
}
