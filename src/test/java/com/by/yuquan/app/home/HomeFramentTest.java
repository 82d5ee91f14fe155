/*
 * Drives the home tab inside FragmentHost's frame against the local server. Each test first fills
 * AppApplication's static header and body module lists, the step the start would do, and asks the
 * server what a module should show. It then waits for that text in the window. The tests differ
 * only in the modules they place: the config's own split, a channel pager with an empty body, a
 * flash-sale body or a hot-sale body.
 */
package com.by.yuquan.app.home;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppRunner;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Home tab: the modules of the start's home config are rendered, the channel pager gets one page
 * per channel of the server, and page 0 lists the server's goods.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFramentTest {

    @Test
    public void showsTheChannelsAndTheGoodsOfTheServer() throws Exception {
        HomeServer.start();
        // What the start does with the home config: modules up to the channel pager go above it,
        // the rest into page 0.
        JsonObject data = HomeServer.post("upgradeByTypePath", "type", "1").getAsJsonObject("data");
        // The config's content is a JSON string inside the answer, so it is parsed a second time;
        // Gson turns each module into a LinkedTreeMap, which is why the name lookup casts to it.
        List content = new Gson().fromJson(data.get("content").getAsString(), ArrayList.class);
        // Splits at the module named edit-header-category: if it sits at index 1, the header gets
        // indices 0 and 1 and the body gets the rest. If the name occurs twice, the last match
        // wins; if it never occurs, neither list is assigned here.
        for (int i = 0; i < content.size(); i++) {
            if ("edit-header-category".equals(((LinkedTreeMap) content.get(i)).get("name"))) {
                AppApplication.homeHeaderModules = content.subList(0, i + 1);
                AppApplication.homeBodyModules = content.subList(i + 1, content.size());
            }
        }
        JsonArray channels = HomeServer.post("typeBannersUrl", "type", "1").getAsJsonArray("data");
        // The first channel's title is the text the pager's first tab is expected to show.
        final String channel = channels.get(0).getAsJsonObject().get("title").getAsString();
        // Page 0 is expected to list what goodsListUrl gives for page 1 of type 1, so its first
        // title is the one waited for.
        final String goods = HomeServer.firstTitle("goodsListUrl", "page", "1", "type", "1");

        FragmentActivity host = FragmentHost.show(new HomeFrament());
        final View root = host.getWindow().getDecorView();
        assertTrue("the first channel shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(channel), 30000));
        assertTrue("page 0 lists the goods: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(goods), 30000));
    }

    @Test
    public void aChannelTabShowsItsBannerAndGoods() throws Exception {
        HomeServer.start();
        JsonObject data = HomeServer.post("upgradeByTypePath", "type", "1").getAsJsonObject("data");
        List content = new Gson().fromJson(data.get("content").getAsString(), ArrayList.class);
        // The split is fixed at index 2 instead of searched for, so this test relies on the
        // config's first two modules being the header and the pager; the empty body puts nothing
        // under them.
        AppApplication.homeHeaderModules = content.subList(0, 2); // the header and the channel pager
        AppApplication.homeBodyModules = new ArrayList<>();
        JsonObject channel = HomeServer.post("typeBannersUrl", "type", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        // from_cid is the category the channel's tab is expected to load, so the goods are asked
        // with it as cid, page 1, sort 0.
        final String title = channel.get("title").getAsString(), cid = channel.get("from_cid").getAsString();
        final String goods = HomeServer.firstTitle("goodsListUrl", "cid", cid, "page", "1", "sort", "0");

        FragmentActivity host = FragmentHost.show(new HomeFrament());
        final View root = host.getWindow().getDecorView();
        assertTrue("the channel shows: " + AppRunner.texts(root), AppRunner.waitFor(() -> AppRunner.texts(root).contains(title), 30000));
        // findByText yields the view holding the text; the click handler sits on one of its
        // ancestors, so the loop climbs parents until a view with a listener turns up.
        View tab = AppRunner.findByText(root, title);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // The banner is looked up again on each poll because the channel page is only built after
        // the click.
        assertTrue("the channel's banner shows", AppRunner.waitFor(() -> {
            View banner = root.findViewById(com.by.yuquan.app.R.id.banner);
            return banner != null && banner.isShown();
        }, 30000));
        // listShows scrolls the goods list to position 1 on each poll, so a banner that fills the
        // screen cannot keep the goods out of the window text.
        assertTrue("the channel's goods show: " + AppRunner.texts(root), HomeServer.listShows(host, goods));
    }

    @Test
    public void aFlashSaleModuleMakesPage0TheGoodsOfTheCurrentSlot() throws Exception {
        HomeServer.start();
        JsonObject data = HomeServer.post("upgradeByTypePath", "type", "1").getAsJsonObject("data");
        List content = new Gson().fromJson(data.get("content").getAsString(), ArrayList.class);
        AppApplication.homeHeaderModules = content.subList(0, 2); // the header and the channel pager
        // The body holds a single edit-goods-miaosha module, parsed from JSON with unquoted keys
        // and single quotes, which Gson's lenient parsing accepts.
        AppApplication.homeBodyModules = new ArrayList<>(Collections.singletonList(new Gson().fromJson("{name:'edit-goods-miaosha'}", LinkedTreeMap.class)));
        int hour = new Date().getHours();
        // Maps the local hour to the slot the tab is expected to open on. For example, 13 is not
        // below 10 or 12 but is below 15, which gives 8; any hour from 20 on gives 10.
        String slot = hour < 10 ? "6" : hour < 12 ? "7" : hour < 15 ? "8" : hour < 20 ? "9" : "10";
        final String goods = HomeServer.firstTitle("miaoshaGoodsUrl", "slot", slot, "page", "1");

        FragmentActivity host = FragmentHost.show(new HomeFrament());
        final View root = host.getWindow().getDecorView();
        assertTrue("page 0 lists the goods of the slot: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(goods), 30000));
    }

    @Test
    public void theHotSaleModuleShowsAllItsBestSellers() throws Exception {
        HomeServer.start();
        JsonObject data = HomeServer.post("upgradeByTypePath", "type", "1").getAsJsonObject("data");
        List content = new Gson().fromJson(data.get("content").getAsString(), ArrayList.class);
        AppApplication.homeHeaderModules = content.subList(0, 2); // the header and the channel pager
        // The single hot-list module carries params.num 10, the number of best sellers it is given
        // to show.
        AppApplication.homeBodyModules = new ArrayList<>(Collections.singletonList(new Gson().fromJson("{name:'hot-list',params:{num:'10'}}", LinkedTreeMap.class)));
        // the module shows the first 10 best sellers: a header with one, then two a row
        JsonArray best = HomeServer.goods(HomeServer.post("goodsByTypeUrl", "type", "1", "page", "1"));
        // The expected last title is at index 9, or at the final index when the server returns
        // fewer than ten; with 4 goods, min(4, 10) - 1 = 3.
        final String last = HomeServer.title(best, Math.min(best.size(), 10) - 1);

        FragmentActivity host = FragmentHost.show(new HomeFrament());
        final View root = host.getWindow().getDecorView();
        assertTrue("the last best seller of the module shows: " + AppRunner.texts(root), AppRunner.waitFor(() -> {
            // Only text inside rv_data_list counts, so the title showing elsewhere on the tab
            // cannot pass the check.
            View list = root.findViewById(com.by.yuquan.app.R.id.rv_data_list);
            return list != null && AppRunner.texts(list).contains(last);
        }, 30000));
    }
}
