package com.by.yuquan.app.myselft;

import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Favourites and footprints: the goods the server keeps for the user are listed. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void listsTheFavouriteGoods() throws Exception {
        Backend.start();
        String seedToken = Backend.loginAs("13800138000").get("token").getAsString();
        JsonObject goods = Backend.items(Backend.post("statusList", seedToken, "status", "2", "page", "1"))
                .get(0).getAsJsonObject();
        String me = Backend.loginAs("13800070001").get("token").getAsString();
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
        JsonArray seen = Backend.items(Backend.post("statusList", token, "status", "2", "page", "1"));

        MyFootprintActivity activity = AppRunner.launch(MyFootprintActivity.class);
        View root = activity.getWindow().getDecorView();
        String title = seen.get(0).getAsJsonObject().get("title").getAsString();
        assertTrue("the goods seen are listed", AppRunner.waitFor(() -> AppRunner.texts(root).contains(title), 10000));
    }
}
