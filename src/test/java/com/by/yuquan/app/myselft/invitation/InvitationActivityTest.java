/*
 * Robolectric tests of the invitation screen against the local Backend. One test checks that the
 * invite code from the login answer and a rule text both show. The other checks that the poster
 * banner's ViewPager moves on by one page when the main looper is idled through a long span.
 */
package com.by.yuquan.app.myselft.invitation;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invitation: the user's own invite code and the invitation rules the server configures. */
@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {

    @Test
    public void showsTheInviteCodeAndTheRules() throws Exception {
        Backend.start();
        // The invite code is read from the login answer, so the expected text is whatever the
        // server issued.
        String code = Backend.loginAs("13800100001").get("invite_code").getAsString();
        InvitationActivity activity = AppRunner.launch(InvitationActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains(code)
                && AppRunner.texts(root).contains("邀请好友注册，好友下单你得奖励"), 10000));
    }

    @Test
    public void thePosterBannerPlaysOnToTheNextPage() throws Exception {
        Backend.start();
        Backend.loginAs("13800100001");
        InvitationActivity activity = AppRunner.launch(InvitationActivity.class);
        View banner = activity.findViewById(R.id.banner);
        // The ViewPager is looked up inside the banner until it appears, before its current page
        // is read.
        assertTrue(AppRunner.waitFor(() -> banner.findViewById(R.id.viewPager) != null, 10000));
        ViewPager pager = banner.findViewById(R.id.viewPager);
        // The page before idling is recorded, so the check is relative and does not depend on the
        // starting index.
        int shown = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600)); // one auto-play interval
        // Exactly one step is expected over the idled span, not merely some movement.
        assertEquals(shown + 1, pager.getCurrentItem());
    }
}
