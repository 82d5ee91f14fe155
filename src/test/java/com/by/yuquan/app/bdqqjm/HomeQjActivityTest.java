/*
 * Logs in users whose parcels the goods server holds and opens the parcel home, whose counters
 * read 待取件(n) and 已取件(n). The tests cover the counts, a one-click pickup that moves the waiting
 * parcel to fetched, and a waybill search that opens the tracking page. They also cover the
 * profile tab's link to the station explanation page and opening with no stored user.
 */
package com.by.yuquan.app.bdqqjm;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.express.LogisticsInfoActivity;
import com.by.yuquan.app.shopinfo.GoodsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Express: the parcel home lists the user's parcels at the stations, waiting and fetched, and picks up the waiting ones. */
@RunWith(RobolectricTestRunner.class)
public class HomeQjActivityTest {

    @Test
    public void countsTheWaitingAndFetchedParcels() throws Exception {
        GoodsServer.start();
        GoodsServer.login("13800138000"); // two parcels wait at 幸福里驿站, one was fetched

        HomeQjActivity activity = AppRunner.launch(HomeQjActivity.class);
        // Waits only for the pending label to exist and carry the 待取件( prefix, because it may be
        // missing or hold other text until the list is built; the exact counts are asserted
        // afterwards.
        assertTrue("the list arrives", AppRunner.waitFor(() -> {
            TextView pending = activity.findViewById(R.id.tv_pending);
            return pending != null && pending.getText().toString().startsWith("待取件(");
        }, 10000));
        assertEquals("待取件(2)", ((TextView) activity.findViewById(R.id.tv_pending)).getText().toString());
        assertEquals("已取件(1)", ((TextView) activity.findViewById(R.id.tv_fetched)).getText().toString());
        // Finding the waybill number among the tree's texts shows that the parcel rows themselves
        // were filled, not just the counters.
        assertTrue(AppRunner.texts(activity.getWindow().getDecorView()).contains("YT2024060100011"));
    }

    @Test
    public void opensBeforeAnyUserIsStored() throws Exception {
        GoodsServer.start(); // no login, so no user info is stored yet

        HomeQjActivity activity = AppRunner.launch(HomeQjActivity.class);
        // With no login the answers are still let through, and the page must build anyway; the
        // 个人中心 tab text shows that it did.
        AppRunner.letAnswersArrive();
        assertTrue(AppRunner.texts(activity.getWindow().getDecorView()).contains("个人中心"));
    }

    @Test
    public void picksUpAWaitingParcel() throws Exception {
        GoodsServer.start();
        GoodsServer.login("13900139001"); // one parcel waits at 幸福里驿站

        HomeQjActivity activity = AppRunner.launch(HomeQjActivity.class);
        assertTrue("the list arrives", AppRunner.waitFor(() -> {
            TextView pending = activity.findViewById(R.id.tv_pending);
            // Waits for the exact count 1 rather than a prefix, so the pickup button is checked
            // only once this user's list is in.
            return pending != null && "待取件(1)".contentEquals(pending.getText());
        }, 10000));
        TextView pickup = activity.findViewById(R.id.tv_one_click_pickup);
        assertEquals("一键取件", pickup.getText().toString());
        assertTrue(pickup.isEnabled());

        pickup.performClick();
        assertTrue("the server's answer shows", AppRunner.waitFor(() -> ShadowToast.showedToast("已取件1件"), 10000));
        // After the pickup the list loads again: with one parcel waiting before, fetched becomes 1
        // and pending 0.
        assertTrue("the list reloads", AppRunner.waitFor(() -> "已取件(1)".contentEquals(((TextView) activity.findViewById(R.id.tv_fetched)).getText()), 10000));
        assertEquals("待取件(0)", ((TextView) activity.findViewById(R.id.tv_pending)).getText().toString());
    }

    @Test
    public void findsAParcelByItsWaybillNumber() throws Exception {
        GoodsServer.start();
        GoodsServer.login("13800138000");

        HomeQjActivity home = AppRunner.launch(HomeQjActivity.class);
        // search_edit is awaited before typing because it may exist only once the page's content
        // is built.
        assertTrue("the parcel page shows", AppRunner.waitFor(() -> home.findViewById(R.id.search_edit) != null, 10000));
        ((EditText) home.findViewById(R.id.search_edit)).setText("YT2024060100011");
        home.findViewById(R.id.tv_search).performClick();
        // The search starts the tracking activity, and the recorded intent is then launched by
        // hand through AppRunner.
        Intent search = AppRunner.nextStarted();
        assertEquals(LogisticsInfoActivity.class.getName(), search.getComponent().getClassName());

        LogisticsInfoActivity info = AppRunner.launch(search);
        TextView ticket = info.findViewById(R.id.tv_ticket_no);
        assertTrue("the tracking arrives", AppRunner.waitFor(() -> ticket.getText().length() > 0, 10000));
        // The ticket label joins the courier name and the waybill number with a single space.
        assertEquals("圆通速递 YT2024060100011", ticket.getText().toString());
        assertTrue(AppRunner.texts(info.getWindow().getDecorView()).contains("已到达【幸福里驿站】"));
    }

    @Test
    public void opensTheStationExplanationPage() throws Exception {
        // start returns the server's base address, which is used to build the expected web page
        // URL.
        String base = GoodsServer.start();
        GoodsServer.login("13800138000");

        HomeQjActivity home = AppRunner.launch(HomeQjActivity.class);
        home.viewPager.setCurrentItem(2); // the "个人中心" tab
        assertTrue("the profile page shows", AppRunner.waitFor(() -> home.findViewById(R.id.line_czsm) != null, 10000));
        home.findViewById(R.id.line_czsm).performClick();
        Intent page = AppRunner.nextStarted();
        assertEquals(WebUrlActivity.class.getName(), page.getComponent().getClassName());

        WebUrlActivity web = AppRunner.launch(page);
        assertEquals("操作说明", ((TextView) web.findViewById(R.id.titleBar_title)).getText().toString());
        // The page address must be the server base plus a fixed path, so both the configured
        // server and the path are checked.
        assertEquals(base + "/Public/vues/bdqh5/yizhan.html", web.webView.getUrl());
    }
}
