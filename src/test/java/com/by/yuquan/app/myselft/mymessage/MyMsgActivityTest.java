/*
 * Robolectric tests of the message categories screen and of the per-type list
 * MyMsgDetailListActivity, run against the local Backend. A test first reads the first item of a
 * type's listByType page from the backend, then expects its title or text on screen; types "2",
 * "3" and "4" show as 系统通知, 公告活动 and 每日爆品. Rows are tapped through row(), which climbs to the
 * row's rl_content, and started intents are read with AppRunner.nextStarted. Two tests drive the
 * activity with an ActivityController after resetting process state: one checks that a tap
 * followed by destroy starts nothing, the other that back still finishes the screen after
 * recreate.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Messages: the categories with their unread counts, one category's messages, and the rows that open what they announce. */
@RunWith(RobolectricTestRunner.class)
public class MyMsgActivityTest {

    @Test
    public void showsTheCategoriesAndTheirMessages() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString(); // a user of the server's data, welcomed by a message
        // The first type "2" item of page 1 is the newest system message. The category row should
        // preview its title, and the list should show its text.
        JsonObject newest = Backend.items(Backend.post("listByType", token, "type", "2", "page", "1")).get(0).getAsJsonObject();

        MyMsgActivity categories = AppRunner.launch(MyMsgActivity.class);
        View root = categories.getWindow().getDecorView();
        assertTrue("the server's categories are listed with their newest message", AppRunner.waitFor(() -> AppRunner.texts(root)
                .contains("系统通知") && AppRunner.texts(root).contains(newest.get("title").getAsString()), 10000));

        // The detail list for type "2" is launched separately, and its own decor view is polled.
        View listRoot = open("2");
        assertTrue("the category's messages are listed under its title", AppRunner.waitFor(() -> AppRunner.texts(listRoot)
                .contains("系统通知") && AppRunner.texts(listRoot).contains(newest.get("text").getAsString()), 10000));
    }

    @Test
    public void anAnnouncementOpensItsPage() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        JsonObject notice = Backend.items(Backend.post("listByType", token, "type", "3", "page", "1")).get(0).getAsJsonObject();
        View root = open("3");
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains("公告活动")
                && AppRunner.findByText(root, notice.get("title").getAsString()) != null, 10000));
        // The announcement opens through the app router, so the test waits for it before tapping.
        FragmentHost.waitForRouter();
        Backend.tap(row(AppRunner.findByText(root, notice.get("title").getAsString())));
        // A one-element array lets the lambda keep the intent it finds, since a captured local
        // must be effectively final.
        Intent[] started = new Intent[1];
        assertTrue("the route resolves at the server and opens", AppRunner.waitFor(() -> {
            Intent next = AppRunner.nextStarted(); // the router also starts its bare intent, which names no screen
            // Intents without a component are passed over, and polling goes on until one that
            // names a screen is started.
            if (next != null && next.getComponent() != null) {
                started[0] = next;
            }
            return started[0] != null;
        }, 10000));
        assertEquals(AutoTitleWebViewActivity1.class.getName(), started[0].getComponent().getClassName());
        // The web page's url must contain the notice's "official" value, which ties the opened
        // page to the tapped row.
        assertTrue(started[0].getStringExtra("url").contains(notice.get("official").getAsString()));
    }

    @Test
    public void aGoodsOfTheDayOpensTheGoods() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        JsonObject goods = Backend.items(Backend.post("listByType", token, "type", "4", "page", "1")).get(0).getAsJsonObject();
        View root = open("4");
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains("每日爆品")
                && AppRunner.findByText(root, goods.get("text").getAsString()) != null, 10000));
        Backend.tap(row(AppRunner.findByText(root, goods.get("text").getAsString())));
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the first non-null intent that was started.
        assertTrue("the goods page opens", AppRunner.waitFor(() -> (started[0] = AppRunner.nextStarted()) != null, 10000));
        String type = goods.get("type").getAsString();
        // The goods' type picks the expected screen: "2" expects ShopJingDongInfoactivity, "3"
        // expects ShopPddInfoactivity, and any other value expects ShopTaobaoInfoactivity.
        Class<?> detail = "2".equals(type) ? ShopJingDongInfoactivity.class : "3".equals(type) ? ShopPddInfoactivity.class : ShopTaobaoInfoactivity.class;
        assertEquals(detail.getName(), started[0].getComponent().getClassName());
        // The goods is passed on as a Serializable HashMap under "good", and its origin_id must
        // match the message's.
        assertEquals(goods.get("origin_id").getAsString(), ((HashMap<?, ?>) started[0].getSerializableExtra("good")).get("origin_id"));
    }

    /** A goods of the day tapped and the screen left before the goods arrive: nothing opens, nothing fails. */
    @Test
    public void leavingBeforeTheGoodsArriveOpensNothing() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        JsonObject goods = Backend.items(Backend.post("listByType", token, "type", "4", "page", "1")).get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMsgDetailListActivity.class);
        intent.putExtra("type", "4");
        // Process state is reset by hand because this test builds the activity through Robolectric
        // directly instead of AppRunner.launch, so that it can drive pause, stop and destroy
        // itself.
        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        ActivityController<MyMsgDetailListActivity> screen = Robolectric.buildActivity(MyMsgDetailListActivity.class, intent).setup();
        View root = screen.get().getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.findByText(root, goods.get("text").getAsString()) != null, 10000));
        // The row is clicked and the screen is destroyed at once, so the goods answer can only
        // arrive after the screen is gone.
        row(AppRunner.findByText(root, goods.get("text").getAsString())).performClick();
        screen.pause().stop().destroy();
        // Pending answers are delivered first, and only then is the absence of any started intent
        // checked.
        AppRunner.letAnswersArrive();
        assertNull(AppRunner.nextStarted());
    }

    @Test
    public void backClosesTheMessagesAfterARotation() throws Exception {
        Backend.start();
        Backend.loginAs("13800138000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMsgDetailListActivity.class);
        intent.putExtra("type", "2");
        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        ActivityController<MyMsgDetailListActivity> screen = Robolectric.buildActivity(MyMsgDetailListActivity.class, intent).setup();
        // recreate replaces the activity as a rotation would. The new instance from screen.get()
        // is the one whose back button is tapped.
        screen.recreate();
        MyMsgDetailListActivity list = screen.get();
        Backend.tap(list.findViewById(R.id.titleBar_back));
        assertTrue("back leaves the screen", list.isFinishing());
    }

    /**
     * Opens the message list for the given type through AppRunner and returns its decor view for
     * polling.
     */
    private static View open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMsgDetailListActivity.class);
        intent.putExtra("type", type);
        MyMsgDetailListActivity list = AppRunner.launch(intent);
        return list.getWindow().getDecorView();
    }

    /** The tappable part of the row that shows the text. */
    private static View row(View text) {
        View v = text;
        // Climbs parent by parent until a view contains rl_content, so the given text must lie
        // inside a row that has one.
        while (v.findViewById(R.id.rl_content) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.rl_content);
    }
}
