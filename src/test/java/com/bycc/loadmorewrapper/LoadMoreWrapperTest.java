package com.bycc.loadmorewrapper;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.TodayPddActivity;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The PDD ranking pages through the load-more footer: the first page is asked for when the footer
 * first shows, the next one when the list is scrolled down to the footer again, and once only.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreWrapperTest {

    @Test
    public void pagesArriveThroughTheFooter() {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayPddActivity.class);
        intent.putExtra("title", "拼多多榜单");
        TodayPddActivity activity = AppRunner.launch(intent);
        RecyclerView list = activity.findViewById(R.id.search_result_listview);
        assertTrue(list.getAdapter() instanceof LoadMoreAdapter);
        RecyclerView.Adapter adapter = list.getAdapter();

        // first page: the placeholder row, the goods and the footer
        assertTrue("first page", AppRunner.waitFor(() -> adapter.getItemCount() > 2, 10000));
        int firstPage = adapter.getItemCount();

        list.scrollToPosition(firstPage - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // the footer shown again while its page is under way asks for it no second time
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(firstPage - 1);
        assertTrue("second page after scrolling to the footer",
                AppRunner.waitFor(() -> adapter.getItemCount() > firstPage, 10000));
        AppRunner.letAnswersArrive();
        assertEquals("one more page", 2 * firstPage - 2, adapter.getItemCount());
        LoadMoreAdapter loadMore = (LoadMoreAdapter) adapter;
        assertEquals(View.VISIBLE, loadMore.footerView.getVisibility());
    }
}
