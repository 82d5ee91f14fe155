/*
 * Robolectric tests open the goods share screen with a goods map from the local API server's list
 * and compare its text rows with answers fetched from that same server. Each test starts the
 * server, logs in its own mobile so a token is stored, picks a goods by platform type, then
 * launches the screen with the goods under "obj" and type 1.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Share: the goods share screen builds its text rows from the goods and the user's download link. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivity_2Test {

    @Test
    public void showsTheOrderAddressAndTheUsersDownloadLink() throws Exception {
        GoodsServer.start();
        String token = GoodsServer.login("13900139002");
        HashMap good = GoodsServer.goods("31");
        // The expected link is read from the server's "address" answer with this user's token, so
        // the test compares against what the server gives this user rather than a fixed string.
        String download = String.valueOf(((HashMap) GoodsServer.post("address", token).get("data")).get("downloadUrl"));

        // As the PDD detail page opens the share screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity_2.class)
                .putExtra("obj", good).putExtra("type", 1);
        ShareActivity_2 activity = AppRunner.launch(intent);
        TextView downloadPath = activity.findViewById(R.id.downloadpath_txt);
        // The download row fills from a server answer, so it is polled for up to 10000 ms instead
        // of read right after launch.
        assertTrue("the user's link arrives", AppRunner.waitFor(() -> download.contentEquals(downloadPath.getText()), 10000));
        assertEquals("【下单地址】 " + good.get("web_coupon_url"), ((TextView) activity.findViewById(R.id.tishi)).getText().toString());
    }

    /** A Taobao goods is shared with the configured text, which holds the goods' password. */
    @Test
    public void showsTheTaobaoPasswordInTheConfiguredText() throws Exception {
        GoodsServer.start();
        String token = GoodsServer.login("13900139003");
        HashMap good = GoodsServer.goods("11");
        // the configuration the splash loads
        AppApplication.configMap = (HashMap) ((HashMap) GoodsServer.post("byNamePath", token, "name", "user-config").get("data")).get("user-config");

        // configMap is set before the launch so the screen can find the configured text when it
        // builds its rows.
        ShareActivity_2 activity = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), ShareActivity_2.class)
                .putExtra("obj", good).putExtra("type", 1));
        String text = ((TextView) activity.findViewById(R.id.tishi)).getText().toString();
        // The text must hold the goods' tbk_pwd and contain no "{" at all; the text itself is the
        // assertion message, so a failure prints what the screen showed.
        assertTrue(text, text.contains(String.valueOf(good.get("tbk_pwd"))) && !text.contains("{"));
    }
}
