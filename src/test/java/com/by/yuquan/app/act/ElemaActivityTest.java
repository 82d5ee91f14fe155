/*
 * Reads the user's share data straight from the goods server as the expected values, then opens
 * the campaign screen and waits until its code text contains ELEMA. Tapping the share button must
 * start the share sheet with a ShareMessage under the obj extra, whose images and description
 * match that data.
 */
package com.by.yuquan.app.act;

import android.content.Intent;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.shopinfo.GoodsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ele.me ("/elema"): 分享 hands the user's share poster and invite text to the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ElemaActivityTest {

    @Test
    public void shareOpensTheShareSheetWithTheServersPoster() throws Exception {
        GoodsServer.start();
        String token = GoodsServer.login("13900139015");
        // The raw answer map is read with the logged-in token; "img" is expected to be a list of
        // poster addresses.
        HashMap share = (HashMap) GoodsServer.post("shareData", token).get("data");
        ArrayList posters = (ArrayList) share.get("img");

        ElemaActivity activity = AppRunner.launch(ElemaActivity.class);
        TextView kouling = activity.findViewById(R.id.tv_kouling);
        assertTrue("the campaign's code shows", AppRunner.waitFor(() -> kouling.getText().toString().contains("ELEMA"), 10000));
        // The code text is the signal that the campaign data came in, so the short settle lets the
        // share answer land before the button is tapped.
        AppRunner.settle(500); // the share data arrives with it

        activity.findViewById(R.id.tv_share_buddy).performClick();
        Intent next = AppRunner.nextStarted();
        assertEquals(ShareActivity_3.class.getName(), next.getComponent().getClassName());
        ShareMessage message = (ShareMessage) next.getSerializableExtra("obj");
        // Only the last poster is expected, as a one-element list: with posters [a, b, c] the
        // message must hold [c]. An empty poster list would make the index -1 and throw.
        assertEquals(Collections.singletonList(posters.get(posters.size() - 1)), message.getImages());
        assertEquals(share.get("appDownDesc"), message.getDesc());
    }
}
