package com.bycc.loadmorewrapper;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.myselft.MyCollectionActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The favourites list pages through the load-more footer: the first page is asked for when the
 * footer first shows, the next one when the list is scrolled to the footer again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadMoreWrapperTest {

    @Test
    public void favouritesArriveThroughTheFooter() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800070001").get("token").getAsString();
        int favourites = 0;
        for (int page = 1; page <= 2 && favourites < 25; page++) {
            JsonArray goods = Backend.post("sortedPageUrl", token, "page", String.valueOf(page))
                    .getAsJsonObject("data").getAsJsonArray("data");
            for (JsonElement g : goods) {
                if (favourites == 25) break;
                String id = ((JsonObject) g).get("origin_id").getAsString();
                Backend.post("commissionUrl", token, "origin_id", id, "status", "1");
                favourites++;
            }
        }
        assertEquals(25, favourites);

        MyCollectionActivity activity = AppRunner.launch(
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        RecyclerView list = activity.findViewById(R.id.collection_listview);
        // page 1 (20 rows) plus the footer row
        assertTrue("first page", AppRunner.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == 21, 10000));
        assertTrue(list.getAdapter() instanceof LoadMoreAdapter);

        list.scrollToPosition(20);
        assertTrue("second page after scrolling to the footer",
                AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 26, 10000));
    }
}
