/*
 * Renders the local home server's module config into a plain container and checks both what shows
 * and where taps lead. The first test takes each expected text from a separate server call and
 * waits for all of them to appear. It then taps the banner, the search box, a keyword, a nav
 * entry, a picture-cube cell and the video block, and checks each activity started. The second
 * test stores an earlier ticker answer in preferences and checks that the ticker merges it with
 * the fresh answer without duplicates. Two helpers find views: one searches depth-first for a tap
 * target, the other takes the first direct child of a given type.
 */
package app.home.section.editor;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.classify.TikTokActivity;
import com.by.yuquan.app.classify.TikTokClassifyActivity;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.home.HomeServer;
import com.by.yuquan.app.home.LargeCouponActivity;
import com.by.yuquan.app.home.LimitedTimeActivity;
import com.by.yuquan.app.component.GridView;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.home.search.HomeTianmaoSearchActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.home.widget.BannerView2;
import app.home.widget.HomeDouyinView;
import app.home.widget.ScrollTextBannerView;
import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Home: the modules of the server's home config (search box, banners, nav, notices ticker, picture
 * cube, chosen goods, hot sale) and a Douyin block show what the server computes, and their taps open
 * their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleRendererTest {

    @Test
    public void rendersTheHomeModulesOfTheServer() throws Exception {
        HomeServer.start();
        // The config's content field is itself a JSON string, which the next line parses again
        // into a list of module maps.
        String content = HomeServer.post("upgradeByTypePath", "type", "1").getAsJsonObject("data").get("content").getAsString();
        List<LinkedTreeMap> modules = new Gson().fromJson(content, ArrayList.class);
        // the channel pager and page 0 are the home tab's own (HomeFramentTest)
        modules.removeIf(m -> "edit-header-category".equals(m.get("name")) || "edit-goods-list".equals(m.get("name")));
        // An extra video-goods block is appended with its own titles and a single linked item; its
        // right title is the text tapped at the very end.
        modules.add(new Gson().fromJson("{name:'edit-goods-douyin',params:{bgColor:'#FFFFFF',leftTitle:'抖券',rightTitle:'更多',"
                + "leftColor:'#333333',rightColor:'#999999',items:{'0':{link:{url:'/douyin_sort',label:'抖一抖',type:''}}}}}", LinkedTreeMap.class));
        JsonObject ticker = HomeServer.post("homeDataPath").getAsJsonObject("data");
        // Each expected text comes from the server directly, independent of the renderer, so the
        // checks compare against the same data the modules load.
        final String notice = ticker.getAsJsonArray("commission").get(0).getAsJsonObject().get("nickname").getAsString();
        final String hot = HomeServer.firstTitle("goodsByTypeUrl", "page", "1", "type", "1");
        final String chosen = HomeServer.firstTitle("goodsListUrl", "page", "1", "type", "1", "sort", "0");
        final String video = HomeServer.firstTitle("categorySortedUrl", "cid", "0", "sort", "1", "page", "1");
        // keywords arrives as a JSON array encoded in a string, so it is parsed once more and its
        // first word is taken.
        final String word = new Gson().fromJson(HomeServer.post("weeklyGoodsUrl").getAsJsonObject("data").get("keywords").getAsString(), List.class).get(0).toString();

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup, while no view exists yet, so the rendered views inflate
        // with it.
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity host = controller.setup().get();
        LinearLayout container = new LinearLayout(host);
        container.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(host);
        scroll.addView(container);
        host.setContentView(scroll);
        new ModuleRenderer(host, container).render(modules);
        final View root = host.getWindow().getDecorView();
        // The modules load their data asynchronously, so all five texts are polled for up to
        // thirty seconds; the failure message lists every text shown at that moment.
        assertTrue("the ticker, the chosen goods, the hot sale with its keywords and the video goods show: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> {
                    String t = AppRunner.texts(root);
                    return t.contains(notice) && t.contains(chosen) && t.contains(hot) && t.contains(video) && t.contains(word);
                }, 30000));

        // the banner's first slide links to the big-coupon list
        FragmentHost.waitForRouter();
        // The banner itself may not take taps, so the first view under it with a click listener is
        // used.
        clickable(first(container, BannerView2.class)).performClick();
        assertEquals(LargeCouponActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());

        // the header's search box shows the config's default words and opens the search page
        EditText box = host.findViewById(R.id.home_search_edt);
        // After the removals the header module is first in the list, so its params hold the
        // placeholder expected as the box's hint.
        assertEquals(((LinkedTreeMap) modules.get(0).get("params")).get("searchPlaceholder"), box.getHint().toString());
        box.performClick();
        assertEquals(HomeMainSearchActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());

        // a hot-sale keyword is searched
        AppRunner.findByText(root, word).performClick();
        Intent search = AppRunner.nextStarted();
        assertEquals(HomeMainSearchActivity.class.getName(), search.getComponent().getClassName());
        // The extra key is keywork, exactly as written.
        assertEquals(word, search.getStringExtra("keywork"));

        // a nav entry opens its channel
        FragmentHost.waitForRouter();
        assertEquals(HomeTianmaoSearchActivity.class.getName(),
                HomeServer.tapGoods(first(container, GridView.class), "天猫").getComponent().getClassName());

        // the picture cube's second cell links to the limited-time sale
        FragmentHost.waitForRouter();
        first(container, GridLayout.class).getChildAt(1).performClick();
        assertEquals(LimitedTimeActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());

        // a video goods opens the video feed at its place
        View cell = AppRunner.findByText(first(container, HomeDouyinView.class), video);
        // The text view may not take taps itself, so the walk climbs through its parents until one
        // has a click listener.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Intent next = AppRunner.nextStarted();
        assertEquals(TikTokActivity.class.getName(), next.getComponent().getClassName());
        // video is the first title of the block's list, so the feed opens at position 0.
        assertEquals(0, next.getIntExtra("position", -1));
        // and its "more" opens the video goods categories
        FragmentHost.waitForRouter();
        assertEquals(TikTokClassifyActivity.class.getName(),
                HomeServer.tapGoods(first(container, HomeDouyinView.class), "更多").getComponent().getClassName());
    }

    @Test
    public void theTickerOverItsStoredCopyListsEachEntryOnce() throws Exception {
        HomeServer.start();
        JsonObject ticker = HomeServer.post("homeDataPath").getAsJsonObject("data");
        // Each commission entry and each goods entry makes one ticker line.
        int entries = ticker.getAsJsonArray("commission").size() + ticker.getAsJsonArray("goods").size();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // what an earlier start stored: the ticker binds it first and then the server's answer
        SharedPrefs.put(host, "getBoBoInfo", ticker.toString());
        ScrollTextBannerView view = new ScrollTextBannerView(host);
        // Lets pending answers arrive, so both the stored copy and the server's answer are bound
        // before the count is checked.
        AppRunner.letAnswersArrive();
        // every entry once, and the first again at the end for the wrap-around
        assertEquals(entries + 1, view.mergedList.size());
    }

    /** The first view under view that reacts to a tap. */
    private static View clickable(View view) {
        // The view is checked before its children, so an outer clickable container wins over inner
        // ones; null means nothing in this subtree takes taps.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only direct children of group are checked, and the first match in child order is returned;
     * no match fails the test.
     */
    private static <T extends View> T first(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
