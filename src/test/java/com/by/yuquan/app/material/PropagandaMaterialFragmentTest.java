package com.by.yuquan.app.material;

import android.support.v7.app.AppCompatActivity;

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

/** Promotion material: the page's tabs, one "all" tab and one per category. */
@RunWith(RobolectricTestRunner.class)
public class PropagandaMaterialFragmentTest {

    @Test
    public void aNewViewOfThePageShowsItsTabsAgain() {
        GoodsServer.start();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        HashMap<String, Object> category = new HashMap<>();
        category.put("id", "5");
        category.put("title", "海报");
        PropagandaMaterialFragment page = new PropagandaMaterialFragment(null, "2", new ArrayList(Collections.singletonList(category)));
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // the view is dropped and made again while the page itself is kept
        host.get().getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.get().getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        AppRunner.letAnswersArrive();

        assertEquals(2, page.propaganda_viewpager.getAdapter().getCount());
        assertEquals("海报", page.propaganda_tablayout.getTabAt(1).getText().toString());
    }
}
