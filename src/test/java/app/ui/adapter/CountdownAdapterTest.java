/*
 * The test launches LimitedTimeActivity against HomeServer, takes its first fragment and reads
 * slot rows by asking the fragment's adapter for fresh views through row and status. The position
 * expected to be selling is computed from the device's current hour, so the expected row depends
 * on when the test runs.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.HomeServer;
import com.by.yuquan.app.home.LimitedTimeActivity;
import com.by.yuquan.app.home.LimitedTimeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;

/**
 * The time slots of the limited-time sale: yesterday's slots have started, the slot of the current
 * hour is selling, tomorrow's are coming; a tapped slot becomes the marked one.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownAdapterTest {

    @Test
    public void marksTheSlotsByTheHour() {
        HomeServer.start();
        LimitedTimeActivity activity = AppRunner.launch(LimitedTimeActivity.class);
        LimitedTimeFragment page = (LimitedTimeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        int hour = new Date().getHours();
        // The hour picks the selling position; at 13:00 the hour is not below 10 or 12 but is
        // below 15, which gives 7.
        int now = hour < 10 ? 5 : hour < 12 ? 6 : hour < 15 ? 7 : hour < 20 ? 8 : 9;

        assertEquals("已开抢", status(page, 0));
        assertEquals("抢购中", status(page, now));
        assertEquals("即将开始", status(page, 14));
        assertEquals(View.VISIBLE, row(page, now).findViewById(R.id.v_view).getVisibility());

        // After the click, rows are fetched again from getView, so they reflect the adapter's
        // state after the selection moved to position 12.
        page.timeListView.performItemClick(row(page, 12), 12, 12);
        assertEquals(View.VISIBLE, row(page, 12).findViewById(R.id.v_view).getVisibility());
        assertEquals(View.GONE, row(page, now).findViewById(R.id.v_view).getVisibility());
        assertEquals("12:00", ((TextView) row(page, 12).findViewById(R.id.tv_time)).getText().toString());
    }

    /**
     * A null convertView makes the adapter build a new row, so what is read comes from current
     * data and not from a recycled view.
     */
    private static View row(LimitedTimeFragment page, int position) {
        return page.timeAdapter.getView(position, null, page.timeListView);
    }

    private static String status(LimitedTimeFragment page, int position) {
        return ((TextView) row(page, position).findViewById(R.id.tv_ctx)).getText().toString();
    }
}
