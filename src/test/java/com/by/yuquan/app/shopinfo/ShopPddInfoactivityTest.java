/*
 * Robolectric tests open the PDD goods detail with a goods from the local server's type-31 list.
 * The first compares the bound prices with the server's own detail answer, then taps the favourite
 * and checks both the label and the server's record. The second sends a goods push payload to the
 * main tabs and launches the detail they start, expecting it to fill from the server given only
 * the id.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods detail (PDD): the server's detail of the goods is bound, and the favourite toggles. */
@RunWith(RobolectricTestRunner.class)
public class ShopPddInfoactivityTest {

    @Test
    public void bindsTheDetailAndCollectsIt() throws Exception {
        GoodsServer.start();
        String token = GoodsServer.login("13700000031");
        HashMap good = GoodsServer.goods("31");
        String id = String.valueOf(good.get("origin_id"));
        // The detail is fetched directly so the expected prices are whatever the server holds for
        // this id.
        HashMap detail = (HashMap) GoodsServer.post("itemInfoWUrl", token, "item_id", id).get("data");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopPddInfoactivity.class).putExtra("good", good);
        ShopPddInfoactivity activity = AppRunner.launch(intent);
        TextView collect = activity.findViewById(R.id._colletion_txt);
        // The pending answers are let in first; "收藏" is the label before the goods is collected.
        AppRunner.letAnswersArrive();
        assertEquals("收藏", collect.getText().toString());
        assertEquals(String.valueOf(detail.get("coupon_price")), ((TextView) activity.findViewById(R.id.shopinfo_jiage_x)).getText().toString());
        assertEquals("¥" + detail.get("zk_final_price"), ((TextView) activity.findViewById(R.id.shopinfo_jiage_y)).getText().toString());

        activity.findViewById(R.id._colletion_layout).performClick();
        assertTrue("the server collected it", AppRunner.waitFor(() -> "已收藏".contentEquals(collect.getText()), 10000));
        // The server's record, read with status "2", must show collectStatus "1", so the toggle is
        // checked at the server and not only in the label.
        HashMap state = (HashMap) GoodsServer.post("commissionUrl", token, "origin_id", id, "status", "2").get("data");
        assertEquals("1", state.get("collectStatus"));
    }

    /** A goods message on the main tabs opens the detail with the goods' id alone; the detail fills from the server. */
    @Test
    public void opensFromAGoodsMessageOnTheMainTabs() throws Exception {
        GoodsServer.start();
        // The "ysxy" flag is stored before the main tabs launch, so they start with it already
        // set.
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "ysxy", true);
        HashMap good = GoodsServer.goods("31");
        MainTabAcitivity tabs = AppRunner.launch(MainTabAcitivity.class);
        HashMap<String, String> extras = new HashMap<>();
        extras.put("goods_id", String.valueOf(good.get("origin_id")));
        extras.put("goods_type", "31");
        extras.put("msg_type", "1");

        // The extras hold only the goods id, type "31" and msg_type "1"; the detail the tabs start
        // is taken from nextStarted and launched.
        tabs.handlePushExtras(tabs, extras);
        ShopPddInfoactivity detail = AppRunner.launch(AppRunner.nextStarted());
        TextView price = detail.findViewById(R.id.shopinfo_jiage_x);
        assertTrue("the server's detail shows", AppRunner.waitFor(() -> String.valueOf(good.get("coupon_price")).contentEquals(price.getText()), 10000));
    }
}
