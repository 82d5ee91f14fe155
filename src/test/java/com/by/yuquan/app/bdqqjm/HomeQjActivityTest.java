package com.by.yuquan.app.bdqqjm;

import android.app.Application;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.GoodsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Express: the parcel home lists the user's parcels at the stations, waiting and fetched. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeQjActivityTest {

    @Test
    public void countsTheWaitingAndFetchedParcels() throws Exception {
        GoodsServer.start();
        GoodsServer.login("13800138000"); // two parcels wait at 幸福里驿站, one was fetched

        HomeQjActivity activity = AppRunner.launch(HomeQjActivity.class);
        TextView pending = activity.findViewById(R.id.tv_pending);
        assertTrue("the list arrives", AppRunner.waitFor(() -> pending.getText().toString().startsWith("待取件("), 10000));
        assertEquals("待取件(2)", pending.getText().toString());
        assertEquals("已取件(1)", ((TextView) activity.findViewById(R.id.tv_fetched)).getText().toString());
        assertTrue(AppRunner.texts(activity.getWindow().getDecorView()).contains("YT2024060100011"));
    }
}
