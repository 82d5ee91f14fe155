/*
 * Logs in through GoodsServer, launches the parcel screen and polls its pending counter and its
 * two lists, pending and fetched, for waybill numbers the seeded users hold. The last test taps
 * the one-click pickup on the only pending row. It then waits for that row's status to read 待签收.
 */
package com.by.yuquan.app.myselft.express;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.GoodsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** My parcels: the month's parcels the server lists for the user, waiting and fetched. */
@RunWith(RobolectricTestRunner.class)
public class ExpressNewPostActivityTest {

    @Test
    public void listsTheParcelsOfTheMonth() throws Exception {
        GoodsServer.start();
        GoodsServer.login("13800138000"); // two parcels wait at 幸福里驿站, one was fetched

        ExpressNewPostActivity activity = AppRunner.launch(ExpressNewPostActivity.class);
        TextView pending = activity.findViewById(R.id.tv_pending);
        // contentEquals compares characters with any CharSequence, so a styled text still matches.
        // Here "(2)" counts this user's two waiting parcels.
        assertTrue(AppRunner.waitFor(() -> "待取件(2)".contentEquals(pending.getText()), 10000));
        // There is no wait of its own here. The counter's wait has already let the list reply
        // arrive.
        assertTrue(AppRunner.texts(activity.getWindow().getDecorView()).contains("运单号:YT2024060100011"));
    }

    @Test
    public void listsTheFetchedParcelsBelow() throws Exception {
        GoodsServer.start();
        GoodsServer.login("13800138000"); // SF1300099887766 was fetched

        ExpressNewPostActivity activity = AppRunner.launch(ExpressNewPostActivity.class);
        RecyclerView fetched = activity.findViewById(R.id.rv_list_fetched);
        // The fetched waybill is searched for inside rv_list_fetched only. If it showed up in the
        // pending list, this check would not pass.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(fetched).contains("运单号:SF1300099887766"), 10000));
    }

    @Test
    public void pickupMarksTheWaitingParcels() throws Exception {
        GoodsServer.start();
        GoodsServer.login("13900139001"); // one parcel waits at 幸福里驿站

        ExpressNewPostActivity activity = AppRunner.launch(ExpressNewPostActivity.class);
        RecyclerView rows = activity.findViewById(R.id.rv_list_pending);
        // Waiting for exactly one bound child makes sure child 0 is that parcel's row before its
        // pickup button is tapped.
        assertTrue(AppRunner.waitFor(() -> rows.getChildCount() == 1, 10000));
        rows.getChildAt(0).findViewById(R.id.tv_one_click_pickup).performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(rows).contains("待签收"), 10000));
    }
}
