/*
 * The screen size is fixed at w360dp-h640dp through Config. The test first asks HomeServer
 * directly for the unfiltered first goods and for the first goods priced from 0 to max, where max
 * lies just below the first goods' coupon price. It then drives the search screen and its filter
 * popup, checking the texts visible under the decor view.
 */
package app.ui.filter;

import android.view.View;
import android.widget.EditText;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.HomeServer;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The price filter of the search results: a price range searches again within it, an empty bound
 * is refused, and reset searches without a range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PriceFilterPopupTest {

    @Test
    public void searchesWithinThePriceRange() throws Exception {
        HomeServer.start();
        String keyword = "女装";
        com.google.gson.JsonObject first = HomeServer.goods(HomeServer.post("couponSearchUrl", "page", "1", "keyword", keyword, "sort", "0",
                "price_min", "", "price_max", "", "isCoupon", "0")).get(0).getAsJsonObject();
        String any = first.get("title").getAsString();
        // The cast binds before the subtraction: a coupon_price of 59.9 becomes 59, then "58", so
        // the first goods falls outside the range.
        String max = String.valueOf((int) first.get("coupon_price").getAsDouble() - 1); // below the first goods' price
        String cheap = HomeServer.firstTitle("couponSearchUrl", "page", "1", "keyword", keyword, "sort", "0",
                "price_min", "0", "price_max", max, "isCoupon", "0");
        // If the range left the first title unchanged, the later waits would prove nothing.
        assertFalse("the range changes the answer", any.equals(cheap));

        HomeMainSearchActivity activity = AppRunner.launch(HomeMainSearchActivity.class);
        ((EditText) activity.findViewById(R.id.search_edit)).setText(keyword);
        activity.findViewById(R.id.search_quxiao_btn).performClick();
        View root = activity.getWindow().getDecorView();
        // AppRunner.texts collects the texts under the decor view; the unfiltered first goods must
        // appear.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains(any), 30000));

        activity.findViewById(R.id.search_result_shaixuan_layout).performClick();
        // The latest popup window is the one the filter button just showed, cast to
        // PriceFilterPopup.
        PriceFilterPopup popup = (PriceFilterPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        ((EditText) content.findViewById(R.id.maxmum)).setText(max);
        content.findViewById(R.id.submit_layout).performClick();
        // With only the maximum filled in, the popup refuses, shows the toast and stays open.
        assertEquals("最小值不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        ((EditText) content.findViewById(R.id.minmum)).setText("0");
        content.findViewById(R.id.submit_layout).performClick();
        assertFalse(popup.isShowing());
        // Both conditions must hold: the cheap goods appear, and the unfiltered first goods,
        // priced above max, is gone.
        assertTrue("the goods of the range show", AppRunner.waitFor(() -> AppRunner.texts(root).contains(cheap) && !AppRunner.texts(root).contains(any), 30000));

        // The filter is reopened, and reset is pressed on the same content view kept from the
        // first showing.
        activity.findViewById(R.id.search_result_shaixuan_layout).performClick();
        content.findViewById(R.id.rest_layout).performClick();
        // Reset clears the minimum field and then searches without bounds, so the unfiltered first
        // goods returns.
        assertEquals("", ((EditText) content.findViewById(R.id.minmum)).getText().toString());
        assertTrue("reset searches without a range", AppRunner.waitFor(() -> AppRunner.texts(root).contains(any), 30000));
    }
}
