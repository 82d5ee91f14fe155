/*
 * Checks that a category page rebuilt from saved state loads its own category. A page made for
 * category 5 is shown and its state is saved. A page built with no arguments is then given that
 * state and shown in a new host, and its list's first row must carry the title the server gives
 * for category 5, page 1, sort 0.
 */
package com.by.yuquan.app.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods of one category (old home page). */
@RunWith(RobolectricTestRunner.class)
public class HomeContentFramentTest {

    @Test
    public void aPageMadeAgainByTheSystemListsItsOwnCategory() throws Exception {
        HomeServer.start();
        String first = HomeServer.firstTitle("goodsListUrl", "cid", "5", "page", "1", "sort", "0");

        HomeContentFrament page = new HomeContentFrament("5");
        FragmentActivity before = FragmentHost.show(page);
        // Saving the instance state needs the page to be added to this manager, which
        // FragmentHost.show has already done with commitNow.
        Fragment.SavedState state = before.getSupportFragmentManager().saveFragmentInstanceState(page);
        // the system makes the page again through the no-argument constructor, with its saved state
        HomeContentFrament again = new HomeContentFrament();
        again.setInitialSavedState(state);
        ListView list = FragmentHost.show(again).findViewById(R.id.listView);
        assertTrue("the goods arrive", AppRunner.waitFor(() -> list.getCount() > 0, 10000));
        assertEquals(first, ((HashMap) list.getItemAtPosition(0)).get("title"));
    }
}
