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
}
