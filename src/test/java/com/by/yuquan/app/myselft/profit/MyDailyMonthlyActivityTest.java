/*
 * Checks that the daily report screen, opened with reportType self, shows the first row the server
 * returns for a day query. The test logs in and asks the server for the day rows with types 1. It
 * takes the first of them as today's row, then launches the screen and waits for that row's
 * date_title text to appear anywhere in its window.
 */
package com.by.yuquan.app.myselft.profit;

import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Daily profit report: today's row of the user's own orders as the server sums it. */
@RunWith(RobolectricTestRunner.class)
public class MyDailyMonthlyActivityTest {

    @Test
    public void showsTodaysRow() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        // The first item of the answer is taken as today's row, so the check depends on the server
        // listing today first.
        JsonObject today = Backend.items(Backend.post("byDate", token, "type", "day", "types", "1")).get(0).getAsJsonObject();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDailyMonthlyActivity.class);
        intent.putExtra("reportType", "self");
        MyDailyMonthlyActivity activity = AppRunner.launch(intent);
        View root = activity.getWindow().getDecorView();
        assertTrue("the row for today shows", AppRunner.waitFor(() -> AppRunner.texts(root).contains(today.get("date_title").getAsString()), 10000));
    }
}
