/*
 * Shows the recommend fragment in FragmentHost and checks it against page 1 of goodsListUrl with
 * type 1. One test checks that the list view's height is set to the sum of its rows plus dividers.
 * The other checks that detaching and reattaching the fragment leaves each goods listed once.
 */
package com.by.yuquan.app.home;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home recommend list (old): lists the server's goods, the list sized to all its rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeTuijianFragmentTest {

    @Test
    public void listsTheGoodsSizedToItsRows() throws Exception {
        HomeServer.start();
        // count is the row total both tests wait for, since the fragment is expected to show one
        // row per goods of this page.
        int count = HomeServer.goods(HomeServer.post("goodsListUrl", "type", "1", "page", "1")).size();
        String first = HomeServer.firstTitle("goodsListUrl", "type", "1", "page", "1");

        FragmentActivity activity = FragmentHost.show(new HomeTuijianFragment());
        View root = activity.getWindow().getDecorView();
        ListView list = activity.findViewById(R.id.home_tuijian_listView);
        assertTrue("the goods arrive", AppRunner.waitFor(() -> list.getCount() == count && AppRunner.texts(root).contains(first), 10000));
        // Each row is built afresh by the adapter with no recycled view and measured with 0, 0,
        // which is MeasureSpec UNSPECIFIED, so it takes its natural height; three rows of 200 with
        // a divider of 2 give 600 + 4 = 604.
        int rows = 0;
        for (int i = 0; i < count; i++) {
            View row = list.getAdapter().getView(i, null, list);
            row.measure(0, 0);
            rows += row.getMeasuredHeight();
        }
        // count - 1 dividers lie between count rows, and the fragment is expected to write exactly
        // this total into the layout params.
        assertEquals("the list is as tall as its rows", rows + list.getDividerHeight() * (count - 1), list.getLayoutParams().height);
    }

    @Test
    public void aRecreatedViewListsTheGoodsOnce() throws Exception {
        HomeServer.start();
        int count = HomeServer.goods(HomeServer.post("goodsListUrl", "type", "1", "page", "1")).size();

        HomeTuijianFragment fragment = new HomeTuijianFragment();
        FragmentActivity activity = FragmentHost.show(fragment);
        assertTrue("the goods arrive", AppRunner.waitFor(() -> ((ListView) activity.findViewById(R.id.home_tuijian_listView)).getCount() == count, 10000));
        // the view is made again, as on a return from the back stack, and loads again
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // The count is read only after pending answers have landed and the UI has settled, so a
        // second load that appended rows instead of replacing them would be seen.
        AppRunner.letAnswersArrive();
        AppRunner.settle(300);
        assertEquals("each goods once", count, ((ListView) activity.findViewById(R.id.home_tuijian_listView)).getCount());
    }
}
