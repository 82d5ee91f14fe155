package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods detail (Taobao): the list's goods, the server's record of it, and the favourite. */
@RunWith(RobolectricTestRunner.class)
public class ShopTaobaoInfoactivityTest {

    @Test
    public void showsTheGoodsAndCollectsIt() throws Exception {
        GoodsServer.start();
        String token = GoodsServer.login("13700000011");
        HashMap good = GoodsServer.goods("11");
        String id = String.valueOf(good.get("origin_id"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopTaobaoInfoactivity.class).putExtra("good", good);
        ShopTaobaoInfoactivity activity = AppRunner.launch(intent);
        assertTrue(((TextView) activity.findViewById(R.id.goodName)).getText().toString().contains(String.valueOf(good.get("title"))));
        assertEquals(String.valueOf(good.get("coupon_price")), ((TextView) activity.findViewById(R.id.shopinfo_jiage_x)).getText().toString());

        // The record (message 1) stores the commission rate, which the favourite needs.
        TextView collect = activity.findViewById(R.id._colletion_txt);
        assertTrue("the collect state arrives", AppRunner.waitFor(() -> "收藏".contentEquals(collect.getText()), 10000));
        assertEquals("自购省¥" + good.get("commission_money"), ((TextView) activity.findViewById(R.id.zigou_zhuan)).getText().toString());

        activity.findViewById(R.id._colletion_layout).performClick();
        assertTrue("the server collected it", AppRunner.waitFor(() -> "已收藏".contentEquals(collect.getText()), 10000));
        HashMap state = (HashMap) GoodsServer.post("commissionUrl", token, "origin_id", id, "status", "2").get("data");
        assertEquals("1", state.get("collectStatus"));
    }
}
