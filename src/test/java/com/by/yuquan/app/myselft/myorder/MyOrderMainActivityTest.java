package com.by.yuquan.app.myselft.myorder;

import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Orders: the user's own orders and his team's orders, as the server lists them. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderMainActivityTest {

    @Test
    public void listsOwnOrders() throws Exception {
        assertListsNewestOrder("1", 0);
    }

    @Test
    public void listsTeamOrders() throws Exception {
        assertListsNewestOrder("2", 1);
    }

    /** The screen opened with orderType lists the newest order the server gives for serverType. */
    private static void assertListsNewestOrder(String serverType, int orderType) throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        JsonArray orders = Backend.items(Backend.post("orders", token, "type", serverType, "page", "1", "order_status", "all"));
        String tradeId = orders.get(0).getAsJsonObject().get("trade_id").getAsString();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderMainActivity.class);
        intent.putExtra("order_type", orderType);
        MyOrderMainActivity activity = AppRunner.launch(intent);
        View root = activity.getWindow().getDecorView();
        assertTrue("the newest order is listed", AppRunner.waitFor(() -> AppRunner.texts(root).contains("订单：" + tradeId), 10000));
    }
}
