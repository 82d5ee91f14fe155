package com.by.yuquan.app.home;

import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Topic list: the high-commission page lists the server's Taobao goods by commission. */
@RunWith(RobolectricTestRunner.class)
public class HighCommissionActivityTest {

    @Test
    public void listsTheGoodsByCommission() throws Exception {
        HomeServer.start();
        final String first = HomeServer.firstTitle("goodsListUrl", "page", "1", "sort", "14");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighCommissionActivity.class);
        intent.putExtra("type", 0);
        HighCommissionActivity activity = AppRunner.launch(intent);
        final View root = activity.getWindow().getDecorView();
        assertTrue("the goods with the highest commission show: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
    }
}
