/*
 * Works out the slot for the current hour and asks limitedTimeGoodsUrl for that slot's first
 * goods. It then launches the limited-time screen, waits for that title and checks that a tap on
 * it starts the detail screen for the goods' type.
 */
package com.by.yuquan.app.home;

import android.view.View;

import com.by.yuquan.app.AppRunner;

import com.google.gson.JsonElement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topic list: the limited-time sale opens on the slot of the current hour and lists its goods. */
@RunWith(RobolectricTestRunner.class)
public class LimitedTimeActivityTest {

    @Test
    public void listsTheGoodsOfTheCurrentSlot() throws Exception {
        HomeServer.start();
        int hour = new Date().getHours();
        // Uses the same hour thresholds as the home flash-sale test: hour 9 gives 6, 11 gives 7,
        // 21 gives 10. The screen is expected to open on this slot, so the form sends it as time.
        String slot = hour < 10 ? "6" : hour < 12 ? "7" : hour < 15 ? "8" : hour < 20 ? "9" : "10";
        JsonElement goods = HomeServer.goods(HomeServer.post("limitedTimeGoodsUrl", "time", slot, "page", "1")).get(0);
        final String first = goods.getAsJsonObject().get("title").getAsString();

        LimitedTimeActivity activity = AppRunner.launch(LimitedTimeActivity.class);
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first goods of the slot shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
        assertEquals(HomeServer.detailOf(goods), HomeServer.tapGoods(root, first).getComponent().getClassName());
    }
}
