package com.by.yuquan.app.home.search;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.home.HomeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** Search: the Tmall channel, opened by its route, lists the server's Tmall goods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTianmaoSearchActivityTest {

    @Test
    public void listsTheTmallGoods() throws Exception {
        HomeServer.start();
        final String first = HomeServer.firstTitle("goodsListUrl", "page", "1", "sort", "0", "type", "hdk_9");

        Activity activity = FragmentHost.openRoute("/classify?title=天猫&type=hdk_9", "天猫");
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first Tmall goods shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 15000));
    }
}
