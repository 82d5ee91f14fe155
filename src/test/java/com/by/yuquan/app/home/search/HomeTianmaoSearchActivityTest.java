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

/** Search: the Tmall channel, opened by its route, lists the server's goods of that channel. */
@RunWith(RobolectricTestRunner.class)
public class HomeTianmaoSearchActivityTest {

    @Test
    public void listsTheTmallGoods() throws Exception {
        HomeServer.start();
        // the router opens the Tmall page with channel type 9
        final String first = HomeServer.firstTitle("goodsListUrl", "page", "1", "sort", "0", "type", "9");

        Activity activity = FragmentHost.openRoute("/classify?title=天猫&type=hdk_9", "天猫");
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first goods of the channel shows: " + AppRunner.texts(root),
                HomeServer.listShows(activity, first));
    }
}
