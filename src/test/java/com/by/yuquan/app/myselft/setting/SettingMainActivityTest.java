package com.by.yuquan.app.myselft.setting;

import android.widget.TextView;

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
import static org.junit.Assert.assertTrue;

/** Settings page: shows the profile the server holds; logging out clears the stored login. */
@RunWith(RobolectricTestRunner.class)
public class SettingMainActivityTest {

    @Test
    public void showsTheProfileAndLogsOut() throws Exception {
        Backend.start();
        JsonObject me = Backend.loginAs("13800040002");
        Backend.post("updateProfile", me.get("token").getAsString(), "nickname", "老王", "wx_number", "wang_wx");

        SettingMainActivity activity = AppRunner.launch(SettingMainActivity.class);
        TextView nickname = activity.findViewById(R.id.nicheng_text);
        assertTrue("the profile is reloaded from the server",
                AppRunner.waitFor(() -> "老王".equals(nickname.getText().toString()), 10000));
        assertEquals(me.get("uid").getAsString(), ((TextView) activity.findViewById(R.id.userid)).getText().toString());
        assertEquals("wang_wx", ((TextView) activity.findViewById(R.id.wxNumber_text)).getText().toString());
        assertEquals("未绑定", ((TextView) activity.findViewById(R.id.bingding_zfb_txt)).getText().toString());

        Backend.tap(activity.findViewById(R.id.exit_login));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPrefs.get(activity, "TOKEN", ""));
        assertTrue(activity.isFinishing());
    }
}
