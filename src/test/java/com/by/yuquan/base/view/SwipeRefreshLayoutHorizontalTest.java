/*
 * Checks that once a ViewPager banner inside a SwipeRefreshLayoutHorizontal has taken a sideways
 * drag, the FrameLayout above it stops being asked to intercept that drag. The outer view counts
 * each ACTION_MOVE that reaches its onInterceptTouchEvent and never takes the gesture. The test
 * then sends one down event and six moves, 40 pixels apart, through the outer view. A ViewGroup
 * skips onInterceptTouchEvent while a descendant has asked it not to intercept. So a count that
 * stops growing after the first three moves shows that such a request reached the outer view.
 */
package com.by.yuquan.base.view;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pull-to-refresh layout around a list whose top holds a horizontal banner. */
@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshLayoutHorizontalTest {

    /** A banner dragged sideways with the content at its top keeps the drag: the outer view no longer looks at it. */
    @Test
    public void aBannerDraggedSidewaysKeepsTheDragFromTheOuterView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The count sits in a one-element array because the anonymous subclass can only capture
        // effectively final locals, though it may change their contents.
        int[] looked = {0};
        FrameLayout outer = new FrameLayout(activity) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // Only moves are counted, because the down event also passes through
                // onInterceptTouchEvent and would blur the comparison.
                if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    looked[0]++;
                }
                // Returning false means the outer view only watches and never takes the gesture
                // from the refresh layout or the banner.
                return false;
            }
        };
        SwipeRefreshLayoutHorizontal refresh = new SwipeRefreshLayoutHorizontal(activity);
        ViewPager banner = new ViewPager(activity);
        banner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Three pages give the banner a page to the right of page 0, so a leftward drag
                // can scroll it.
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("banner " + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        refresh.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        outer.addView(refresh, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(outer);
        // Running the main looper lets the pending layout pass size the views and fill the pager
        // with pages before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        long down = 0;
        outer.dispatchTouchEvent(MotionEvent.obtain(down, 0, MotionEvent.ACTION_DOWN, 250, 100, 0));
        for (int i = 1; i <= 3; i++) {
            // The moves come at 10, 20 and 30 ms, with x at 210, 170 and 130. That is 120 pixels
            // left with y held at 100, larger than the default touch slop, so the banner starts
            // dragging.
            outer.dispatchTouchEvent(MotionEvent.obtain(down, 10 * i, MotionEvent.ACTION_MOVE, 250 - 40 * i, 100, 0));
        }
        // Moves seen while the drag was being claimed are allowed; only later ones must not reach
        // the outer view.
        int lookedWhileStarting = looked[0];
        // Dragging left shows more of page 1, so the banner's horizontal scroll offset becomes
        // positive.
        assertTrue("the banner took the drag", banner.getScrollX() > 0);
        for (int i = 4; i <= 6; i++) {
            // The next moves carry x on to 90, 50 and 10, after the banner has claimed the drag.
            outer.dispatchTouchEvent(MotionEvent.obtain(down, 10 * i, MotionEvent.ACTION_MOVE, 250 - 40 * i, 100, 0));
        }
        assertEquals("the outer view leaves the banner's drag alone", lookedWhileStarting, looked[0]);
        // The up event at x 10 ends the gesture, so the banner is not left mid-drag.
        outer.dispatchTouchEvent(MotionEvent.obtain(down, 70, MotionEvent.ACTION_UP, 10, 100, 0));
    }
}
