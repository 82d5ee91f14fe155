package com.by.yuquan.app.classify;

import android.app.Activity;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.home.HomeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** Classify: the Taobao entrance 聚划算, opened by its route, lists the server's goods of that channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TbEntranceActivityTest {

    @Test
    public void listsTheChannelGoods() throws Exception {
        HomeServer.start();
        // the router opens this entrance with channel type 4
        final String first = HomeServer.firstTitle("goodsListUrl", "page", "1", "sort", "0", "type", "4");

        Activity activity = FragmentHost.openRoute("/newIndex_jhs", "聚划算");
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first goods of the channel shows: " + AppRunner.texts(root),
                HomeServer.listShows(activity, first));
    }
}
