/*
 * Opens the one-cent screen through the app's router with the /one route, as a tapped link does.
 * It then waits for the first goods filterPriceUrl gives for a single price range from 0 to 100,
 * page 1, sort_type 0.
 */
package com.by.yuquan.app.home;

import android.app.Activity;
import android.view.View;

import com.by.yuquan.app.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Topic list: the one-cent page opens on its PDD tab, the server's goods priced from 0 to 100. */
@RunWith(RobolectricTestRunner.class)
public class OneDollarPurchaseActivityTest {

    @Test
    public void listsTheCheapGoods() throws Exception {
        HomeServer.start();
        // range_list is a JSON array sent as one form value, so post URL-encodes its quotes,
        // braces and colons.
        final String first = HomeServer.firstTitle("filterPriceUrl", "page", "1", "sort_type", "0",
                "range_list", "[{\"range_id\":1,\"range_from\":0,\"range_to\":100}]");

        Activity activity = FragmentHost.openRoute("/one", "一分购");
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first cheap goods shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
    }
}
