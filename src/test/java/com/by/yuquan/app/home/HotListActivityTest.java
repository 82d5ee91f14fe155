/*
 * Launches the hot-list screen with a title extra against the local server. One test checks that
 * the first best seller of goodsByTypeUrl page 1 shows beside the title, and that a tap on it
 * starts the detail screen detailOf picks. The other points the endpoints at port 1 after the
 * first page, then checks that the next page's failure shows the load-more-failed text.
 */
package com.by.yuquan.app.home;

import android.content.Intent;

import android.support.v7.widget.RecyclerView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;

import app.util.ApiEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topic list: the real-time hot list shows the server's best sellers, page by page. */
@RunWith(RobolectricTestRunner.class)
public class HotListActivityTest {

    @Test
    public void showsTheBestSellersOfTheServer() throws Exception {
        HomeServer.start();
        JsonArray expected = HomeServer.goods(HomeServer.post("goodsByTypeUrl", "type", "1", "page", "1"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotListActivity.class);
        intent.putExtra("name", "实时热销");
        final HotListActivity activity = AppRunner.launch(intent);
        final String first = HomeServer.title(expected, 0);
        assertTrue("the first best seller shows: " + AppRunner.texts(activity.getWindow().getDecorView()),
                AppRunner.waitFor(() -> AppRunner.texts(activity.getWindow().getDecorView()).contains(first), 30000));
        assertTrue(AppRunner.texts(activity.getWindow().getDecorView()).contains("实时热销"));
        // tapGoods climbs from the visible text to the first ancestor with a click listener and
        // returns the intent that click started; detailOf maps types 21, 31 and 55 to their
        // screens and any other type to the Taobao one.
        assertEquals(HomeServer.detailOf(expected.get(0)), HomeServer.tapGoods(activity.getWindow().getDecorView(), first).getComponent().getClassName());
    }

    @Test
    public void aFurtherPageThatFailsShowsTheFailedFooter() throws Exception {
        HomeServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotListActivity.class);
        intent.putExtra("name", "实时热销");
        HotListActivity activity = AppRunner.launch(intent);
        RecyclerView list = activity.findViewById(R.id.search_result_listview);
        assertTrue("the first page shows", AppRunner.waitFor(() -> list.getAdapter().getItemCount() > 2, 30000));
        // Pending answers are let in first, so a request from the first page cannot land after the
        // endpoints change and mask the failure.
        AppRunner.letAnswersArrive();

        // the network is gone when the list is scrolled to its end
        ApiEndpoints.getInstance().setEndpoints(1, "http://127.0.0.1:1", "http://127.0.0.1:1/h5", "http://127.0.0.1:1/yz");
        // Scrolling to the last item is what makes the list ask for the next page, and that
        // request now goes to port 1 on loopback, where it is expected to fail.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The text is read from the app's resources, so the check follows whatever the string
        // resource holds.
        String failed = activity.getString(R.string.load_more_failed);
        assertTrue("the footer offers to try again", AppRunner.waitFor(() -> AppRunner.texts(activity.getWindow().getDecorView()).contains(failed), 10000));
    }
}
