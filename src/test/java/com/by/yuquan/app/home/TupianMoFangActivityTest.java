/*
 * Checks that the picture-cube list screen, launched with a category name and number as extras,
 * shows the goods the HomeServer returns for that category and that a tap on the first goods opens
 * its detail screen. The expected title is read from the server before the screen opens, so the
 * test follows whatever data the server holds.
 */
package com.by.yuquan.app.home;

import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.AppRunner;

import com.google.gson.JsonElement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topic list: a picture-cube entry lists the server's goods of its category under its name. */
@RunWith(RobolectricTestRunner.class)
public class TupianMoFangActivityTest {

    @Test
    public void listsTheGoodsOfTheCategory() throws Exception {
        HomeServer.start();
        // Page 1 of category 12 is fetched here; the same 12 is passed below as the "type" extra,
        // so the first goods of this answer is what the screen must show.
        JsonElement goods = HomeServer.goods(HomeServer.post("categoryGoodsUrl", "cid", "12", "page", "1")).get(0);
        final String first = goods.getAsJsonObject().get("title").getAsString();

        // the extras the picture cube's 数码用品 opens the list with
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TupianMoFangActivity.class);
        intent.putExtra("name", "数码用品");
        // The category goes in as an int, not a string.
        intent.putExtra("type", 12);
        TupianMoFangActivity activity = AppRunner.launch(intent);
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first goods of the category shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
        assertTrue(AppRunner.texts(root).contains("数码用品"));
        // HomeServer.detailOf picks the detail screen expected for this goods, and tapGoods
        // returns the Intent the tap on its title started.
        assertEquals(HomeServer.detailOf(goods), HomeServer.tapGoods(root, first).getComponent().getClassName());
    }
}
