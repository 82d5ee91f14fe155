package com.by.yuquan.app.home;

import android.app.Activity;
import android.view.View;

import com.by.yuquan.app.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Topic list: today's Taobao orders ranking, opened by its route, lists the server's ranking. */
@RunWith(RobolectricTestRunner.class)
public class TodayTaoBaoActivityTest {

    @Test
    public void listsTodaysOrders() throws Exception {
        HomeServer.start();
        final String first = HomeServer.firstTitle("goodsListUrl", "page", "1", "sort", "10", "type", "1");

        Activity activity = FragmentHost.openRoute("/goods_tb?title=今日出单&sort=10&page=1", "今日出单");
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first goods of the ranking shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
    }

    /** 复购榜 and 热推榜 (the leaderboard's buttons) list the server's ranking of their type in one answer. */
    @Test
    public void listsTheRankingsByType() throws Exception {
        HomeServer.start();
        for (String[] ranking : new String[][]{{"复购榜", "4"}, {"热推榜", "3"}}) {
            final String first = HomeServer.firstTitle("topListUrl", "type", ranking[1]);

            Activity activity = FragmentHost.openRoute("/goods_tb?title=" + ranking[0] + "&type=" + ranking[1] + "&page=0", ranking[0]);
            final View root = activity.getWindow().getDecorView();
            assertTrue(ranking[0] + " shows its first goods: " + AppRunner.texts(root),
                    AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
        }
    }
}
