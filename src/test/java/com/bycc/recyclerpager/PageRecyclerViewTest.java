/*
 * Builds the home pager from a tab strip 100 pixels high stacked over a PageRecyclerView 800
 * pixels high. ViewpagerFragmentAdapter turns three named fragments into the pager's pages, with a
 * title for each. A horizontal LinearLayoutManager and a PagerSnapHelper make the list move page
 * by page. The tabs are bound to the pager and observe the adapter. After the main looper runs,
 * the test checks that the tabs and first page are in place, taps the third tab and checks that
 * its fragment is shown inside the pager.
 */
package com.bycc.recyclerpager;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.adapter.ViewpagerFragmentAdapter;
import com.bycc.smarttablayput.SmartTabLayoutRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home pager as HomePagerLayout builds it: fragments as pages of a PageRecyclerView, one tab
 * per page titled by the adapter; a tap on a tab shows that page's fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class PageRecyclerViewTest {

    /**
     * Fragments must be public static with a no-argument constructor, because the fragment manager
     * may recreate them by reflection.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView text = new TextView(getContext());
            // The name comes from the arguments that page() sets; a PageFragment made without
            // arguments would fail here with a NullPointerException.
            text.setText(getArguments().getString("name"));
            return text;
        }
    }

    /**
     * The name travels in the arguments bundle rather than a field, so it survives if the fragment
     * manager recreates the fragment.
     */
    private static Fragment page(String name) {
        Fragment f = new PageFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        f.setArguments(args);
        return f;
    }

    @Test
    public void tabsShowTheirPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        SmartTabLayoutRecyclerView tabs = new SmartTabLayoutRecyclerView(activity);
        PageRecyclerView pager = new PageRecyclerView(activity);
        // -1 is MATCH_PARENT, so both views take the full width.
        root.addView(tabs, new LinearLayout.LayoutParams(-1, 100));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 800));
        activity.setContentView(root);

        // The list is copied into an ArrayList so the adapter gets a list that can change; the
        // titles passed below match these names one for one.
        List<Fragment> fragments = new ArrayList<>(Arrays.asList(page("精选"), page("女装"), page("美食")));
        ViewpagerFragmentAdapter adapter = new ViewpagerFragmentAdapter(activity.getSupportFragmentManager(),
                fragments, Arrays.asList("精选", "女装", "美食"));
        // Not reversed, so page 0 lies at the left and higher indexes lie to its right.
        pager.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        pager.setAdapter(adapter);
        // The snap helper settles each scroll or fling on one whole page, as a ViewPager would.
        new PagerSnapHelper().attachToRecyclerView(pager);
        tabs.setViewPager(pager);
        // Registered as a RecyclerView adapter observer, the tabs receive later notify calls on
        // this adapter's data.
        adapter.registerAdapterDataObserver(tabs.getAdapterDataObserver());
        // Layout and fragment transactions wait on the main looper, so nothing is added or drawn
        // until it runs.
        shadowOf(Looper.getMainLooper()).idle();

        // The tab layout's first child holds one view per tab, as the count of three below shows.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("女装", ((TextView) strip.getChildAt(1)).getText().toString());
        assertTrue(fragments.get(0).isAdded());
        assertTrue(strip.getChildAt(0).isSelected());

        // A tap on the third tab (index 2) must move the pager there.
        strip.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabs.getCurrentItem());
        assertTrue(strip.getChildAt(2).isSelected());
        assertTrue(fragments.get(2).isAdded());
        // The fragment's view sits in a page container, and that container is a child of the pager
        // itself.
        assertEquals(pager, fragments.get(2).getView().getParent().getParent());
    }
}
