/*
 * Tests how the business-school page sets up its tabs. The page is built with or without a
 * category list and hosted in a plain AppCompatActivity while the goods API server runs. Once
 * pending answers have arrived, its view pager and tab layout are inspected. showAgain detaches
 * and reattaches the same fragment, so its view is made a second time.
 */
package com.by.yuquan.app.material;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.GoodsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** Business school: a page made without categories shows the one "all" tab. */
@RunWith(RobolectricTestRunner.class)
public class BusinessSchooFragmentTest {

    @Test
    public void withoutCategoriesShowsTheAllTab() {
        BusinessSchooFragment page = new BusinessSchooFragment(null, "3");
        show(page);
        AppRunner.letAnswersArrive();

        // With no categories the pager holds only one page and the tab layout is gone.
        assertEquals(1, page.school_viewpager.getAdapter().getCount());
        assertEquals(View.GONE, page.school_tablayout.getVisibility());
    }

    @Test
    public void aNewViewOfThePageShowsItsTabsAgain() {
        HashMap<String, Object> category = new HashMap<>();
        category.put("id", "7");
        category.put("title", "新手");
        // One category plus the all tab gives two pages, with the category at tab index 1.
        BusinessSchooFragment page = new BusinessSchooFragment(null, "3", new ArrayList(Collections.singletonList(category)));
        // show returns the host, which showAgain needs in order to detach and attach the same
        // fragment. The checks below therefore run against the rebuilt view.
        showAgain(show(page), page);
        AppRunner.letAnswersArrive();

        assertEquals(2, page.school_viewpager.getAdapter().getCount());
        assertEquals("新手", page.school_tablayout.getTabAt(1).getText().toString());
    }

    /** Shows the page in a host screen, with the API server up. */
    static AppCompatActivity show(Fragment page) {
        // The goods server is started before the host, so the page's first requests find it.
        GoodsServer.start();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompatActivity needs an AppCompat theme to
        // build its window.
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        // commitNow runs the transaction synchronously, so the page's view exists when show
        // returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host.get();
    }

    /** The page's view is dropped and made again while the page itself is kept. */
    static void showAgain(AppCompatActivity host, Fragment page) {
        // Detach destroys the fragment's view but keeps the fragment. Attach then makes the view
        // be created again.
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
    }
}
