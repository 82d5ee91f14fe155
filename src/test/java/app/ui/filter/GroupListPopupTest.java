/*
 * The test fetches the expected title at index 1 under sort "6" straight from HomeServer before
 * the screen opens. It then types the keyword, presses search and waits for the results fragment's
 * items. It checks that the default order differs at index 1, picks group4Layout in the sort popup
 * and waits until index 1 matches. Last, it checks the reopen guard: an immediate click leaves the
 * popup closed, while a click after 400 ms of main-looper time opens it.
 */
package app.ui.filter;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.HomeServer;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.home.search.SearchResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sort list of the search results: a chosen order searches again in that order; right after
 * it closes the list does not reopen at once.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupListPopupTest {

    @Test
    public void aChosenOrderSearchesAgain() throws Exception {
        HomeServer.start();
        GroupListPopup.canShow = true; // a process-wide flag an earlier test may have left closed
        String keyword = "连衣裙";
        // The same query with empty price bounds and isCoupon "0"; the test expects the fourth
        // group's order to produce this list.
        String byCommission = HomeServer.firstTitle("couponSearchUrl", "page", "1", "keyword", keyword, "sort", "6",
                "price_min", "", "price_max", "", "isCoupon", "0");
        HomeMainSearchActivity activity = AppRunner.launch(HomeMainSearchActivity.class);
        ((EditText) activity.findViewById(R.id.search_edit)).setText(keyword);
        activity.findViewById(R.id.search_quxiao_btn).performClick();
        SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.search_result_fragment_layout);
        // More than one item is needed because index 1 is compared; the wait allows 30000 ms.
        assertTrue(AppRunner.waitFor(() -> results.items.size() > 1, 30000));
        // The default order must differ at index 1, or the later wait would pass without the sort
        // having changed anything.
        assertFalse(byCommission.equals(title(results, 1)));

        activity.findViewById(R.id.search_result_zh_layout).performClick();
        GroupListPopup sort = results.sortPopup;
        assertTrue(sort.isShowing());
        assertEquals(View.VISIBLE, sort.group4Layout.getVisibility());
        // Picking an order closes the popup at once, before the new results arrive.
        sort.group4Layout.performClick();
        assertFalse(sort.isShowing());
        assertTrue("the goods come in the chosen order",
                AppRunner.waitFor(() -> results.items.size() > 1 && byCommission.equals(title(results, 1)), 30000));

        activity.findViewById(R.id.search_result_zh_layout).performClick();
        assertFalse("not again at once", sort.isShowing());
        // idleFor advances the main looper's clock by 400 ms and runs the tasks that come due,
        // which lets the guard lapse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        activity.findViewById(R.id.search_result_zh_layout).performClick();
        assertTrue(sort.isShowing());
    }

    /**
     * Items are HashMaps; String.valueOf yields "null" for a missing title instead of throwing.
     */
    private static String title(SearchResultFragment results, int index) {
        return String.valueOf(((HashMap) results.items.get(index)).get("title"));
    }
}
