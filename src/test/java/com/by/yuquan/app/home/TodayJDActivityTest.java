package com.by.yuquan.app.home;

import android.app.Activity;
import android.view.View;

import com.by.yuquan.app.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Topic list: the JD real-time hot list, opened by its route, lists the server's JD goods under its title. */
@RunWith(RobolectricTestRunner.class)
public class TodayJDActivityTest {

    @Test
    public void listsTheJdHotList() throws Exception {
        HomeServer.start();
        final String first = HomeServer.firstTitle("searchGoodsUrl", "page", "1", "isCoupon", "1", "eliteId", "");

        Activity activity = FragmentHost.openRoute("/goods_jd?title=实时热销&sort=8", "实时热销");
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first JD goods shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
        assertTrue(AppRunner.texts(root).contains("实时热销"));
    }
}
