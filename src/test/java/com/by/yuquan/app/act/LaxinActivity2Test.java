/*
 * Both tests point giftInfoUrl at port 1 on the loopback address so that the gift request fails,
 * then check that the invite screen copes. Tapping the first gift box must leave the activity
 * open. A pulled refresh must start, end on its own, and leave the head progress view GONE.
 */
package com.by.yuquan.app.act;

import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.GoodsServer;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.ApiEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The invite plan ("/laxin"): its gift boxes. */
@RunWith(RobolectricTestRunner.class)
public class LaxinActivity2Test {

    @Test
    public void aBoxTappedBeforeTheGiftsHaveArrivedDoesNothing() throws Exception {
        GoodsServer.start();
        GoodsServer.login("13900139031");
        ApiEndpoints.getInstance().giftInfoUrl = "http://127.0.0.1:1/giftInfoUrl"; // the gifts have not arrived
        LaxinActivity2 activity = AppRunner.launch(LaxinActivity2.class);

        activity.findViewById(R.id.iv_box_img_1).performClick();
        // The settle gives a click handler time to act before the activity is checked.
        AppRunner.settle(300);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() throws Exception {
        GoodsServer.start();
        GoodsServer.login("13900139031");
        ApiEndpoints.getInstance().giftInfoUrl = "http://127.0.0.1:1/giftInfoUrl"; // the gift request fails
        LaxinActivity2 activity = AppRunner.launch(LaxinActivity2.class);
        // The failed first load is let through before the pull, so the refresh that is watched
        // belongs to the pull and not to the launch.
        AppRunner.letAnswersArrive();

        SwipeRefreshLayoutHorizontal refresh = activity.swiperefreshlayout;
        AppRunner.pullDown(refresh);
        // The first assertion comes right after pullDown, before any answer can end the refresh;
        // the second waits up to 8000 for the failed request to clear it.
        assertTrue("the pull refreshes", refresh.isRefreshing());
        assertTrue("the refresh ends", AppRunner.waitFor(() -> !refresh.isRefreshing(), 8000));
        assertEquals(View.GONE, activity.headProgressView.getVisibility());
    }
}
