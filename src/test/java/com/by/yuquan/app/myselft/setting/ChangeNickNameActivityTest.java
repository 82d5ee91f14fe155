/*
 * Checks the nickname screen end to end. It must open with the logged-in nickname in its field.
 * After a new name is submitted the screen must finish and show its toast. The server's userInfo
 * must then return the new name, and the stored USERINFO preference must contain it.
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings: the nickname is changed at the server and in the stored profile. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNickNameActivityTest {

    @Test
    public void changesTheNickname() throws Exception {
        Backend.start();
        JsonObject me = Backend.loginAs("13800040001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeNickNameActivity.class);
        // Only an empty realname extra is passed, so the nickname in the field must come from the
        // logged-in account, which the next check compares with the login answer.
        intent.putExtra("realname", "");
        ChangeNickNameActivity activity = AppRunner.launch(intent);
        assertEquals(me.get("nickname").getAsString(), ((EditText) activity.findViewById(R.id.userNickName)).getText().toString());

        ((EditText) activity.findViewById(R.id.userNickName)).setText("小明");
        Backend.tap(activity.findViewById(R.id.submit));
        // The toast, the server profile and the stored preference are read only after the screen
        // finishes, the point at which the test expects every effect of the save to be in place.
        assertTrue("the server takes the name", AppRunner.waitFor(activity::isFinishing, 10000));
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", Backend.post("userInfo", me.get("token").getAsString()).getAsJsonObject("data").get("nickname").getAsString());
        assertTrue(String.valueOf(SharedPrefs.get(activity, "USERINFO", "")).contains("小明"));
    }
}
