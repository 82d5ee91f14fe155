/*
 * A single Robolectric test of order recovery. It reads the user's newest own order from the
 * Backend and waits for the server's rules text on FindOrderActivity. It then enters the order's
 * trade_id, taps search and checks that the started intent carries it as "orderid". Finally it
 * launches that intent and waits for FindOrderResultActivity to show the order's title and id.
 */
package com.by.yuquan.app.myselft.myorder;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Find an order: the rules of the server, then the order found by its number. */
@RunWith(RobolectricTestRunner.class)
public class FindOrderActivityTest {

    @Test
    public void findsTheOrderByItsNumber() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        // Type "1" with order_status "all" lists own orders; the first one on page 1 is used, so
        // its trade_id surely exists on the server.
        JsonObject order = Backend.items(Backend.post("orders", token, "type", "1", "page", "1", "order_status", "all"))
                .get(0).getAsJsonObject();

        FindOrderActivity page = AppRunner.launch(FindOrderActivity.class);
        assertTrue("the recovery rules come from the server", AppRunner.waitFor(
                () -> AppRunner.texts(page.getWindow().getDecorView()).contains("订单找回说明"), 10000));
        ((EditText) page.findViewById(R.id.search_eit)).setText(order.get("trade_id").getAsString());
        Backend.tap(page.findViewById(R.id.search_layout));
        // The started intent is read at once without polling, so the search tap must start the
        // result screen right away.
        Intent next = AppRunner.nextStarted();
        assertEquals(order.get("trade_id").getAsString(), next.getStringExtra("orderid"));

        FindOrderResultActivity result = AppRunner.launch(next);
        TextView title = result.findViewById(R.id.goodName);
        // The title is polled because it fills in after the result request. The id is compared
        // directly afterwards, once that answer is in.
        assertTrue("the order the server found is shown", AppRunner.waitFor(
                () -> order.get("title").getAsString().equals(title.getText().toString()), 10000));
        assertEquals(order.get("trade_id").getAsString(), ((TextView) result.findViewById(R.id.order_id_txt)).getText().toString());
    }
}
