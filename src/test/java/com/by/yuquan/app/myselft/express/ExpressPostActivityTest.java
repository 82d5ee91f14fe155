package com.by.yuquan.app.myselft.express;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.shopinfo.GoodsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Parcels: the month's parcels the server lists for the user. */
@RunWith(RobolectricTestRunner.class)
public class ExpressPostActivityTest {

    @Test
    public void listsTheParcelsOfTheMonth() throws Exception {
        GoodsServer.start();
        GoodsServer.login("13800138000"); // two parcels wait at 幸福里驿站

        ExpressPostActivity activity = AppRunner.launch(ExpressPostActivity.class);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(activity.rvListPending).contains("YT2024060100011"), 10000));
    }
}
