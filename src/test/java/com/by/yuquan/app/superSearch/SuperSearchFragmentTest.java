/*
 * Robolectric tests host the super search fragment on a 360×640 dp screen against the home server.
 * One waits for the server's first hot keyword to show. The other picks the JD platform, taps that
 * keyword, checks that the started search screen carries the keyword, and waits for its result
 * list to show the title the server ranks first for that keyword.
 */
package com.by.yuquan.app.superSearch;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.HomeServer;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.home.search.SearchResultFragment;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search: the super search tab shows the server's hot keywords ("you may like"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SuperSearchFragmentTest {

    @Test
    public void showsTheHotKeywords() throws Exception {
        HomeServer.start();
        // The expected keyword is the first entry of the server's dailyGoodsUrl answer.
        final String keyword = HomeServer.post("dailyGoodsUrl").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("keyword").getAsString();

        FragmentActivity host = FragmentHost.show(new SuperSearchFragment());
        final View root = host.getWindow().getDecorView();
        assertTrue("the hot keywords show: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(keyword), 30000));
    }

    @Test
    public void aTappedKeywordIsSearchedOnThePickedPlatform() throws Exception {
        HomeServer.start();
        final String keyword = HomeServer.post("dailyGoodsUrl").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("keyword").getAsString();
        // The server's first title for this keyword is read with the same page, sort and coupon
        // settings the search uses.
        final String first = HomeServer.firstTitle("filterSalesUrl", "page", "1", "keyword", keyword, "sort", "0", "isCoupon", "0");

        FragmentActivity host = FragmentHost.show(new SuperSearchFragment());
        final View root = host.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.findByText(root, keyword) != null, 30000));
        Backend.tap(host.findViewById(R.id.jingdong));
        View chip = AppRunner.findByText(root, keyword);
        // The keyword's text view may carry no click listener itself, so the loop climbs to the
        // nearest ancestor that has one.
        while (!chip.hasOnClickListeners()) {
            chip = (View) chip.getParent();
        }
        chip.performClick();

        Intent next = AppRunner.nextStarted();
        assertEquals(HomeMainSearchActivity.class.getName(), next.getComponent().getClassName());
        // The keyword travels in the extra named "keywork".
        assertEquals(keyword, next.getStringExtra("keywork"));
        HomeMainSearchActivity search = AppRunner.launch(next);
        final SearchResultFragment results = (SearchResultFragment) search.getSupportFragmentManager()
                .findFragmentById(R.id.search_result_fragment_layout);
        // The result list's second item, not its first, must carry the server's first title, so at
        // least two items are needed.
        assertTrue("the JD goods of the keyword are listed", AppRunner.waitFor(() -> results.items.size() > 1
                && first.equals(((HashMap) results.items.get(1)).get("title")), 30000));
    }
}
