/*
 * Signs a test user in on the local goods server, fetches that user's certificate data directly,
 * then launches the equity screen and checks that its nickname and level labels show the same
 * values once they arrive.
 */
package com.by.yuquan.app.equity;

import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.GoodsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Equity centre: the user's level and the conditions of the next one, as the server counts them. */
@RunWith(RobolectricTestRunner.class)
public class EquityCenterActivityTest {

    @Test
    public void showsTheUsersLevel() throws Exception {
        GoodsServer.start();
        String token = GoodsServer.login("13800138000");
        HashMap level = (HashMap) GoodsServer.post("certificate", token).get("data");

        EquityCenterActivity activity = AppRunner.launch(EquityCenterActivity.class);
        TextView nickName = activity.findViewById(R.id.tv_nickName);
        // The screen fills the nickname asynchronously, so the test polls for non-empty text
        // before comparing.
        assertTrue("the level arrives", AppRunner.waitFor(() -> nickName.getText().length() > 0, 10000));
        assertEquals(String.valueOf(level.get("nickname")), nickName.getText().toString());
        // The level label is the fixed prefix followed by the server's lv_name.
        assertEquals("我的等级:" + level.get("lv_name"), ((TextView) activity.findViewById(R.id.tv_level)).getText().toString());
    }
}
