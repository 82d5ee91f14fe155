/*
 * Drives the video goods screen and its per-category child pages against the local test server,
 * comparing what the screen shows with answers fetched directly from that same server. Several
 * tests point ApiEndpoints' tiktokGoodsUrl at a throwaway HttpServer that empties, withholds or
 * fails pages, and stop it in a finally block. Category pages are reached through the host
 * fragment's child fragment manager (firstLoaded). Goods cells are tapped through the first view
 * with a given id that has a click listener (firstClickable), since only a nested layout of a cell
 * reacts to taps.
 */
package com.by.yuquan.app.classify;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.home.HomeServer;
import com.by.yuquan.app.shopinfo.ShareActivity_2;
import com.by.yuquan.app.view.MyVideoPlayer;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.util.ApiEndpoints;
import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Classify: the video goods page shows the server's video categories and the video goods of the
 * first one; a tapped goods opens the video feed at it, which plays the goods' clip from the server, and
 * whose share rows open the goods share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TikTokClassifyActivityTest {

    @Test
    public void showsTheCategoriesAndOpensTheVideoFeed() throws Exception {
        HomeServer.start();
        // The first category of the ordersUrl answer should be the first tab shown; its cid picks
        // the goods page fetched next, so the expected title matches what that tab lists.
        JsonObject category = HomeServer.post("ordersUrl").getAsJsonArray("data").get(0).getAsJsonObject();
        final String tab = category.get("title").getAsString();
        JsonObject goods = HomeServer.goods(HomeServer.post("tiktokGoodsUrl", "cid", category.get("cid").getAsString(), "page", "1")).get(0).getAsJsonObject();
        final String first = goods.get("title").getAsString();
        // The clip URL is kept so it can be compared with the data source the feed's player is
        // given.
        String clip = goods.get("video_url").getAsString();

        Activity activity = FragmentHost.openRoute("/douyin_sort", "抖一抖");
        final View root = activity.getWindow().getDecorView();
        assertTrue("the categories and their video goods show: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(tab) && AppRunner.texts(root).contains(first), 30000));

        // The first clickable left layout in the tree belongs to the first bound goods cell, so
        // this taps the goods whose title was checked above.
        firstClickable(root, R.id.search_result_left_layout).performClick();
        // The tap only records the started intent; the feed is launched from it explicitly so its
        // contents can be read.
        Intent next = AppRunner.nextStarted();
        assertEquals(TikTokActivity.class.getName(), next.getComponent().getClassName());
        final View feed = AppRunner.launch(next).getWindow().getDecorView();
        assertTrue("the video feed shows the tapped goods: " + AppRunner.texts(feed),
                AppRunner.waitFor(() -> AppRunner.texts(feed).contains(first), 30000));

        // its player is given the clip the server serves, and plays it (once the feed's rows are
        // bound: each bind starts its row's player)
        AppRunner.settle(1500);
        // The player the video library currently tracks as active is cast to reach its data
        // source, whose URL must equal the server's clip.
        MyVideoPlayer player = (MyVideoPlayer) Jzvd.CURRENT_JZVD;
        assertEquals(clip, player.jzDataSource.getCurrentUrl().toString());
        AppRunner.playClip(player, clip);
    }

    @Test
    public void bothShareRowsOpenTheGoodsShareScreen() throws Exception {
        HomeServer.start();
        String cid = HomeServer.post("ordersUrl").getAsJsonArray("data").get(0).getAsJsonObject().get("cid").getAsString();
        final String first = HomeServer.firstTitle("tiktokGoodsUrl", "cid", cid, "page", "1");

        // The feed is launched straight from an intent carrying only the cid, skipping the
        // category screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikTokActivity.class).putExtra("cid", cid);
        final View feed = AppRunner.launch(intent).getWindow().getDecorView();
        assertTrue("the video feed shows its goods", AppRunner.waitFor(() -> AppRunner.texts(feed).contains(first), 30000));
        Intent next = null;
        // Each of the two share rows must start ShareActivity_2 with the goods map under "obj"
        // whose title is the first goods; next keeps the last intent for the launch below.
        for (int row : new int[]{R.id.ll_good_share, R.id.ll_good_share_wenan}) {
            firstClickable(feed, row).performClick();
            next = AppRunner.nextStarted();
            assertEquals(ShareActivity_2.class.getName(), next.getComponent().getClassName());
            assertEquals(first, ((HashMap) next.getSerializableExtra("obj")).get("title"));
        }
        // Launching the second row's intent checks that the share screen renders the goods it was
        // passed.
        final View share = AppRunner.launch(next).getWindow().getDecorView();
        assertTrue("the share screen shows the goods: " + AppRunner.texts(share), AppRunner.texts(share).contains(first));
    }

    /** A pull to refresh shows the first page again in place of the list: no goods shows twice. */
    @Test
    public void aPullToRefreshShowsEachGoodsOnce() throws Exception {
        HomeServer.start();
        FragmentActivity activity = (FragmentActivity) FragmentHost.openRoute("/douyin_sort", "抖一抖");
        // A one-slot array lets the polling lambda store the found child, since a lambda can only
        // read effectively final locals.
        TikTokChildFragment[] child = {null};
        assertTrue("the first category's goods show", AppRunner.waitFor(() -> (child[0] = firstLoaded(activity)) != null, 30000));
        AppRunner.letAnswersArrive();

        SwipeRefreshLayoutHorizontal refresh = child[0].swiperefreshlayout;
        // Checking isRefreshing right after the pull shows the gesture itself started a refresh
        // rather than some later load.
        AppRunner.pullDown(refresh);
        assertTrue("the pull refreshes", refresh.isRefreshing());
        assertTrue("the refresh ends", AppRunner.waitFor(() -> !refresh.isRefreshing(), 30000));
        AppRunner.letAnswersArrive();

        // A set of ids shrinks for any repeat: if the refresh appended a 20-goods first page to
        // itself, items would hold 40 while the set holds 20.
        Set<Object> ids = new HashSet<>();
        for (HashMap<String, Object> goods : child[0].items) {
            ids.add(goods.get("id"));
        }
        assertEquals("each goods once", ids.size(), child[0].items.size());
    }

    /** A goods from the second page of the list opens the feed at that goods. */
    @Test
    public void aGoodsFurtherDownOpensTheFeedAtIt() throws Exception {
        HomeServer.start();
        FragmentActivity activity = (FragmentActivity) FragmentHost.openRoute("/douyin_sort", "抖一抖");
        TikTokChildFragment[] child = {null};
        assertTrue("the first category's goods show", AppRunner.waitFor(() -> (child[0] = firstLoaded(activity)) != null, 30000));
        // Each poll scrolls to the last item to trigger a load-more, until more than 12 goods
        // exist so index 12 is valid.
        RecyclerView list = child[0].search_result_listview;
        assertTrue("scrolling down loads more goods", AppRunner.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return child[0].items.size() > 12;
        }, 30000));
        final String tapped = String.valueOf(child[0].items.get(12).get("title"));
        // Position 6 is scrolled to and given time to bind, because
        // findViewHolderForAdapterPosition returns null for an unbound position; the test expects
        // its left cell to hold the goods at index 12.
        list.scrollToPosition(6);
        AppRunner.settle(500);
        list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.search_result_left_layout).performClick();

        final View feed = AppRunner.launch(AppRunner.nextStarted()).getWindow().getDecorView();
        assertTrue("the video feed shows the tapped goods: " + AppRunner.texts(feed),
                AppRunner.waitFor(() -> AppRunner.texts(feed).contains(tapped), 30000));
    }

    /** Leaving the page before its categories arrive: the late answer is dropped. */
    @Test
    public void aLateAnswerAfterLeavingIsDropped() throws Exception {
        HomeServer.start();
        TikTokClassifyFragment page = new TikTokClassifyFragment();
        // commitNow removes the page synchronously, before any categories answer can reach it.
        FragmentHost.show(page).getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        AppRunner.letAnswersArrive();
        // An empty category list shows the answer that came after removal changed nothing.
        assertTrue(page.categories.isEmpty());
    }

    /** A category answer that carries no goods list shows an empty category, as an empty list does. */
    @Test
    public void anAnswerWithoutAGoodsListShowsAnEmptyCategory() throws Exception {
        HomeServer.start();
        // Port 0 lets the system pick a free port; the handler answers every path the same way.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            // The answer succeeds with code 0 and a next-page id but has no goodsList key at all.
            byte[] body = "{\"code\":0,\"msg\":\"\",\"data\":{\"min_id\":\"2\"}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        other.start();
        try {
            ApiEndpoints.getInstance().tiktokGoodsUrl = "http://127.0.0.1:" + other.getAddress().getPort() + "/tiktokGoodsUrl";
            // The cid is arbitrary here, since this server ignores the request.
            TikTokChildFragment child = TikTokChildFragment.newInstance("1");
            FragmentHost.show(child);
            // A GONE list is the empty-category state the test expects.
            assertTrue("the empty category hides its list",
                    AppRunner.waitFor(() -> child.search_result_listview.getVisibility() == View.GONE, 10000));
        } finally {
            // stop(0) closes the server without waiting for exchanges in progress.
            other.stop(0);
        }
    }

    /** A category's first page that arrives while its view is away (swiped off) shows when it comes back. */
    @Test
    public void aPageArrivingWhileTheViewIsAwayShowsOnItsReturn() throws Exception {
        HomeServer.start();
        String cid = HomeServer.post("ordersUrl").getAsJsonArray("data").get(0).getAsJsonObject().get("cid").getAsString();
        final String first = HomeServer.firstTitle("tiktokGoodsUrl", "cid", cid, "page", "1");
        TikTokChildFragment child = TikTokChildFragment.newInstance(cid);
        FragmentActivity activity;
        // the server holds its answer while the first page is asked for and the view goes away
        synchronized (HomeServer.state()) {
            activity = FragmentHost.show(child);
            AppRunner.settle(500);
            // Detaching with commitNow destroys the child's view while its first-page request is
            // still unanswered.
            activity.getSupportFragmentManager().beginTransaction().detach(child).commitNow();
        }
        // Leaving the synchronized block lets the held answer go out; it lands while the view is
        // away, and the attach below rebuilds the view, which must then show that page.
        AppRunner.letAnswersArrive();
        activity.getSupportFragmentManager().beginTransaction().attach(child).commitNow();
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first page shows: " + AppRunner.texts(root), AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 10000));
    }

    /** A next page of a category that fails offers a retry, which lists that page. */
    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        HomeServer.start();
        String cid = HomeServer.post("ordersUrl").getAsJsonArray("data").get(0).getAsJsonObject().get("cid").getAsString();
        // A one-slot array lets the server callback see the flag flip once the retry is due.
        boolean[] failing = {true}; // the next page fails until the retry
        // Returning null stands for a failed page: page 1 always succeeds, later pages fail while
        // the flag is set.
        HttpServer flaky = AppRunner.pagedServer(page -> failing[0] && page > 1 ? null
                : HomeServer.post("tiktokGoodsUrl", "cid", cid, "page", String.valueOf(page)));
        // The real endpoint is saved so the finally block can put it back.
        String online = ApiEndpoints.getInstance().tiktokGoodsUrl;
        try {
            ApiEndpoints.getInstance().tiktokGoodsUrl = "http://127.0.0.1:" + flaky.getAddress().getPort() + "/tiktokGoodsUrl";
            TikTokChildFragment child = TikTokChildFragment.newInstance(cid);
            final View root = FragmentHost.show(child).getWindow().getDecorView();
            RecyclerView list = child.search_result_listview;
            // Scrolling to the end asks for page 2, which fails and should leave the retry cell in
            // the list.
            assertTrue("the failed page offers a retry", AppRunner.waitFor(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return AppRunner.showsRetry(root);
            }, 10000));
            // The count before the retry lets the check below prove the retried page was appended.
            int shown = child.items.size();
            failing[0] = false;
            AppRunner.findByText(root, "加载失败，点击重试").performClick();
            assertTrue("the failed page is listed", AppRunner.waitFor(() -> child.items.size() > shown, 10000));
        } finally {
            flaky.stop(0);
            ApiEndpoints.getInstance().tiktokGoodsUrl = online;
        }
    }

    /** The end of a category reached, then more of its goods come: a pull to refresh pages through them again. */
    @Test
    public void aRefreshAfterTheEndPagesThroughAgain() throws Exception {
        HomeServer.start();
        String cid = HomeServer.post("ordersUrl").getAsJsonArray("data").get(0).getAsJsonObject().get("cid").getAsString();
        // Pages up to pages[0] carry goods; any later page gets an empty goodsList, so with 1 the
        // list ends after its first page.
        int[] pages = {1}; // the pages of the server's category that the category has so far
        HttpServer growing = AppRunner.pagedServer(page -> {
            JsonObject answer = HomeServer.post("tiktokGoodsUrl", "cid", cid, "page", String.valueOf(page));
            // For example, with pages[0] = 1 a request for page 2 returns no goods, which makes
            // the list show its end text.
            if (page > pages[0]) {
                answer.getAsJsonObject("data").add("goodsList", new JsonArray());
            }
            return answer;
        });
        try {
            ApiEndpoints.getInstance().tiktokGoodsUrl = "http://127.0.0.1:" + growing.getAddress().getPort() + "/tiktokGoodsUrl";
            TikTokChildFragment child = TikTokChildFragment.newInstance(cid);
            final View root = FragmentHost.show(child).getWindow().getDecorView();
            RecyclerView list = child.search_result_listview;
            assertTrue("the end of the category shows", AppRunner.waitFor(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return AppRunner.texts(root).contains("没有更多了");
            }, 10000));
            // The size of one full page, used to know when exactly two pages are listed.
            int onePage = child.items.size();

            // Page 2 now has goods; the refresh must clear the reached-end state, or scrolling
            // would never ask for page 2 again.
            pages[0] = 2;
            // The list is back at its top before the pull, since a pull-down only refreshes from
            // the top of the list.
            list.scrollToPosition(0);
            AppRunner.settle(300);
            AppRunner.pullDown(child.swiperefreshlayout);
            assertTrue("the pull refreshes", child.swiperefreshlayout.isRefreshing());
            // Requiring exactly twice one page, say 10 then 20, also catches the first page being
            // listed twice.
            assertTrue("the second page is listed", AppRunner.waitFor(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return child.items.size() == 2 * onePage;
            }, 10000));
        } finally {
            growing.stop(0);
        }
    }

    /** The first category page of the screen whose goods have arrived. */
    private static TikTokChildFragment firstLoaded(FragmentActivity activity) {
        // Returns the first category page that already has goods, or null so that waitFor keeps
        // polling.
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof TikTokChildFragment && !((TikTokChildFragment) f).items.isEmpty()) {
                    return (TikTokChildFragment) f;
                }
            }
        }
        return null;
    }

    /** The first view with this id that reacts to a tap (the goods cells of the list). */
    public static View firstClickable(View view, int id) {
        // The search is depth-first in layout order, the view itself before its children, and
        // yields null when no match exists.
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
