/*
 * Robolectric tests of the order list screen MyOrderMainActivity, driven by the local Backend's
 * "orders" endpoint. Every test logs in through login(), reads its expected orders straight from
 * the backend, opens the screen through open() with an order_type extra and polls what it shows.
 * Rows are matched as "订单：" plus the trade_id, and item counts include one footer row. Covered are
 * the own and team lists, the platform logo and goods screen of an order, filtering by a day
 * picked in the calendar with paging that keeps that day, and refreshes that end when offline or
 * after the list's end.
 */
package com.by.yuquan.app.myselft.myorder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CalendarView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: the user's own orders and his team's orders, as the server lists them. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderMainActivityTest {

    @Test
    public void listsOwnOrders() throws Exception {
        // Server type "1" (own orders) pairs with the screen's order_type 0.
        assertListsNewestOrder("1", 0);
    }

    @Test
    public void listsTeamOrders() throws Exception {
        // Server type "2" (team orders) pairs with the screen's order_type 1.
        assertListsNewestOrder("2", 1);
    }

    /** The screen opened with orderType lists the newest order the server gives for serverType. */
    private static void assertListsNewestOrder(String serverType, int orderType) throws Exception {
        String token = login();
        JsonArray orders = Backend.items(Backend.post("orders", token, "type", serverType, "page", "1", "order_status", "all"));
        // The first order of page 1 is taken as the newest.
        String tradeId = orders.get(0).getAsJsonObject().get("trade_id").getAsString();

        View root = open(orderType);
        assertTrue("the newest order is listed", AppRunner.waitFor(() -> AppRunner.texts(root).contains("订单：" + tradeId), 10000));
    }

    @Test
    public void showsTheOrdersPlatformAndOpensItsGoods() throws Exception {
        String token = login();
        JsonArray orders = Backend.items(Backend.post("orders", token, "type", "1", "page", "1", "order_status", "all"));
        int at = 0;
        // The loop walks backwards, so the last assignment is the lowest index whose type is "2"
        // or "3". For types [1, 3, 2], at ends as 1; if no order has either type, at stays 0.
        for (int i = orders.size() - 1; i >= 0; i--) {
            String type = orders.get(i).getAsJsonObject().get("type").getAsString();
            if ("2".equals(type) || "3".equals(type)) {
                at = i; // the newest JD or PDD order where there is one
            }
        }
        JsonObject order = orders.get(at).getAsJsonObject();
        String type = order.get("type").getAsString(), tradeId = order.get("trade_id").getAsString();
        View root = open(0);
        RecyclerView list = root.findViewById(R.id.orderlist_listview); // the first page: all own orders
        int position = at; // the page's orders have come when the list holds that row beside its footer
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position + 1, 10000));
        // Scrolling to the row makes the RecyclerView bind it before its text is searched.
        list.scrollToPosition(at);
        assertTrue(AppRunner.waitFor(() -> AppRunner.findByText(list, "订单：" + tradeId) != null, 10000));
        // The parent of the order text is the row that holds from_logo and order_items_layout.
        View row = (View) AppRunner.findByText(list, "订单：" + tradeId).getParent();

        // Type "2" expects jd_logo_icon, "3" expects pdd_logo_icon and any other type expects
        // tm_logo_icon; the shadow gives the resource the background was made from.
        int logo = "2".equals(type) ? R.mipmap.jd_logo_icon : "3".equals(type) ? R.mipmap.pdd_logo_icon : R.mipmap.tm_logo_icon;
        assertEquals("the platform's logo", logo, shadowOf(row.findViewById(R.id.from_logo).getBackground()).getCreatedFromResId());
        Backend.tap(row.findViewById(R.id.order_items_layout));
        Class<?> detail = "2".equals(type) ? ShopJingDongInfoactivity.class : "3".equals(type) ? ShopPddInfoactivity.class : ShopTaobaoInfoactivity.class;
        Intent[] started = new Intent[1];
        assertTrue("the platform's goods page opens", AppRunner.waitFor(() -> (started[0] = AppRunner.nextStarted()) != null, 10000));
        assertEquals(detail.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void filtersByTheChosenDay() throws Exception {
        String token = login();
        JsonArray orders = Backend.items(Backend.post("orders", token, "type", "1", "page", "1", "order_status", "all"));
        String newest = orders.get(0).getAsJsonObject().get("trade_id").getAsString(), kept = null;
        Calendar first = day(orders.get(0)), chosen = null;
        for (JsonElement e : orders) { // the newest order of another day, one written with one digit where there is one (2026-11-7)
            Calendar c = day(e);
            // better holds for the first candidate, or when c's day of month is one digit and the
            // chosen one's is not. With the newest order on day 15 and later orders on days 14, 7
            // and 3, day 14 is taken first and then replaced by 7; day 3 does not replace 7.
            boolean better = chosen == null || c.get(Calendar.DAY_OF_MONTH) < 10 && chosen.get(Calendar.DAY_OF_MONTH) >= 10;
            if (c.get(Calendar.DAY_OF_YEAR) != first.get(Calendar.DAY_OF_YEAR) && better) {
                chosen = c;
                kept = e.getAsJsonObject().get("trade_id").getAsString();
            }
        }
        View root = open(0);
        // An effectively final copy of kept, so the lambda below can use it.
        String keptId = kept;
        // The unfiltered first page is awaited, so its disappearance later proves the filter took
        // effect.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains("订单：" + newest), 10000));

        Backend.tap(root.findViewById(R.id.timeSearch_layout));
        CalendarView calendar = root.findViewById(R.id.selectDate);
        // The calendar's date listener is fetched by reflection from its internal delegate and
        // called directly, as a tap on a day would.
        CalendarView.OnDateChangeListener pick = ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        pick.onSelectedDayChange(calendar, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
        Backend.tap(root.findViewById(R.id.confirm));
        assertTrue("the chosen day's orders replace the others", AppRunner.waitFor(
                () -> AppRunner.texts(root).contains("订单：" + keptId) && !AppRunner.texts(root).contains("订单：" + newest), 10000));
        // The month is zero-based, hence the +1, and no part is zero-padded, so month index 10
        // with day 7 yields "-11-7" after the year.
        String date = chosen.get(Calendar.YEAR) + "-" + (chosen.get(Calendar.MONTH) + 1) + "-" + chosen.get(Calendar.DAY_OF_MONTH);
        // The server's own count of the chosen day's orders on page 1 gives the expected list
        // size.
        int ofTheDay = Backend.items(Backend.post("orders", token, "type", "1", "page", "1", "order_status", "all", "time", date)).size();
        RecyclerView list = root.findViewById(R.id.orderlist_listview);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // down to the footer, which asks for the next page
        // Time for the footer's next-page request to be sent, then its answer is delivered before
        // the rows are counted.
        AppRunner.settle(1000);
        AppRunner.letAnswersArrive();
        assertEquals("the next pages keep the day", ofTheDay + 1, list.getAdapter().getItemCount()); // its orders and the footer
    }

    /** Orders pulled down offline: the refresh ends, so the list can be pulled again. */
    @Test
    public void aFailedRefreshEnds() throws Exception {
        String token = login();
        String tradeId = Backend.items(Backend.post("orders", token, "type", "1", "page", "1", "order_status", "all"))
                .get(0).getAsJsonObject().get("trade_id").getAsString();
        View root = open(0);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains("订单：" + tradeId), 10000));
        // The swipe-refresh layout is the list's direct parent.
        SwipeRefreshLayoutHorizontal refresh = (SwipeRefreshLayoutHorizontal) root.findViewById(R.id.orderlist_listview).getParent();
        // Going offline makes the pulled request fail.
        AppRunner.online(false);

        AppRunner.pullDown(refresh);
        // This is checked right after the pull, so pulling must set refreshing straight away.
        assertTrue("the pull refreshes", refresh.isRefreshing());
        assertTrue("the refresh ends", AppRunner.waitFor(() -> !refresh.isRefreshing(), 5000));
    }

    /** All own orders (more than a page) listed to their end, then pulled down: the list pages on to the end again. */
    @Test
    public void aRefreshedListPagesOnAfterItsEnd() throws Exception {
        String token = login();
        // The total is counted from the server's first two pages, and the list must end at that
        // total plus its footer.
        int all = Backend.items(Backend.post("orders", token, "type", "1", "page", "1", "order_status", "all")).size()
                + Backend.items(Backend.post("orders", token, "type", "1", "page", "2", "order_status", "all")).size();
        View root = open(0);
        RecyclerView list = root.findViewById(R.id.orderlist_listview);
        assertTrue("all orders are listed", AppRunner.waitFor(() -> {
            // Scrolling to the footer on every poll makes the list ask for the next page until
            // "没有更多了" shows.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == all + 1 && AppRunner.texts(list).contains("没有更多了");
        }, 10000));
        // The pull is made with the list back at its top, after a short settle.
        list.scrollToPosition(0);
        AppRunner.settle(300);

        SwipeRefreshLayoutHorizontal refresh = (SwipeRefreshLayoutHorizontal) list.getParent();
        AppRunner.pullDown(refresh);
        assertTrue(AppRunner.waitFor(() -> !refresh.isRefreshing(), 10000)); // the first page has replaced the list
        // After the refresh, scrolling to the footer on every poll must page through to the same
        // total again.
        assertTrue("all orders are listed again", AppRunner.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == all + 1;
        }, 10000));
    }

    /**
     * created_at is in seconds, hence the ×1000, and is read in the default time zone.
     */
    private static Calendar day(JsonElement order) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(order.getAsJsonObject().get("created_at").getAsLong() * 1000);
        return c;
    }

    /**
     * Starts the backend and returns the test user's token for direct backend calls.
     */
    private static String login() throws Exception {
        Backend.start();
        return Backend.loginAs("13800138000").get("token").getAsString();
    }

    /**
     * order_type is passed as an int extra, 0 for own orders and 1 for team orders.
     */
    private static View open(int orderType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderMainActivity.class);
        intent.putExtra("order_type", orderType);
        MyOrderMainActivity activity = AppRunner.launch(intent);
        return activity.getWindow().getDecorView();
    }
}
