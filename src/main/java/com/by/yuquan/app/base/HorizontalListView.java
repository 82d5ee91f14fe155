/*
 * Lays out every adapter item side by side in one row and scrolls by shifting the layout rather
 * than by View scrolling: onLayout subtracts scrollOffset from each child's left edge. The gesture
 * detector turns drags into scrollToOffset calls, and turns flings into a Scroller run that
 * computeScroll replays each frame. onLayout also recomputes maxScroll from the children's total
 * width and clamps the offset. Adapter changes reach rebuild through the registered observer,
 * which recreates all children.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A horizontally scrolling list of the adapter's views (the time slots of the flash sales): drag
 * or fling sideways to scroll, tap an item to click and select it.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels the row is shifted left, from 0 up to maxScroll.
     */
    private int scrollOffset = 0;
    /**
     * Largest useful offset; it stays 0 until the first layout measures the children.
     */
    private int maxScroll = 0;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Only stored and returned here; this class never reads it.
     */
    private View viewPager;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling, so the finger takes over at once.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // This keeps a scrolling parent from taking the drag away midway.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is positive when the finger moves left, so the offset grows and the
                // items move left with it.
                scrollToOffset(scrollOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a leftward fling has a negative velocityX but
                // must increase the offset. The result is bounded to 0..maxScroll.
                scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxScroll, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The hit test uses x only. Child index equals adapter position, because rebuild
                // adds every item in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        long id = adapter.getItemId(i);
                        performItemClick(child, i, id);
                        OnItemSelectedListener selected = getOnItemSelectedListener();
                        if (selected != null) {
                            selected.onItemSelected(HorizontalListView.this, child, i, id);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** The pager whose pages the items stand for. */
    public void setViewPager(View viewPager) {
        this.viewPager = viewPager;
    }

    public View getViewPager() {
        return viewPager;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts scrolled to its first item.
        scrollOffset = 0;
        rebuild();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Creates every item at once with no view recycling, so it suits short lists.
     */
    private void rebuild() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout skips a layout request per child; the single requestLayout below
                // covers all of them.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A child with a fixed width gets exactly that width; any other child measures to its
            // own content width.
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(height, lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, childHeightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // When the height is not fixed, it becomes the tallest child plus padding: children of 40
        // and 56 with padding 8 and 8 give 72.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), maxChildHeight + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = getPaddingLeft() - scrollOffset;
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
            total += w;
        }
        // Example: children totalling 600 in a 360-wide strip with no padding give maxScroll 240.
        maxScroll = Math.max(0, total - (right - left - getPaddingLeft() - getPaddingRight()));
        // When the content shrinks, the offset is pulled back and laid out again so no blank gap
        // shows at the end.
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
            requestLayout();
        }
    }

    /** Scrolls so that the items start this many pixels before the left edge. */
    public void scrollToOffset(int x) {
        scrollOffset = Math.max(0, x);
        // Before the first layout maxScroll is 0, so only the lower bound applies and onLayout
        // clamps the upper one later.
        if (maxScroll > 0) {
            scrollOffset = Math.min(scrollOffset, maxScroll);
        }
        requestLayout();
    }

    public void scrollToX(int x) {
        scrollToOffset(x);
    }

    @Override
    public void computeScroll() {
        // Each frame of a fling moves the row to the scroller's current x and asks for another
        // frame until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollToOffset(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    /** The strip handles every touch itself: drags scroll it, taps pick an item. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // Returning true keeps the whole gesture here, so child views never receive touches.
        return true;
    }
}
