/*
 * Feeds one notification payload to two push entry points, the MiPushActivity started with it as
 * its "body" extra and the vivo receiver's click callback, and checks where each sends the user. A
 * stored USERINFO with a uid counts as logged in and leads to MyMsgDetailListActivity with the
 * payload's extra type; without it the vivo click opens WxLoginActivity.
 */
package com.by.yuquan.app.jpush;

import android.app.Application;
import android.content.Intent;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgDetailListActivity;
import com.vivo.push.model.UPSNotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Push: a tapped notification opens the message list of its type, or the login for a guest. */
@RunWith(RobolectricTestRunner.class)
public class PushEntriesTest {

    /**
     * The "extra.type" value "2" is what the message list must receive as its "type" extra.
     */
    private static final String BODY = "{\"msg_id\":\"m1\",\"body\":{\"title\":\"收益到账通知\",\"text\":\"已结算\"},\"extra\":{\"type\":\"2\"}}";

    @Test
    public void vendorChannelClickOpensTheMessagesOfItsType() {
        Application app = RuntimeEnvironment.getApplication();
        // Storing a uid under USERINFO makes the user logged in for the click handling.
        SharedPrefs.put(app, "USERINFO", "{\"uid\":\"10001\"}");
        Intent intent = new Intent(app, MiPushActivity.class);
        intent.putExtra("body", BODY);
        // Only onCreate runs; it must start the next screen and finish by itself.
        MiPushActivity activity = Robolectric.buildActivity(MiPushActivity.class, intent).create().get();

        Intent next = AppRunner.nextStarted();
        assertEquals(MyMsgDetailListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));
        // The activity only forwards the tap, so it closes once the next screen is started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vivoClickSendsAGuestToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        UPSNotificationMessage msg = new UPSNotificationMessage();
        msg.setSkipContent(BODY);
        // No USERINFO is stored yet, so this click is from a guest.
        new VivoPushMessageReceiverImpl().onNotificationMessageClicked(app, msg);
        assertEquals(WxLoginActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());

        // After a uid is stored, the same message goes to its message list instead of the login.
        SharedPrefs.put(app, "USERINFO", "{\"uid\":\"10001\"}");
        new VivoPushMessageReceiverImpl().onNotificationMessageClicked(app, msg);
        Intent next = AppRunner.nextStarted();
        assertEquals(MyMsgDetailListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));
    }
}
