/*
 * Takes the first entry of the server's type "1" list for the user. It waits until the detail
 * screen shows both that entry's credit4 amount and the 订单结算 label.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Balance details: the settled rebates credited to the balance, as the server lists them. */
@RunWith(RobolectricTestRunner.class)
public class ExtractcashDetailedActivityTest {

    @Test
    public void listsTheBalanceIncomes() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        // Only the first item of page 1 is compared, because it is listed without any scrolling.
        JsonObject first = Backend.items(Backend.post("typedList", token, "page", "1", "type", "1")).get(0).getAsJsonObject();

        ExtractcashDetailedActivity activity = AppRunner.launch(ExtractcashDetailedActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains(first.get("credit4").getAsString())
                && AppRunner.texts(root).contains("订单结算"), 10000));
    }
}
