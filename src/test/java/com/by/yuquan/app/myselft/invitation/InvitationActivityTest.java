package com.by.yuquan.app.myselft.invitation;

import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Invitation: the user's own invite code and the invitation rules the server configures. */
@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {

    @Test
    public void showsTheInviteCodeAndTheRules() throws Exception {
        Backend.start();
        String code = Backend.loginAs("13800100001").get("invite_code").getAsString();
        InvitationActivity activity = AppRunner.launch(InvitationActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains(code)
                && AppRunner.texts(root).contains("邀请好友注册，好友下单你得奖励"), 10000));
    }
}
