/*
 * Drives five settings screens and, once each reports its outcome by toast, reads the account back
 * from the server to confirm the change landed. Each test logs in with a different phone number,
 * so one test's changes never reach another's account. The screens that need an SMS code get it
 * from Backend.sentCode, and only after their get-code button is tapped, so that tap must come
 * first.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings screens that change the account at the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Returns the data object of the userInfo answer, which is the account as the server now holds
     * it, for comparing after a screen submits.
     */
    private static JsonObject profile(String token) throws Exception {
        return Backend.post("userInfo", token).getAsJsonObject("data");
    }

    @Test
    public void changesTheWeChatNumber() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800090001").get("token").getAsString();
        WeixNumberActivity activity = AppRunner.launch(WeixNumberActivity.class);
        ((EditText) activity.findViewById(R.id.weixNumber)).setText("my_wx_2024");
        Backend.tap(activity.findViewById(R.id.submit));
        assertTrue(AppRunner.waitFor(() -> "微信号修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("my_wx_2024", profile(token).get("wx_number").getAsString());
    }

    @Test
    public void changesTheRealName() throws Exception {
        Backend.start();
        JsonObject me = Backend.loginAs("13800090002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeRealNameActivity.class);
        // The screen is handed the current name under the extra key nackname.
        intent.putExtra("nackname", me.get("nickname").getAsString());
        ChangeRealNameActivity activity = AppRunner.launch(intent);
        ((EditText) activity.findViewById(R.id.userRealName)).setText("张三");
        Backend.tap(activity.findViewById(R.id.submit));
        assertTrue(AppRunner.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("张三", profile(me.get("token").getAsString()).get("realname").getAsString());
    }

    @Test
    public void bindsTheAlipayAccountWithTheSmsCode() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800090003").get("token").getAsString();
        // The settings screen is built by hand after a process-state reset, so the test can pause
        // it while the binding screen is in front and resume it afterwards.
        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        ActivityController<SettingMainActivity> settings = Robolectric.buildActivity(SettingMainActivity.class).setup();
        TextView state = settings.get().findViewById(R.id.bingding_zfb_txt);
        // The account starts unbound, and waiting for this text also means the profile load has
        // finished before the tap.
        assertTrue(AppRunner.waitFor(() -> "未绑定".equals(state.getText().toString()), 10000));
        Backend.tap(settings.get().findViewById(R.id.bingding_zfb_layout));
        // The tap only records the started intent. The binding screen is launched from it after
        // settings is paused and stopped, as when settings goes to the back.
        Intent binding = AppRunner.nextStarted();
        settings.pause().stop();
        BindingZfbActivity activity = AppRunner.launch(binding);
        ((EditText) activity.findViewById(R.id.userPhone)).setText("13800090003");
        Backend.tap(activity.findViewById(R.id.getYzmBtn));
        ((EditText) activity.findViewById(R.id.zfb_username)).setText("李四");
        ((EditText) activity.findViewById(R.id.zfb_number)).setText("lisi@example.com");
        ((EditText) activity.findViewById(R.id.userYZM)).setText(Backend.sentCode("13800090003"));
        Backend.tap(activity.findViewById(R.id.submit));
        assertTrue(AppRunner.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("lisi@example.com", profile(token).get("withdraw_to").getAsString());
        settings.restart().resume(); // back on the settings screen
        // Restarting and resuming let the settings screen reload the profile, and the bound
        // account and real name shown here come from that reload.
        TextView account = settings.get().findViewById(R.id.zfbNumber_text);
        assertTrue("settings show the bound account", AppRunner.waitFor(() -> "lisi@example.com".equals(account.getText().toString()), 10000));
        // Once the account text has matched, the binding state and the real name from the same
        // reload are read without waiting.
        assertEquals("已绑定", state.getText().toString());
        assertEquals("李四", ((TextView) settings.get().findViewById(R.id.realname_text)).getText().toString());
    }

    @Test
    public void changesThePasswordWithTheSmsCode() throws Exception {
        Backend.start();
        Backend.loginAs("13800090004");
        ChangePWDActivity activity = AppRunner.launch(ChangePWDActivity.class);
        // The phone field is filled from the logged-in account before any input, so the code goes
        // to that number.
        assertEquals("13800090004", ((TextView) activity.findViewById(R.id.userPhone)).getText().toString());
        Backend.tap(activity.findViewById(R.id.getYzmBtn));
        ((EditText) activity.findViewById(R.id.userYZM)).setText(Backend.sentCode("13800090004"));
        ((EditText) activity.findViewById(R.id.userNewPWD)).setText("newpass1");
        Backend.tap(activity.findViewById(R.id.submit));
        assertTrue(AppRunner.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The test treats code 0 from a password login with the new password as proof that the
        // server took the change.
        assertEquals("0", Backend.post("loginPassword", null, "mobile", "13800090004", "password", "newpass1").get("code").getAsString());
    }

    @Test
    public void hidesTheProfileFromOthers() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800090005").get("token").getAsString();
        PrivacySettingsActivity activity = AppRunner.launch(PrivacySettingsActivity.class);
        // Waits 500 ms before reading the switch, so its state is read after the screen's start-up
        // work has run.
        AppRunner.settle(500);
        CompoundButton hideUser = activity.findViewById(R.id.sb_ios_grxxyc);
        assertFalse("shown by default", hideUser.isChecked());
        Backend.tap(hideUser);
        assertTrue(AppRunner.waitFor(() -> {
            try {
                // Any failed request counts as not yet, so the poll keeps trying until the limit
                // instead of ending the test. if_show_user 0 is the hidden state being waited for.
                return "0".equals(Backend.post("counts", token).getAsJsonObject("data").get("if_show_user").getAsString());
            } catch (Exception e) {
                return false;
            }
        }, 10000));
    }
}
