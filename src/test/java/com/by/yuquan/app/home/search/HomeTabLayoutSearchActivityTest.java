/*
 * Opens the JD and PDD channels through their routes and compares what they list with the
 * HomeServer's answers. The JD test looks for the server's first goods of type 21 among the
 * screen's texts and for the "全部" tab. The PDD test takes the first category id from the type-3
 * banner data, switches the channel's pager to its second tab and waits for that tab's
 * SearchResultFragment to list the category's first goods at index 1.
 */
package com.by.yuquan.app.home.search;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.home.HomeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static org.junit.Assert.assertTrue;

/** Search: the JD and PDD channels, opened by their routes, show the category tabs and list the server's goods of the platform. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTabLayoutSearchActivityTest {

    @Test
    public void listsTheJdGoods() throws Exception {
        HomeServer.start();
        // The route's type 21 is sent as the "type" parameter of goodsListUrl.
        final String first = HomeServer.firstTitle("goodsListUrl", "page", "1", "type", "21");

        Activity activity = FragmentHost.openRoute("/otherclassify?title=京东&type=21", "京东");
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first JD goods shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
        // "全部" is the label of the category tab covering all goods.
        assertTrue(AppRunner.texts(root).contains("全部"));
    }

    @Test
    public void aCategoryTabOfThePddChannelListsThatCategory() throws Exception {
        HomeServer.start();
        // The first entry of the type-3 banner data carries the cid that the PDD pager's second
        // tab lists.
        String cid = HomeServer.post("typeBannersUrl", "type", "3").getAsJsonArray("data").get(0).getAsJsonObject().get("from_cid").getAsString();
        // Without a cid, filterPriceUrl returns the whole PDD list shown on the first tab.
        final String all = HomeServer.firstTitle("filterPriceUrl", "page", "1", "sort", "0", "isCoupon", "0");
        final String ofCategory = HomeServer.firstTitle("filterPriceUrl", "page", "1", "sort", "0", "isCoupon", "0", "cid", cid);

        Activity activity = FragmentHost.openRoute("/otherclassify?title=拼多多&type=31", "拼多多");
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first PDD goods shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(all), 30000));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Index 1 is the first category tab after "全部".
        pager.setCurrentItem(1);
        // The fragment for tab 1 is taken from the pager's adapter so its items can be read
        // directly.
        final SearchResultFragment page = (SearchResultFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // Index 0 of items is the leading entry, so the category's first goods must sit at index
        // 1.
        assertTrue("the category's PDD goods are listed", AppRunner.waitFor(() -> page.items.size() > 1
                && ofCategory.equals(((HashMap) page.items.get(1)).get("title")), 30000));
    }
}
