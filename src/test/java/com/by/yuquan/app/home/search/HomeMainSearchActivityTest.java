package com.by.yuquan.app.home.search;

import android.view.View;
import android.widget.EditText;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.HomeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search: a keyword typed on the search page lists the server's goods for that keyword. */
@RunWith(RobolectricTestRunner.class)
public class HomeMainSearchActivityTest {

    @Test
    public void listsTheGoodsOfTheKeyword() throws Exception {
        HomeServer.start();
        String keyword = "连衣裙";
        String first = HomeServer.firstTitle("couponSearchUrl", "page", "1", "keyword", keyword, "sort", "0",
                "price_min", "", "price_max", "", "isCoupon", "0");
        assertTrue(first.contains(keyword));

        final HomeMainSearchActivity activity = AppRunner.launch(HomeMainSearchActivity.class);
        ((EditText) activity.findViewById(R.id.search_edit)).setText(keyword);
        activity.findViewById(R.id.search_quxiao_btn).performClick();

        final View root = activity.getWindow().getDecorView();
        assertTrue("the first goods of the keyword shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
        assertEquals(View.GONE, activity.findViewById(R.id.home_search_viewpager).getVisibility());
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        HomeServer.start();
        HomeMainSearchActivity activity = AppRunner.launch(HomeMainSearchActivity.class);
        activity.findViewById(R.id.search_quxiao_btn).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.home_search_viewpager).getVisibility() == View.GONE);
    }
}
