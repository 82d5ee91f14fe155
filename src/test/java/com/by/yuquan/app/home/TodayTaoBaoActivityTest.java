package com.by.yuquan.app.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topic list: today's Taobao orders ranking, opened by its route, lists the server's ranking. */
@RunWith(RobolectricTestRunner.class)
public class TodayTaoBaoActivityTest {

    @Test
    public void listsTodaysOrders() throws Exception {
        HomeServer.start();
        final JsonArray firstPage = HomeServer.goods(HomeServer.post("goodsListUrl", "page", "1", "sort", "10", "type", "1"));
        final String first = HomeServer.title(firstPage, 0);

        // the server holds its answer while the empty list and its footer show
        Activity activity;
        synchronized (HomeServer.state()) {
            activity = FragmentHost.openRoute("/goods_tb?title=今日出单&sort=10&page=1", "今日出单");
            AppRunner.settle(500);
        }
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first goods of the ranking shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));

        // the first page is listed once: the row after its 20 goods is not its first goods again,
        // and no second page comes before the list is scrolled (the placeholder, the goods, the footer)
        AppRunner.letAnswersArrive();
        AppRunner.settle(300);
        RecyclerView list = activity.findViewById(R.id.search_result_listview);
        assertEquals("one page before any scroll", 1 + firstPage.size() + 1, list.getAdapter().getItemCount());
        list.scrollToPosition(21);
        AppRunner.settle(300);
        View next = list.getLayoutManager().findViewByPosition(21);
        assertTrue("the first page is listed once", next == null || !AppRunner.texts(next).contains(first));

        // the title it is given shows in a title bar, whose back control closes the screen
        assertEquals("今日出单", ((TextView) activity.findViewById(R.id.base_title_text)).getText().toString());
        activity.findViewById(R.id.base_title_back).performClick();
        assertTrue(activity.isFinishing());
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
