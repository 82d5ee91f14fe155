package com.by.yuquan.app.home.search;

import android.app.Activity;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.home.HomeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.JsonUtil;

import java.util.HashMap;

import static org.junit.Assert.assertTrue;

/**
 * Search: the Tmall channel, opened by its route, lists the server's goods of that channel, under
 * one banner of the start's slides through every page.
 */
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

    @Test
    public void oneBannerHeadsTheGoodsThroughThePages() throws Exception {
        HomeServer.start();
        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        // the slides the start loads
        AppApplication.homeSlides = (HashMap) ((HashMap) JsonUtil.parseJson(HomeServer.post("defaultPath").toString())).get("data");

        HomeTianmaoSearchActivity activity = (HomeTianmaoSearchActivity) FragmentHost.openRoute("/classify?title=天猫&type=hdk_9", "天猫");
        HomeSearchActivityTest.assertHeaderThenGoods(activity, activity.searchFragment.resultItems, "hdk_9");
    }
}
