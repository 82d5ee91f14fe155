package com.by.yuquan.app.home.search;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.home.HomeServer;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Topic list: the "9块9" channel lists the server's goods up to 9.9 yuan, and its price tab sorts them. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

    @Test
    public void listsTheCheapGoodsAndSortsThemByPrice() throws Exception {
        HomeServer.start();
        final String first = HomeServer.firstTitle("goodsListUrl", "page", "1", "sort", "0", "type", "2");
        final String dearest = HomeServer.firstTitle("goodsListUrl", "page", "1", "sort", "2", "type", "2");

        HomeSearchActivity activity = (HomeSearchActivity) FragmentHost.openRoute("/classify?title=9块9&type=hdk_2", "9块9");
        final List results = activity.searchFragment.results;
        assertTrue("the channel's goods are listed", AppRunner.waitFor(() -> results.size() > 2 && first.equals(title(results, 1)), 30000));
        for (int i = 1; i < results.size(); i++) {
            assertTrue(price(results, i) <= 9.9);
        }

        Backend.tap(activity.findViewById(R.id.search_result_qhj_layout)); // the first tap sorts from the dearest down
        assertTrue("sorted by price", AppRunner.waitFor(() -> dearest.equals(title(results, 1)), 30000));
        for (int i = 2; i < results.size(); i++) {
            assertTrue(price(results, i) <= price(results, i - 1));
        }
    }

    private static String title(List results, int i) {
        return results.size() > i && results.get(i) instanceof HashMap ? String.valueOf(((HashMap) results.get(i)).get("title")) : null;
    }

    private static double price(List results, int i) {
        return Double.parseDouble(String.valueOf(((HashMap) results.get(i)).get("coupon_price")));
    }
}
