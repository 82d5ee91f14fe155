package com.by.yuquan.app.home.search;

import android.app.Activity;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.home.HomeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Search: the JD channel, opened by its route, shows the category tabs and lists the server's JD goods. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabLayoutSearchActivityTest {

    @Test
    public void listsTheJdGoods() throws Exception {
        HomeServer.start();
        final String first = HomeServer.firstTitle("goodsListUrl", "page", "1", "type", "21");

        Activity activity = FragmentHost.openRoute("/otherclassify?title=京东&type=21", "京东");
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first JD goods shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
        assertTrue(AppRunner.texts(root).contains("全部"));
    }
}
