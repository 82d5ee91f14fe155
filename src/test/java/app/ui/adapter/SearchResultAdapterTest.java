/*
 * The test logs a user in on the local backend and fetches the top list directly with the returned
 * token, so it knows the expected goods. It then opens MyOrderMainActivity with order_type 0 and
 * waits for its recommendation list to fill. The first row is compared with the first two goods. A
 * click on the row's right half must start the Taobao detail for the second goods.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.myselft.myorder.MyOrderMainActivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * "Guess you like" below the orders: the server's top list (Taobao and Tmall goods) two goods a row;
 * a tap opens the goods and leaves the orders.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultAdapterTest {

    @Test
    public void listsTheTopGoodsTwoARow() throws Exception {
        Backend.start();
        // The login answer is JSON; its token authorises the direct post of the top list.
        String token = Backend.loginAs("13700050051").get("token").getAsString();
        JsonArray top = Backend.post("topListUrl", token).getAsJsonArray("data");
        JsonObject first = top.get(0).getAsJsonObject(), second = top.get(1).getAsJsonObject();
        for (JsonElement g : top) { // every row opens the Taobao detail: the list holds Taobao and Tmall goods
            assertTrue(g.getAsJsonObject().get("type").getAsString(), "11,12".contains(g.getAsJsonObject().get("type").getAsString()));
        }

        MyOrderMainActivity activity = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MyOrderMainActivity.class)
                .putExtra("order_type", 0));
        ListView list = activity.findViewById(R.id.shop_tuijian_listview);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        // Rows are the goods count rounded up by half: 5 goods give (5 + 1) / 2 = 3 rows, the last
        // holding a single goods.
        assertEquals((top.size() + 1) / 2, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        assertEquals(first.get("title").getAsString(), ((TextView) row.findViewById(R.id.search_result_title)).getText().toString());
        assertEquals(second.get("title").getAsString(), ((TextView) row.findViewById(R.id.search_result_title_1)).getText().toString());
        // The price field shows zk_final_price with a ¥ prefix.
        assertEquals("¥" + first.get("zk_final_price").getAsString(), ((TextView) row.findViewById(R.id.search_result_yj)).getText().toString());

        // The right half of row 0 holds the second goods, so the detail is compared against
        // second.
        row.findViewById(R.id.search_result_right_layout).performClick();
        Intent detail = AppRunner.nextStarted();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the goods as a serializable HashMap under the "good" extra.
        assertEquals(second.get("title").getAsString(), ((HashMap) detail.getSerializableExtra("good")).get("title"));
        // Opening the detail also finishes the orders screen.
        assertTrue(activity.isFinishing());
    }
}
