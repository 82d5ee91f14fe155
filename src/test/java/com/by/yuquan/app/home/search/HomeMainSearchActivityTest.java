/*
 * Drives the keyword search screen end to end against the HomeServer: each test fetches the
 * expected goods straight from the server with the same parameters the screen sends, then types a
 * keyword, starts the search and waits for the SearchResultFragment's items or the view texts to
 * match. The fragment's items list holds one leading entry at index 0, so goods checks start at
 * index 1. Beyond the plain search, the tests cover the empty keyword, the grid layout, the JD
 * tab, the search history, paging, the price filter, the sales sort and the tutorial entry.
 */
package com.by.yuquan.app.home.search;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.bdqqjm.WebUrlActivity1;
import com.by.yuquan.app.classify.TikTokClassifyActivityTest;
import com.by.yuquan.app.greendao.HistoricalRecordDao;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.home.HomeServer;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import lib.common.core.base.db.dao.DaoManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search: a keyword typed on the search page lists the server's goods for that keyword. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeMainSearchActivityTest {

    @Test
    public void listsTheGoodsOfTheKeyword() throws Exception {
        HomeServer.start();
        String keyword = "连衣裙";
        // Blank price bounds and isCoupon "0" mirror the request the screen sends for an
        // unfiltered search with default sort.
        String first = HomeServer.firstTitle("couponSearchUrl", "page", "1", "keyword", keyword, "sort", "0",
                "price_min", "", "price_max", "", "isCoupon", "0");
        // Guards the premise: the server's first result must carry the keyword in its title.
        assertTrue(first.contains(keyword));

        final HomeMainSearchActivity activity = AppRunner.launch(HomeMainSearchActivity.class);
        ((EditText) activity.findViewById(R.id.search_edit)).setText(keyword);
        // A click on search_quxiao_btn starts the search for the text in search_edit.
        activity.findViewById(R.id.search_quxiao_btn).performClick();

        final View root = activity.getWindow().getDecorView();
        assertTrue("the first goods of the keyword shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
        // Once results show, the platform tab pager is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.home_search_viewpager).getVisibility());
    }

    @Test
    public void theGridShowsTheLastOfAnOddNumberOfGoods() throws Exception {
        HomeServer.start();
        com.google.gson.JsonArray goods = HomeServer.goods(HomeServer.post("couponSearchUrl", "page", "1", "keyword", "连衣裙",
                "sort", "0", "price_min", "", "price_max", "", "isCoupon", "0"));
        // The test needs an odd count, so the last goods sits alone in the last grid row.
        assertEquals("three goods of the keyword", 3, goods.size());
        final String last = goods.get(2).getAsJsonObject().get("title").getAsString();

        final HomeMainSearchActivity activity = AppRunner.launch(HomeMainSearchActivity.class);
        ((EditText) activity.findViewById(R.id.search_edit)).setText("连衣裙");
        activity.findViewById(R.id.search_quxiao_btn).performClick();
        final SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.search_result_fragment_layout);
        // Four items means the leading entry plus all three goods.
        assertTrue(AppRunner.waitFor(() -> results.items.size() == 4, 30000));
        results.search_result_chenged_layout.performClick(); // two goods a row
        final RecyclerView list = activity.findViewById(R.id.search_result_listview);
        assertTrue("the third goods shows in the grid", AppRunner.waitFor(() -> {
            // The list is scrolled to its last row on each poll so that row gets laid out and its
            // texts can be read.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return AppRunner.texts(list).contains(last);
        }, 10000));
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        HomeServer.start();
        HomeMainSearchActivity activity = AppRunner.launch(HomeMainSearchActivity.class);
        activity.findViewById(R.id.search_quxiao_btn).performClick();
        // With search_edit left empty the click only shows this toast.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // The tab pager stays visible because no search ran.
        assertFalse(activity.findViewById(R.id.home_search_viewpager).getVisibility() == View.GONE);
    }

    @Test
    public void aPlatformTabSearchesThatPlatformAndATapOpensItsDetail() throws Exception {
        HomeServer.start();
        String keyword = "坚果礼盒";
        // The JD tab's request goes to filterSalesUrl, so its first title is fetched from there.
        final String first = HomeServer.firstTitle("filterSalesUrl", "page", "1", "keyword", keyword, "sort", "0", "isCoupon", "0");

        final HomeMainSearchActivity activity = AppRunner.launch(HomeMainSearchActivity.class);
        ((EditText) activity.findViewById(R.id.search_edit)).setText(keyword);
        activity.findViewById(R.id.search_quxiao_btn).performClick();
        final SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.search_result_fragment_layout);
        // Items at index 1 and beyond mean the Taobao tab's first page has arrived.
        assertTrue("the Taobao goods come first", AppRunner.waitFor(() -> results.items.size() > 1, 30000));
        // the short first page leaves the footer in view, which asks for the next page at once; a user
        // switches tabs once that page has landed
        AppRunner.letAnswersArrive();
        AppRunner.settle(300);
        ((ViewPager) activity.findViewById(R.id.home_search_viewpager)).setCurrentItem(1); // 京东
        assertTrue("the JD goods of the keyword are listed", AppRunner.waitFor(() -> results.items.size() > 1
                && "21".equals(((HashMap) results.items.get(1)).get("type")) && first.equals(((HashMap) results.items.get(1)).get("title")), 30000));

        // the keyword went into the search history once
        HistoricalRecordDao history = DaoManager.getInstance(activity).newSession().getHistoricalRecordDao();
        // The count is polled because the record may be written after the results show; exactly
        // one row proves the keyword was stored once despite the tab switch.
        assertTrue("kept once: " + history.loadAll(), AppRunner.waitFor(() -> history.queryBuilder().where(HistoricalRecordDao.Properties.Content.eq(keyword)).count() == 1, 5000));

        // The first clickable item_Layout in the window is the first JD goods row.
        TikTokClassifyActivityTest.firstClickable(activity.getWindow().getDecorView(), R.id.item_Layout).performClick();
        Intent next = AppRunner.nextStarted();
        assertEquals(ShopJingDongInfoactivity.class.getName(), next.getComponent().getClassName());
        // The tapped goods travels to the detail screen as a HashMap under "good".
        assertEquals(first, ((HashMap) next.getSerializableExtra("good")).get("title"));
    }

    @Test
    public void aKeywordOfTheIntentIsSearchedAtOnceAndPagesOnAtTheEnd() throws Exception {
        HomeServer.start();
        // The second page of "精选" is fetched here so a title unique to it can be looked for after
        // page 1.
        final String second = HomeServer.firstTitle("couponSearchUrl", "page", "2", "keyword", "精选", "sort", "0",
                "price_min", "", "price_max", "", "isCoupon", "0");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeMainSearchActivity.class);
        // "keywork" is the extra key the screen reads its keyword from.
        intent.putExtra("keywork", "精选");
        final HomeMainSearchActivity activity = AppRunner.launch(intent);
        final SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.search_result_fragment_layout);
        // Index 0 is the leading entry and indices 1 to 20 hold page 1, so at least 21 items means
        // page 1 is in.
        assertTrue("page 1", AppRunner.waitFor(() -> results.items.size() >= 21, 30000));
        RecyclerView list = activity.findViewById(R.id.search_result_listview);
        // the search of the intent and the list's footer may both ask for page 1 (the screen's own
        // order), so page 2 is looked for after the first page rather than at a fixed row
        assertTrue("page 2 follows page 1", AppRunner.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // Page 2's goods start at index 21; the match is searched from there rather than at
            // one row because a doubled page 1 would shift them.
            return results.items.size() >= 41 && results.items.subList(21, results.items.size()).stream()
                    .anyMatch(item -> second.equals(((HashMap) item).get("title")));
        }, 30000));

        // opened with a keyword, back leaves the page instead of going back to the platform tabs
        activity.findViewById(R.id.titleBar_back).performClick();
        // Opened with a keyword, the screen finishes on back instead of returning to its tabs.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPriceRangeOfTheFilterNarrowsTheResults() throws Exception {
        HomeServer.start();
        // The expected first goods uses the same bounds, 10 and 50, typed into the filter below.
        final String first = HomeServer.firstTitle("couponSearchUrl", "page", "1", "keyword", "精选", "sort", "0",
                "price_min", "10", "price_max", "50", "isCoupon", "0");

        HomeMainSearchActivity activity = AppRunner.launch(HomeMainSearchActivity.class);
        ((EditText) activity.findViewById(R.id.search_edit)).setText("精选");
        activity.findViewById(R.id.search_quxiao_btn).performClick();
        final SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.search_result_fragment_layout);
        assertTrue(AppRunner.waitFor(() -> results.items.size() > 1, 30000));

        activity.findViewById(R.id.search_result_shaixuan_layout).performClick();
        // The filter opens as a popup window; the latest one Robolectric saw is this filter.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.minmum)).setText("10");
        ((EditText) filter.findViewById(R.id.maxmum)).setText("50");
        // Submitting runs a new search; the check waits until index 1 holds the first goods of the
        // ranged answer.
        filter.findViewById(R.id.submit_layout).performClick();
        assertTrue("the goods of the range are listed", AppRunner.waitFor(() -> results.items.size() > 1
                && first.equals(((HashMap) results.items.get(1)).get("title")), 30000));
        // Index 0 is skipped as it is the leading entry; e.g. a coupon_price of "9.9" or "50.5"
        // would fail the range.
        for (int i = 1; i < results.items.size(); i++) {
            double price = Double.parseDouble(String.valueOf(((HashMap) results.items.get(i)).get("coupon_price")));
            assertTrue(price >= 10 && price <= 50);
        }
    }

    @Test
    public void theFirstSalesTapAfterTheFilterTabListsTheMostSoldFirst() throws Exception {
        HomeServer.start();
        // Sort "2" is the most-sold order expected after the sales tab tap.
        final String mostSold = HomeServer.firstTitle("couponSearchUrl", "page", "1", "keyword", "连衣裙", "sort", "2",
                "price_min", "", "price_max", "", "isCoupon", "0");

        HomeMainSearchActivity activity = AppRunner.launch(HomeMainSearchActivity.class);
        ((EditText) activity.findViewById(R.id.search_edit)).setText("连衣裙");
        activity.findViewById(R.id.search_quxiao_btn).performClick();
        final SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.search_result_fragment_layout);
        assertTrue(AppRunner.waitFor(() -> results.items.size() > 1, 30000));
        // The default order must differ at the top, or the later check would pass without the
        // sort.
        assertFalse(mostSold.equals(((HashMap) results.items.get(1)).get("title")));

        activity.findViewById(R.id.search_result_shaixuan_layout).performClick();
        // The filter popup is closed unused, leaving the filter tab as the last tapped tab.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // This first sales tap after the filter tab must sort by most sold.
        activity.findViewById(R.id.search_result_xl_layout).performClick();
        assertTrue("the most sold goods come first", AppRunner.waitFor(() -> results.items.size() > 1
                && mostSold.equals(((HashMap) results.items.get(1)).get("title")), 10000));
    }

    @Test
    public void theGuideEntryOpensTheSavingTutorial() throws Exception {
        HomeServer.start();
        // The tutorial entry is exercised with a logged-in user.
        Backend.loginAs("13800070027");
        HomeMainSearchActivity activity = AppRunner.launch(HomeMainSearchActivity.class);
        // Waits for the router to be ready before the entry is tapped, as its click goes through
        // it.
        FragmentHost.waitForRouter();
        activity.findViewById(R.id.iv_look_video).performClick();
        Intent next = AppRunner.nextStarted();
        assertEquals(WebUrlActivity1.class.getName(), next.getComponent().getClassName());
        // The tutorial opens in WebUrlActivity1 with the title "省钱教程".
        assertEquals("省钱教程", next.getStringExtra("title"));
    }
}
