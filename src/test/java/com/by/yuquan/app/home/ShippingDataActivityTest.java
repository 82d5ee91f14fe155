/*
 * Opens the remote-area shipping screen through its /areamail route. It waits for the first goods
 * searchByOrderUrl gives for page 1 with type 0 and order 0, then checks that a tap on it starts
 * the detail screen for that goods' type.
 */
package com.by.yuquan.app.home;

import android.app.Activity;
import android.view.View;

import com.by.yuquan.app.AppRunner;

import com.google.gson.JsonElement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topic list: remote-area free shipping, opened by its route, lists the server's goods in default order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShippingDataActivityTest {

    @Test
    public void listsTheGoods() throws Exception {
        HomeServer.start();
        JsonElement goods = HomeServer.goods(HomeServer.post("searchByOrderUrl", "page", "1", "type", "0", "order", "0")).get(0);
        final String first = goods.getAsJsonObject().get("title").getAsString();

        Activity activity = FragmentHost.openRoute("/areamail", "偏远地区包邮");
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first goods shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
        // tapGoods matches only visible text views and clicks their first clickable ancestor;
        // detailOf reads the goods' type field to name the screen expected to start.
        assertEquals(HomeServer.detailOf(goods), HomeServer.tapGoods(root, first).getComponent().getClassName());
    }
}
