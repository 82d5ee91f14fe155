/*
 * Robolectric tests of the tutorial video list fragment. The first test builds the fragment
 * through LinkRouter from a /beginnerGuider link, waits for the server's first video name and
 * plays the tapped video's url in VideoPlayerActivity. The other two reach into HomeServer's state
 * to append copies of the first video while they run, and remove them in finally so the shared
 * list is restored. One of them checks that a pull to refresh pages through the longer list after
 * its end was reached. The other points videoList at a local HttpServer that fails later pages
 * until a retry is tapped. Counts include one footer row.
 */
package com.by.yuquan.app.myselft.novice;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.myselft.video.VideoPlayerActivity;
import com.by.yuquan.app.view.RaidersJzvdStd;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.by.yuquan.app.home.HomeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.config.LinkRouter;
import app.util.ApiEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Novice guide (/beginnerGuider): the server's tutorial videos, one played in the app's player. */
@RunWith(RobolectricTestRunner.class)
public class NoviceVideoFragmentTest {

    @Test
    public void listsTheTutorialsAndPlaysOne() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        JsonArray videos = Backend.items(Backend.post("videoList", token, "page", "1"));
        String name = videos.get(0).getAsJsonObject().get("name").getAsString();
        Linked guide = new Linked();
        guide.setUrl("/beginnerGuider");
        guide.setLabel("新手教程");
        guide.setType("");
        // LinkRouter builds the fragment from the link, so the route is exercised too;
        // FragmentHost.show hosts the fragment in an activity.
        View root = FragmentHost.show((Fragment) LinkRouter.getInstance().createFragment(RuntimeEnvironment.getApplication(), guide))
                .getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.rv_recyclerView);
        assertTrue("the server's tutorials are listed", AppRunner.waitFor(() -> AppRunner.texts(root).contains(name), 10000));

        Backend.tap(list.getChildAt(0).findViewById(R.id.iv_look_video));
        Intent started = AppRunner.nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The player gets the video through a Serializable HashMap extra named "hash" whose "url"
        // is then played.
        String url = String.valueOf(((HashMap<?, ?>) started.getSerializableExtra("hash")).get("url"));
        VideoPlayerActivity player = AppRunner.launch(started);
        AppRunner.playClip((RaidersJzvdStd) player.findViewById(R.id.raiders_video), url);
    }

    /** The end of the tutorials reached, then more of them come: a pull to refresh pages through them all again. */
    @Test
    public void aRefreshAfterTheEndPagesThroughAgain() throws Exception {
        Backend.start();
        NoviceVideoFragment fragment = new NoviceVideoFragment();
        FragmentHost.show(fragment);
        RecyclerView list = fragment.rvRecyclerView;
        // Load-more switched off on the LoadMoreAdapter marks that the list's end was reached.
        assertTrue("the end of the list is reached", AppRunner.waitFor(() -> !((LoadMoreAdapter) list.getAdapter()).isLoadMoreEnabled(), 10000));
        JsonArray videos = serverVideos();
        int before = videos.size();
        try {
            // The 20 videos are added only after the end was reached, so only a refresh can bring
            // them in.
            addVideos(videos, 20);
            AppRunner.pullDown(fragment.swiperefreshlayout);
            assertTrue("the pull refreshes", fragment.swiperefreshlayout.isRefreshing());
            assertTrue("every tutorial is listed", AppRunner.waitFor(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                // The count is the original videos, the 20 added ones and the footer.
                return list.getAdapter().getItemCount() == before + 20 + 1;
            }, 10000));
        } finally {
            // Trims from the end back to the original size, so later tests see the server's own
            // videos.
            while (videos.size() > before) {
                videos.remove(videos.size() - 1);
            }
        }
    }

    /** A next page that fails shows a retry, which asks for that page again. */
    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        Backend.start();
        JsonArray videos = serverVideos();
        int before = videos.size();
        // The real endpoint is kept so that finally can restore it.
        String online = ApiEndpoints.getInstance().videoList;
        boolean[] failing = {true}; // the next page fails until the retry
        // While failing is set, pages above 1 get null, which the paged server answers as a
        // failure. Page 1, and every page once the flag is cleared, is answered by the backend's
        // own videoList without a token.
        HttpServer flaky = AppRunner.pagedServer(page -> failing[0] && page > 1 ? null
                : Backend.post("videoList", null, "page", String.valueOf(page)));
        try {
            addVideos(videos, 20); // two pages: 20 and the rest
            // The endpoint is switched before the fragment is created, so its first request
            // already goes to the flaky server.
            ApiEndpoints.getInstance().videoList = "http://127.0.0.1:" + flaky.getAddress().getPort() + "/videoList";
            NoviceVideoFragment fragment = new NoviceVideoFragment();
            View root = FragmentHost.show(fragment).getWindow().getDecorView();
            RecyclerView list = fragment.rvRecyclerView;
            assertTrue("the failed page offers a retry", AppRunner.waitFor(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return AppRunner.showsRetry(root);
            }, 10000));
            // Only the first page's 20 rows plus the retry footer are listed.
            assertEquals("the first page is listed", 20 + 1, list.getAdapter().getItemCount());
            // The flag is cleared before the retry, so the repeated request succeeds.
            failing[0] = false;
            AppRunner.findByText(root, "加载失败，点击重试").performClick();
            assertTrue("the failed page is listed", AppRunner.waitFor(() -> list.getAdapter().getItemCount() == before + 20 + 1, 10000));
        } finally {
            // The server is stopped, the endpoint restored and the added videos removed, even when
            // an assertion fails.
            flaky.stop(0);
            ApiEndpoints.getInstance().videoList = online;
            while (videos.size() > before) {
                videos.remove(videos.size() - 1);
            }
        }
    }

    /** The server's tutorial videos, which a test may add to for the time it runs. */
    private static JsonArray serverVideos() throws Exception {
        Object store = HomeServer.state();
        // The state's private "config" field holds the JSON whose "videos" array the server lists,
        // so adding to it changes what the server answers.
        Field config = store.getClass().getDeclaredField("config");
        config.setAccessible(true);
        return ((JsonObject) config.get(store)).getAsJsonArray("videos");
    }

    private static void addVideos(JsonArray videos, int count) {
        // size is read once, so with 5 videos the copies get ids 6 to 25 and names 更多教程6 to
        // 更多教程25.
        for (int i = 0, size = videos.size(); i < count; i++) {
            // Each copy is a deep copy of the first video, so changing its id and name leaves the
            // original untouched.
            JsonObject video = videos.get(0).getAsJsonObject().deepCopy();
            video.addProperty("id", String.valueOf(size + 1 + i));
            video.addProperty("name", "更多教程" + (size + 1 + i));
            videos.add(video);
        }
    }
}
