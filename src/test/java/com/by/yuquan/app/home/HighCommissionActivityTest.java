package com.by.yuquan.app.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topic list: the high-commission page lists the server's Taobao goods by commission. */
@RunWith(RobolectricTestRunner.class)
public class HighCommissionActivityTest {

    @Test
    public void listsTheGoodsByCommission() throws Exception {
        HomeServer.start();
        final JsonArray firstPage = HomeServer.goods(HomeServer.post("goodsListUrl", "page", "1", "sort", "14"));
        final String first = HomeServer.title(firstPage, 0);

        // the server holds its answer while the empty list and its footer show
        HighCommissionActivity activity;
        synchronized (HomeServer.state()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighCommissionActivity.class);
            intent.putExtra("type", 0);
            activity = AppRunner.launch(intent);
            AppRunner.settle(500);
        }
        RecyclerView list = activity.findViewById(R.id.search_result_listview);
        assertTrue("the goods with the highest commission are listed",
                AppRunner.waitFor(() -> list.getAdapter().getItemCount() > 2, 30000));
        View row = list.getLayoutManager().findViewByPosition(1);
        assertTrue("the goods with the highest commission lead: " + AppRunner.texts(row), AppRunner.texts(row).contains(first));

        // the screen's own first page is asked once: one page (after the header row) before any scroll
        AppRunner.letAnswersArrive();
        AppRunner.settle(300);
        assertEquals("one page before any scroll", 1 + firstPage.size() + 1, list.getAdapter().getItemCount());
    }
}
