/*
 * Drives the invite-code binding screen against the local API server. Two users log in over HTTP,
 * and the second stays stored as the current login. The screen is then checked three ways: its
 * toast for an empty code, its finish and hand-off to the main tabs, and the referrer the server
 * reports afterwards.
 */
package com.by.yuquan.app.login;

import android.widget.EditText;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** After the first login a user binds the invite code of the one who invited him. */
@RunWith(RobolectricTestRunner.class)
public class BindInviteCodeActivityTest {

    @Test
    public void bindsTheInvitersCode() throws Exception {
        Backend.start();
        JsonObject inviter = Backend.loginAs("13800030001");
        // Logged in second, so the stored TOKEN, USERID and USERINFO are this user's and the
        // screen binds the code for him, not for the inviter.
        JsonObject me = Backend.loginAs("13800030002");

        BindInviteCodeActivity activity = AppRunner.launch(BindInviteCodeActivity.class);
        // A submit with the code field still empty must be answered by a toast.
        Backend.tap(activity.findViewById(R.id.submit));
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_invitecode)).setText(inviter.get("invite_code").getAsString());
        Backend.tap(activity.findViewById(R.id.submit));

        // The bind goes over HTTP asynchronously, so the test polls up to ten seconds for the
        // screen to finish itself.
        assertTrue("the server binds the code", AppRunner.waitFor(activity::isFinishing, 10000));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainTabAcitivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        // The server's own userInfo for this user's token proves the bind: its referrer_mobile
        // must be the inviter's mobile.
        JsonObject now = Backend.post("userInfo", me.get("token").getAsString()).getAsJsonObject("data");
        assertEquals("13800030001", now.get("referrer_mobile").getAsString());
        // The default FALSE makes a missing IsAgreeProtocol key fail the check as well.
        assertEquals(Boolean.TRUE, SharedPrefs.get(activity, "IsAgreeProtocol", Boolean.FALSE));
    }
}
