/*
 * Sets up server-side state through direct Backend calls, then launches the favourites or
 * footprint screen. It polls the screen's rendered text for a goods title taken from that same
 * server. The first two tests read their titles back from list replies, so they hold for whatever
 * goods the backend returns first. The third lists a footprint, goes offline and taps the row to
 * check that a failed fetch still dismisses the dialog.
 */
package com.by.yuquan.app.myselft;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Favourites and footprints: the goods the server keeps for the user are listed. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void listsTheFavouriteGoods() throws Exception {
        Backend.start();
        String seedToken = Backend.loginAs("13800138000").get("token").getAsString();
        // The first goods of a status "2" list, fetched with another user's token, supply the
        // origin_id to favourite and the title to look for.
        JsonObject goods = Backend.items(Backend.post("statusList", seedToken, "status", "2", "page", "1"))
                .get(0).getAsJsonObject();
        // This login comes last, so its user is the most recent login when the screen is launched.
        String me = Backend.loginAs("13800070001").get("token").getAsString();
        // The commissionUrl post with status "1" adds the goods for this user. The screen must
        // then list them by their title.
        Backend.post("commissionUrl", me, "origin_id", goods.get("origin_id").getAsString(), "status", "1");

        MyCollectionActivity activity = AppRunner.launch(MyCollectionActivity.class);
        View root = activity.getWindow().getDecorView();
        String title = goods.get("title").getAsString();
        assertTrue("the favourite is listed", AppRunner.waitFor(() -> AppRunner.texts(root).contains(title), 10000));
    }

    @Test
    public void listsTheFootprints() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        // The expected title comes from the same user's statusList reply, so the check does not
        // depend on any particular goods.
        JsonArray seen = Backend.items(Backend.post("statusList", token, "status", "2", "page", "1"));

        MyFootprintActivity activity = AppRunner.launch(MyFootprintActivity.class);
        View root = activity.getWindow().getDecorView();
        String title = seen.get(0).getAsJsonObject().get("title").getAsString();
        assertTrue("the goods seen are listed", AppRunner.waitFor(() -> AppRunner.texts(root).contains(title), 10000));
    }

    /** A row tapped while offline: its goods cannot be fetched, and the loading spinner goes away. */
    @Test
    public void anOfflineTapClosesTheSpinner() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800070002").get("token").getAsString();
        JsonObject goods = Backend.items(Backend.post("goodsListUrl", null, "type", "11", "page", "1")).get(0).getAsJsonObject();
        // A single relation post for a freshly logged-in user gives one footprint row. That is why
        // child 0 is clicked below.
        Backend.post("goodsRelationUrl", token, "from_id", "11", "goods_id", goods.get("origin_id").getAsString()); // seen once

        MyFootprintActivity activity = AppRunner.launch(MyFootprintActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains(goods.get("title").getAsString()), 10000));
        // The network is cut only after the row is listed, so only the request started by the tap
        // fails.
        AppRunner.online(false);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the rows' double-tap guard
        ((RecyclerView) activity.findViewById(R.id.myfootprint_listview)).getChildAt(0).performClick();
        // Settling lets the failed request's callback run. The latest dialog is the spinner the
        // tap opened, and it must no longer be showing.
        AppRunner.settle(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
