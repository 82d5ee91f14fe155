/*
 * Covers the "9块9" channel opened through the router: its goods are checked against the server's
 * answer for type 2, every price against 9.9, and the price tab's order against the server's
 * dearest-first ranking. assertHeaderThenGoods is shared with the Tmall test: it pages the list
 * once and then checks that index 0 holds one banner header with the channel's slides and every
 * later item is a goods map. Two tests feed the slides either by setting AppApplication.homeSlides
 * directly or by a first WelComeActivity start that stores them, followed by a second start whose
 * slide request cannot be answered.
 */
package com.by.yuquan.app.home.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.WelComeActivity;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.home.HomeServer;
import com.by.yuquan.app.login.Backend;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ApiEndpoints;
import app.util.JsonUtil;
import app.util.SharedPrefs;

import java.util.ArrayList;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Topic list: the "9块9" channel lists the server's goods up to 9.9 yuan, and its price tab sorts
 * them; the channel's banner of the start's slides (or of the slides a second start keeps) heads the
 * list once, through every page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

    @Test
    public void listsTheCheapGoodsAndSortsThemByPrice() throws Exception {
        HomeServer.start();
        // Route type "hdk_2" asks the server for type 2; sort "0" is the default order.
        final String first = HomeServer.firstTitle("goodsListUrl", "page", "1", "sort", "0", "type", "2");
        // Sort "2" gives the dearest goods first, which the price tab's first tap must match.
        final String dearest = HomeServer.firstTitle("goodsListUrl", "page", "1", "sort", "2", "type", "2");

        HomeSearchActivity activity = (HomeSearchActivity) FragmentHost.openRoute("/classify?title=9块9&type=hdk_2", "9块9");
        // This is the fragment's own list, so the waits below see its updates as they happen.
        final List results = activity.searchFragment.results;
        // Index 0 is the banner header, so the first goods is at index 1.
        assertTrue("the channel's goods are listed", AppRunner.waitFor(() -> results.size() > 2 && first.equals(title(results, 1)), 30000));
        for (int i = 1; i < results.size(); i++) {
            assertTrue(price(results, i) <= 9.9);
        }

        // Backend.tap clicks the price tab once; a first tap sorts prices descending.
        Backend.tap(activity.findViewById(R.id.search_result_qhj_layout)); // the first tap sorts from the dearest down
        assertTrue("sorted by price", AppRunner.waitFor(() -> dearest.equals(title(results, 1)), 30000));
        // Starting at 2 compares each goods with the one before, from index 1 on; e.g. prices 9.9,
        // 9.9, 5 pass, 5 then 6 fails.
        for (int i = 2; i < results.size(); i++) {
            assertTrue(price(results, i) <= price(results, i - 1));
        }
    }

    @Test
    public void oneBannerHeadsTheGoodsThroughThePages() throws Exception {
        HomeServer.start();
        // Clears process-wide state so the slides below are the only ones the screen finds.
        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        // the slides the start loads
        AppApplication.homeSlides = (HashMap) ((HashMap) JsonUtil.parseJson(HomeServer.post("defaultPath").toString())).get("data");

        HomeSearchActivity activity = (HomeSearchActivity) FragmentHost.openRoute("/classify?title=9块9&type=hdk_2", "9块9");
        // "hdk_2" is the key of this channel's slides in homeSlides.
        assertHeaderThenGoods(activity, activity.searchFragment.results, "hdk_2");
    }

    @Test
    public void aSecondStartShowsTheBannerFromTheCachedSlides() throws Exception {
        HomeServer.start();
        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        // The first start fetches the slides and stores them in shared preferences under
        // "HOME_SLIDES_DATA".
        AppRunner.launch(WelComeActivity.class); // the first start keeps the slides
        // An empty default means nothing stored yet; the wait ends once the first start has
        // written them.
        assertTrue(AppRunner.waitFor(() -> !"".equals(SharedPrefs.get(RuntimeEnvironment.getApplication(), "HOME_SLIDES_DATA", "")), 10000));
        AppApplication.homeSlides = null;
        ApiEndpoints.getInstance().defaultPath = "http://127.0.0.1:1/defaultPath"; // the second start gets no answer
        AppRunner.launch(WelComeActivity.class);

        HomeSearchActivity activity = (HomeSearchActivity) FragmentHost.openRoute("/classify?title=9块9&type=hdk_2", "9块9");
        assertHeaderThenGoods(activity, activity.searchFragment.results, "hdk_2");
    }

    /**
     * The list holds one banner header (the key's slides) and then goods only, on page 1 and after
     * the next page's answer (more goods, or the end of the list).
     */
    static void assertHeaderThenGoods(android.app.Activity activity, List results, String key) {
        // Items beyond index 0 mean page 1 has arrived; its size is kept to detect page 2.
        assertTrue("page 1", AppRunner.waitFor(() -> results.size() > 1, 30000));
        int firstPage = results.size();
        RecyclerView list = activity.findViewById(R.id.search_result_listview);
        LoadMoreAdapter loadMore = (LoadMoreAdapter) list.getAdapter();
        assertTrue("page 2 answers", AppRunner.waitFor(() -> {
            // Scrolling to the LoadMoreAdapter's last row, its footer, asks for the next page.
            list.scrollToPosition(loadMore.getItemCount() - 1);
            // Page 2 has answered when either goods were added or load more was turned off at the
            // end of the list.
            return results.size() > firstPage || !loadMore.isLoadMoreEnabled();
        }, 30000));
        // homeSlides must be set by now; the test reads the key's slide list from it.
        List slides = (List) AppApplication.homeSlides.get(key);
        ArrayList header = (ArrayList) results.get(0);
        // The header is an ArrayList whose element 1 is the banner's slide list; its size must
        // equal the channel's slides, e.g. three slides give three banner entries.
        assertEquals("the banner shows the channel's slides", slides.size(), ((List) header.get(1)).size());
        for (int i = 1; i < results.size(); i++) {
            // Any second header added by page 2 would show up as a non-HashMap here.
            assertTrue("goods only after the header: " + i, results.get(i) instanceof HashMap);
        }
        list.scrollToPosition(0);
        AppRunner.settle(200);
        // Scrolled back to the top, row 0 must be laid out with its bannerview visible.
        assertEquals(View.VISIBLE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.bannerview).getVisibility());
    }

    private static String title(List results, int i) {
        // Returns null when the index is past the end or holds the header, so the waits poll
        // without throwing.
        return results.size() > i && results.get(i) instanceof HashMap ? String.valueOf(((HashMap) results.get(i)).get("title")) : null;
    }

    private static double price(List results, int i) {
        // coupon_price may be stored as a string or number; String.valueOf then parseDouble
        // handles both.
        return Double.parseDouble(String.valueOf(((HashMap) results.get(i)).get("coupon_price")));
    }
}
