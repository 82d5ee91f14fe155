/*
 * Robolectric tests open the JD goods detail with a goods taken from the local server's type-21
 * list. The first test reads the shop and the short buy link straight from the server, then checks
 * the screen shows that shop and starts an intent carrying that link when the coupon row is
 * tapped. The second test drives the activity through leaving and returning, then counts the tab
 * bar's tabs.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods detail (JD): the shop of the goods, and buying through the JD link the server made. */
@RunWith(RobolectricTestRunner.class)
public class ShopJingDongInfoactivityTest {

    @Test
    public void showsTheShopAndBuysThroughTheJdLink() throws Exception {
        GoodsServer.start();
        String token = GoodsServer.login("13700000021");
        HashMap good = GoodsServer.goods("21");
        String id = String.valueOf(good.get("origin_id"));
        String shop = String.valueOf(((HashMap) GoodsServer.post("itemStatsUrl", null, "item_id", id).get("data")).get("shop"));
        // The buy link is requested with the logged-in token and an empty coupon_url; its shortURL
        // is the value the started intent must carry.
        String link = String.valueOf(((HashMap) GoodsServer.post("couponRequestUrl", token, "item_id", id, "coupon_url", "").get("data")).get("shortURL"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopJingDongInfoactivity.class).putExtra("good", good);
        ShopJingDongInfoactivity activity = AppRunner.launch(intent);
        TextView shopName = activity.findViewById(R.id.shopName);
        assertTrue("the shop arrives", AppRunner.waitFor(() -> shop.contentEquals(shopName.getText()), 10000));

        // A one-element array lets the lambda keep the started intent, since a lambda may only
        // capture effectively final locals.
        Intent[] opened = {null};
        assertTrue("the JD link opens", AppRunner.waitFor(() -> {
            // The click is repeated on every poll until an intent is started; nextStarted is taken
            // once per poll, so a found intent is kept in opened[0] rather than asked for again.
            activity.findViewById(R.id.onGetYhqLayout).performClick();
            Intent next = AppRunner.nextStarted();
            if (next != null) opened[0] = next;
            return opened[0] != null;
        }, 10000));
        assertEquals(link, opened[0].getStringExtra("url"));
    }

    /** Back on the detail after another app was in front, the tab bar holds its two tabs once. */
    @Test
    public void comingBackKeepsTheTwoTabs() throws Exception {
        GoodsServer.start();
        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopJingDongInfoactivity.class).putExtra("good", GoodsServer.goods("21"));
        // The pause, stop, restart and resume steps follow another app coming to the front and
        // leaving again.
        ShopJingDongInfoactivity activity = Robolectric.buildActivity(ShopJingDongInfoactivity.class, intent)
                .setup().pause().stop().restart().resume().get();
        // Answers requested on return are let in before counting, so a tab added a second time
        // would push the count above 2.
        AppRunner.letAnswersArrive();
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.shopinfo_tablayout)).getTabCount());
    }
}
