package com.bycc.loadmorewrapper;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.HomeServer;
import com.by.yuquan.app.home.TodayPddActivity;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

        // the footer that left the view before the layout pass ended asks for nothing
        LoadMoreAdapter loadMore = (LoadMoreAdapter) adapter;
        layOutAt(list, firstPage - 1);
        layOutAt(list, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("no page asked with the footer out of view", loadMore.isLoading());
        AppRunner.letAnswersArrive();
        assertEquals(firstPage, adapter.getItemCount());

        // the footer shown again while its page is under way asks for it no second time
        assertTrue("the footer in view asks for the next page", AppRunner.waitFor(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            return loadMore.isLoading() || adapter.getItemCount() > firstPage;
        }, 10000));
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(firstPage - 1);
        assertTrue("second page after scrolling to the footer",
                AppRunner.waitFor(() -> adapter.getItemCount() > firstPage, 10000));
        AppRunner.letAnswersArrive();
        assertEquals("one more page", 2 * firstPage - 2, adapter.getItemCount());
        assertEquals(View.VISIBLE, loadMore.footerView.getVisibility());
    }

    /** On a screen that one page does not fill, the footer stays in view as the page lands and asks for the next. */
    @Test
    @Config(qualifiers = "w360dp-h9000dp")
    public void aPageThatLeavesTheFooterInViewIsFollowedByTheNext() throws Exception {
        HomeServer.start();
        int pageSize = HomeServer.goods(HomeServer.post("sortedPageUrl", "page", "1", "sort", "0")).size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayPddActivity.class);
        intent.putExtra("title", "拼多多榜单");
        TodayPddActivity activity = AppRunner.launch(intent);
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(R.id.search_result_listview)).getAdapter();

        // the placeholder row, the first page, the footer: and more without a scroll
        assertTrue("the next page without a scroll",
                AppRunner.waitFor(() -> adapter.getItemCount() > 1 + pageSize + 1, 10000));
    }

    /**
     * A page that lands before the footer's posted check runs is redrawn (stable ids, as the goods
     * lists have): the old footer row animates out, still a child of the list but in no position,
     * and asks for nothing.
     */
    @Test
    public void aFooterRowOnItsWayOutAsksForNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> goods = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public long getItemId(int position) {
                return rows.get(position).hashCode();
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
        goods.setHasStableIds(true);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        int[] asked = {0};
        LoadMoreWrapper.with(goods).setFooterView(R.layout.more_items_layout).setListener(handle -> asked[0]++).into(list);
        activity.setContentView(list);
        layOut(list);
        for (int i = 0; i < 20; i++) {
            rows.add("goods " + i);
        }
        goods.notifyDataSetChanged();
        layOut(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no page asked through the row on its way out", 0, asked[0]);
    }

    /**
     * One row changed while a page is under way (a header filled in) is no page: nothing is asked
     * twice. Rows that came, or were replaced by a page with the same count, are one.
     */
    @Test
    public void aChangedHeaderIsNoPageButReplacedRowsAre() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> rows = new ArrayList<>();
        rows.add("header");
        RecyclerView.Adapter<RecyclerView.ViewHolder> goods = rowsOf(rows);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        int[] asked = {0};
        LoadMoreWrapper.with(goods).setFooterView(R.layout.more_items_layout).setListener(handle -> asked[0]++).into(list);
        activity.setContentView(list);
        layOut(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the footer in view asks for the first page", 1, asked[0]);

        rows.set(0, "header filled in");
        goods.notifyItemChanged(0);
        layOut(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the first page is asked for once", 1, asked[0]);

        rows.add("goods 1");
        rows.add("goods 2");
        goods.notifyItemRangeInserted(1, 2);
        layOut(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the page landed and the footer in view asks for the next", 2, asked[0]);

        rows.set(1, "goods 1 again");
        rows.set(2, "goods 2 again");
        goods.notifyItemRangeChanged(1, 2);
        layOut(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a page that replaced the rows landed too", 3, asked[0]);
    }

    /** A failure the callback reports shows the load-failed view at once; a tap on it asks again. */
    @Test
    public void aReportedFailureShowsTheRetry() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> rows = new ArrayList<>();
        rows.add("header");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        int[] asked = {0};
        LoadMoreWrapper.with(rowsOf(rows)).setFooterView(R.layout.more_items_layout)
                .setLoadFailedView(R.layout.item_load_failed).setListener(handle -> {
                    asked[0]++;
                    handle.setLoadFailed(true);
                }).into(list);
        activity.setContentView(list);
        layOut(list);
        shadowOf(Looper.getMainLooper()).idle();
        String failed = activity.getString(R.string.load_more_failed);
        assertTrue("the failure shows: " + AppRunner.texts(list), AppRunner.texts(list).contains(failed));
        assertFalse(AppRunner.texts(list).contains(activity.getString(R.string.load_more_loading)));

        AppRunner.findByText(list, failed).performClick();
        assertEquals("the tap asks again", 2, asked[0]);
    }

    /** Rows of the given texts, 100 pixels high. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> rowsOf(List<String> rows) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    /** Scrolls the list to the row and lays it out at once, as one layout pass of the screen. */
    private static void layOutAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }
}
