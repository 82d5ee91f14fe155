/*
 * Tests the WeChat login screen on two paths. In the first, the login button is tapped: nothing
 * happens until the agreement checkbox is ticked, and then the screen reports WeChat as not
 * installed. In the second, the screen is reached from elsewhere: a request made with a stored
 * token the server does not know is refused, this screen is opened, and the stored token is
 * cleared.
 */
package com.by.yuquan.app.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.myselft.MyCollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.config.LinkRouter;
import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;

/**
 * WeChat login: the agreement box gates it, and without WeChat on the device the screen says so; a
 * request the server refuses for want of a login (code 403) opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class WxLoginActivityTest {

    @Test
    public void weChatLoginReportsWeChatMissing() {
        Backend.start();
        WxLoginActivity activity = AppRunner.launch(WxLoginActivity.class);
        Backend.tap(activity.findViewById(R.id.btn_wxlogin));
        // The first tap, before the agreement box is ticked, only brings up the tip image.
        assertEquals("the agreement must be accepted first", View.VISIBLE, activity.findViewById(R.id.iv_agree_tip).getVisibility());

        Backend.tap(activity.findViewById(R.id.login_check));
        Backend.tap(activity.findViewById(R.id.btn_wxlogin));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestTheServerRefusesForWantOfALoginOpensThisScreen() {
        Backend.start();
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefs.put(app, "TOKEN", "a-login-the-server-does-not-know");
        SharedPrefs.put(app, "USERINFO", "{\"uid\":\"10001\"}");
        // LinkRouter opens the /collect route from a bare host activity. The intent it starts is
        // read back and launched by hand.
        LinkRouter.getInstance().openLink(AppRunner.launch(FragmentActivity.class), linked("/collect"));
        Intent favourites = AppRunner.nextStarted();
        assertEquals(MyCollectionActivity.class.getName(), favourites.getComponent().getClassName());
        AppRunner.launch(favourites); // the favourites ask the server, which answers 403

        // A one-slot array lets the lambda hand out the intent it polls for, since a lambda can
        // only capture effectively final locals.
        Intent[] next = {null};
        AppRunner.waitFor(() -> (next[0] = AppRunner.nextStarted()) != null, 10000);
        assertEquals(WxLoginActivity.class.getName(), next[0].getComponent().getClassName());
        // With an empty default, a TOKEN key that was removed passes just as one set to an empty
        // string does.
        assertEquals("the stored login is forgotten", "", SharedPrefs.get(app, "TOKEN", ""));
    }

    /**
     * Builds the Linked the router is given, which is routed by its url.
     */
    private static Linked linked(String url) {
        Linked linked = new Linked();
        linked.setUrl(url);
        linked.setType("");
        linked.setLabel("t");
        return linked;
    }
}
