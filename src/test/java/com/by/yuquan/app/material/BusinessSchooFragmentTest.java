package com.by.yuquan.app.material;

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
        GoodsServer.start();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        BusinessSchooFragment page = new BusinessSchooFragment(null, "3");
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppRunner.letAnswersArrive();

        assertEquals(1, page.school_viewpager.getAdapter().getCount());
        assertEquals(View.GONE, page.school_tablayout.getVisibility());
    }

    @Test
    public void aNewViewOfThePageShowsItsTabsAgain() {
        GoodsServer.start();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        HashMap<String, Object> category = new HashMap<>();
        category.put("id", "7");
        category.put("title", "新手");
        BusinessSchooFragment page = new BusinessSchooFragment(null, "3", new ArrayList(Collections.singletonList(category)));
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // the view is dropped and made again while the page itself is kept
        host.get().getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.get().getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        AppRunner.letAnswersArrive();

        assertEquals(2, page.school_viewpager.getAdapter().getCount());
        assertEquals("新手", page.school_tablayout.getTabAt(1).getText().toString());
    }
}
