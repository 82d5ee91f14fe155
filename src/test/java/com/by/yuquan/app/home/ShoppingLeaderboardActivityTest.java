/*
 * Launches the leaderboard hub, clicks its iv_pdd_0 image and checks that the router starts
 * TodayPddActivity. It then launches that intent, waits for the first title sortedPageUrl gives
 * for sort 4, page 1, and checks that a tap on it opens the PDD detail screen.
 */
package com.by.yuquan.app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;

import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topic lists: the leaderboard hub opens today's PDD ranking, which lists the server's PDD ranking. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingLeaderboardActivityTest {

    @Test
    public void opensTodaysPddRanking() throws Exception {
        HomeServer.start();
        // the router opens this ranking with its path's sort, 4
        final String first = HomeServer.firstTitle("sortedPageUrl", "page", "1", "sort", "4");

        ShoppingLeaderboardActivity hub = AppRunner.launch(ShoppingLeaderboardActivity.class);
        // The router drops a link that comes within a second of the last, so this sleeps until
        // 1100 ms after the previous route recorded in this JVM, before the click sends one.
        FragmentHost.waitForRouter();
        hub.findViewById(R.id.iv_pdd_0).performClick();
        Intent next = AppRunner.nextStarted();
        assertEquals(TodayPddActivity.class.getName(), next.getComponent().getClassName());

        Activity ranking = AppRunner.launch(next);
        final View root = ranking.getWindow().getDecorView();
        assertTrue("the first goods of the ranking shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
        // The detail screen is fixed to the PDD one instead of read through detailOf, since this
        // ranking is expected to list PDD goods only.
        assertEquals(ShopPddInfoactivity.class.getName(), HomeServer.tapGoods(root, first).getComponent().getClassName());
    }
}
