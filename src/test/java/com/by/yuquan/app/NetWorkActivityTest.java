/*
 * Launches the no-network page and checks both of its buttons. The refresh button starts out
 * selected. The settings button starts the wireless settings action and shows the no-connection
 * toast. A refresh click, made after the main looper idles, finishes the activity.
 */
package com.by.yuquan.app;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetWorkActivityTest {

    @Test
    public void refreshClosesThePageAndSettingsOpensWirelessSettings() {
        NetWorkActivity page = AppRunner.launch(NetWorkActivity.class);
        assertTrue(page.tvNetworkRefresh.isSelected());

        page.tvNetworkSettings.performClick();
        Intent next = AppRunner.nextStarted();
        assertEquals("android.settings.WIRELESS_SETTINGS", next.getAction());
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle(); // clicks are taken one per frame
        page.tvNetworkRefresh.performClick();
        assertTrue(page.isFinishing());
    }
}
