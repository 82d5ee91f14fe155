/*
 * Checks that the profit record screen shows this month's bill as the server returns it for the
 * current year and month. The bill is a JSON object keyed by day, and each value is an array of
 * rebates. The test passes once any day key appears on screen together with its first rebate's
 * title, order amount and creation date, in the screen's own prefixed wording.
 */
package com.by.yuquan.app.myselft.profit;

import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/** Profit records: this month's settled rebates, grouped by day as the server bills them. */
@RunWith(RobolectricTestRunner.class)
public class ProfitRecordActivityTest {

    @Test
    public void showsThisMonthsBill() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added and January is sent as month 1.
        JsonObject bill = Backend.post("monthlyBill", token, "year", String.valueOf(now.get(Calendar.YEAR)),
                "month", String.valueOf(now.get(Calendar.MONTH) + 1)).getAsJsonObject("data");
        // An empty bill would leave the screen check with nothing to match, so the test stops here
        // first.
        assertTrue("the user has rebates settled this month", bill.size() > 0);

        ProfitRecordActivity activity = AppRunner.launch(ProfitRecordActivity.class);
        View root = activity.getWindow().getDecorView();
        // a day of the bill is shown as a group, followed by one of its rebates with its order's amount and date
        assertTrue(AppRunner.waitFor(() -> {
            String shown = AppRunner.texts(root);
            for (Map.Entry<String, com.google.gson.JsonElement> day : bill.entrySet()) {
                JsonObject rebate = day.getValue().getAsJsonArray().get(0).getAsJsonObject();
                // The creation date must also start with a four-digit year, a two-digit month and
                // a two-digit day joined by dashes and followed by a space. A shortened or
                // reformatted date fails the match even if the screen shows it.
                if (shown.contains(day.getKey()) && shown.contains(rebate.get("title").getAsString())
                        && shown.contains("订单金额¥" + rebate.get("price").getAsString()) && shown.contains("创建日：" + rebate.get("created_at").getAsString())
                        && rebate.get("created_at").getAsString().matches("\\d{4}-\\d\\d-\\d\\d .*")) {
                    return true;
                }
            }
            return false;
        }, 10000));
    }
}
