/*
 * Launches the big-coupon screen with no extras. It waits for the window text to include the first
 * title the server gives for coupon_min 10, page 1, which the screen is expected to ask for.
 */
package com.by.yuquan.app.home;

import android.view.View;

import com.by.yuquan.app.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Topic list: the big-coupon page lists the server's goods with a coupon of at least 10 yuan. */
@RunWith(RobolectricTestRunner.class)
public class LargeCouponActivityTest {

    @Test
    public void listsTheGoodsWithBigCoupons() throws Exception {
        HomeServer.start();
        final String first = HomeServer.firstTitle("goodsListUrl", "coupon_min", "10", "page", "1");

        LargeCouponActivity activity = AppRunner.launch(LargeCouponActivity.class);
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first big-coupon goods shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
    }
}
