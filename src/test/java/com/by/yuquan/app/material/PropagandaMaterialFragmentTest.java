/*
 * Builds the promotion-material page from a single category map and shows it twice, the second
 * time as a new view of the same page. It then checks that the pager and the tab strip are filled
 * again from that list and not left empty.
 */
package com.by.yuquan.app.material;

import com.by.yuquan.app.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** Promotion material: the page's tabs, one "all" tab and one per category. */
@RunWith(RobolectricTestRunner.class)
public class PropagandaMaterialFragmentTest {

    @Test
    public void aNewViewOfThePageShowsItsTabsAgain() {
        HashMap<String, Object> category = new HashMap<>();
        category.put("id", "5");
        category.put("title", "海报");
        // The list holds one map, keyed "id" and "title". With the "all" tab first, one category
        // makes a count of 2 and puts its title at tab index 1.
        PropagandaMaterialFragment page = new PropagandaMaterialFragment(null, "2", new ArrayList(Collections.singletonList(category)));
        BusinessSchooFragmentTest.showAgain(BusinessSchooFragmentTest.show(page), page);
        AppRunner.letAnswersArrive();

        assertEquals(2, page.propaganda_viewpager.getAdapter().getCount());
        assertEquals("海报", page.propaganda_tablayout.getTabAt(1).getText().toString());
    }
}
