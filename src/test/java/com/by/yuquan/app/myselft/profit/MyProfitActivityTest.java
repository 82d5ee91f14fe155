/*
 * Checks the profit screen against figures fetched straight from the server under the same login.
 * One test compares the first list row's estimated income with the self part of the server's today
 * record. It then compares four header amounts with matching fields of the user profile. The other
 * test rebuilds the screen through a recreate and checks that the third fragment still shows the
 * monthly label.
 */
package com.by.yuquan.app.myselft.profit;

import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Profit: the user's balance, total, withdrawn and unsettled amounts, and today's estimated income, as the server sums them. */
@RunWith(RobolectricTestRunner.class)
public class MyProfitActivityTest {

    @Test
    public void showsTodaysIncome() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        JsonObject today = Backend.post("typeRecord", token, "type", "today").getAsJsonObject("data");
        String self = today.getAsJsonObject("self").get("all_income").getAsString();

        MyProfitActivity activity = AppRunner.launch(MyProfitActivity.class);
        assertTrue("the user's own row shows the server's sum", AppRunner.waitFor(() -> {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                    activity.getWindow().getDecorView().findViewById(R.id.rv_listview);
            // Until the adapter has bound a row there is nothing to read, so the poll answers
            // false and keeps waiting rather than failing.
            if (list == null || list.getChildCount() < 1) {
                return false;
            }
            String first = ((TextView) list.getChildAt(0).findViewById(R.id.tv_ygsy_value)).getText().toString();
            return self.equals(first);
        }, 10000));
        JsonObject me = Backend.post("userInfo", token).getAsJsonObject("data");
        // views and keys are parallel arrays, so tv_ktxye_value pairs with credit3 and so on
        // through four entries, and the two must change together.
        int[] views = {R.id.tv_ktxye_value, R.id.tv_ljsy_value, R.id.tv_ytx_value, R.id.tv_djs_value};
        String[] keys = {"credit3", "total_price", "withdraw", "unliquidated"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(keys[i], me.get(keys[i]).getAsString(), ((TextView) activity.findViewById(views[i])).getText().toString());
        }
    }

    @Test
    public void theMonthTabKeepsItsPeriodAfterARotation() throws Exception {
        Backend.start();
        Backend.loginAs("13800138000");
        // Process state is reset before the activity is built by hand, since this test drives the
        // lifecycle itself instead of going through launch.
        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        ActivityController<MyProfitActivity> screen = Robolectric.buildActivity(MyProfitActivity.class).setup();
        // recreate destroys and rebuilds the activity and its fragments as a rotation does, which
        // is what the tab's period must survive.
        screen.recreate();
        // Index 2 is taken as the month tab, which relies on the fragment manager listing the tabs
        // in the order the screen adds them.
        android.view.View month = screen.get().getSupportFragmentManager().getFragments().get(2).getView();
        String monthly = screen.get().getString(R.string.my_profit_lsyb);
        assertTrue("the month tab shows monthly wording", AppRunner.waitFor(() -> {
            TextView label = month.findViewById(R.id.tv_lsrb);
            return label != null && monthly.equals(label.getText().toString());
        }, 10000));
    }
}
