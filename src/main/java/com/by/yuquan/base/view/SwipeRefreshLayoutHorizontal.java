/*
 * Lays out a header container and a footer container, made in the constructor, plus the first
 * other child as the content, and shifts the header (and optionally the content) by currentOffset.
 * onInterceptTouchEvent takes a gesture from the content once a downward, mostly vertical move
 * passes the touch slop while the content cannot scroll up. onTouchEvent then turns the drag into
 * an offset and reports the pull distance, threshold crossings and the refresh. setOffset is the
 * one place the offset changes, and after a refresh the caller must call setRefreshing(false) to
 * make touches work again.
 */
package com.by.yuquan.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.RefreshLayoutEvents;

/**
 * Pull-to-refresh container around one content view. Pulling the content down (when it is at its
 * top) brings the header view in; releasing it past the header's height starts the refresh and
 * calls the listener's onRefresh. Horizontal drags stay with the content (banners, horizontal
 * lists), only a mostly vertical drag pulls the header.
 */
public class SwipeRefreshLayoutHorizontal extends ViewGroup {

    /**
     * Half of the finger's travel beyond the slop moves the header. Example: dy 124 with a slop of
     * 24 gives (124 - 24) * 0.5 = 50 px.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * The threshold and refreshing height used while the header container measures to zero, e.g.
     * 150 px at density 3.
     */
    private static final int DEFAULT_HEADER_HEIGHT_DP = 50;

    private final FrameLayout headerContainer;
    /**
     * Laid out against the bottom edge; it starts GONE.
     */
    private final FrameLayout footerContainer;
    /**
     * Found lazily by getTarget and cleared when that view is removed.
     */
    private View target;
    private RefreshLayoutEvents.PullRefreshListener listener;
    /**
     * While true, both touch methods ignore every gesture.
     */
    private boolean refreshing = false;
    private boolean targetScrollWithLayout = true;
    private final int touchSlop;

    private float initialDownX, initialDownY;
    private boolean beingDragged = false;
    /**
     * The last value passed to onPullEnable, so the listener hears only changes.
     */
    private boolean pullEnable = false;
    /** How far the header is pulled in, in pixels. */
    private int currentOffset = 0;

    public SwipeRefreshLayoutHorizontal(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerContainer = new FrameLayout(context);
        footerContainer = new FrameLayout(context);
        footerContainer.setVisibility(View.GONE);
        // Header and footer take the first two child slots, so content inflated from XML comes
        // after them.
        addView(headerContainer);
        addView(footerContainer);
        // Without this, getChildDrawingOrder is never consulted.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnPullRefreshListener(RefreshLayoutEvents.PullRefreshListener listener) {
        this.listener = listener;
    }

    public void setHeaderView(View child) {
        if (child == null) {
            return;
        }
        headerContainer.removeAllViews();
        headerContainer.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        requestLayout();
    }

    public void setFooterView(View child) {
        if (child == null) {
            return;
        }
        footerContainer.removeAllViews();
        footerContainer.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        requestLayout();
    }

    /** Whether the content moves down with the header (else the header slides over it). */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows (true) or hides (false) the header in its refreshing place; calls no listener. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        beingDragged = false;
        // An offset equal to the header height shows the header whole at the top.
        setOffset(refreshing ? headerHeight() : 0);
    }

    private int headerHeight() {
        int h = headerContainer.getMeasuredHeight();
        if (h <= 0) {
            h = (int) (DEFAULT_HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        return h;
    }

    private void setOffset(int offset) {
        // Negative offsets clamp to 0, and the relayout then moves the header and content.
        currentOffset = Math.max(0, offset);
        requestLayout();
        invalidate();
    }

    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The first other child becomes the content. Any further children are neither
                // measured nor laid out by this class.
                if (child != headerContainer && child != footerContainer) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Clearing the cache makes getTarget search again.
        if (child == target) {
            target = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only sets this layout's own size from the specs; the children are measured below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View content = getTarget();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The header is given any height it wants, so headerHeight() returns its natural height.
        headerContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        footerContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getTarget();
        if (content != null) {
            // With targetScrollWithLayout off, the content stays put and the header slides over
            // its top.
            int contentTop = top + (targetScrollWithLayout ? currentOffset : 0);
            content.layout(left, contentTop, left + content.getMeasuredWidth(), contentTop + content.getMeasuredHeight());
        }
        int headerHeight = headerContainer.getMeasuredHeight();
        // The header sits above the top edge by its own height and comes down with the offset: 0
        // hides it, and an offset equal to its height shows it whole.
        int headerTop = top + currentOffset - headerHeight;
        headerContainer.layout(left, headerTop, left + headerContainer.getMeasuredWidth(), headerTop + headerHeight);
        int bottom = b - t - getPaddingBottom();
        footerContainer.layout(left, bottom - footerContainer.getMeasuredHeight(), left + footerContainer.getMeasuredWidth(), bottom);
    }

    /** The header is drawn last, over the content. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Example: with children [header 0, footer 1, content 2], i = 0, 1, 2 map to 1, 2, 0, so
        // the drawing order is footer, content, header.
        int headerIndex = indexOfChild(headerContainer);
        if (headerIndex < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return headerIndex;
        }
        return i >= headerIndex ? i + 1 : i;
    }

    /** Whether the content (or a shown scrolling view in it) can still scroll up. */
    private boolean canChildScrollUp() {
        View content = getTarget();
        return content != null && canScrollUp(content);
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A direction of -1 asks whether the view can still scroll toward its top.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        // Any visible descendant that can scroll up counts, such as a list inside a frame, so the
        // pull waits until it is at its top.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownX = ev.getX();
                initialDownY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - initialDownX;
                float dy = ev.getY() - initialDownY;
                // A mostly horizontal or an upward move never sets beingDragged here, so such
                // gestures stay with the content.
                if (!beingDragged && dy > touchSlop && Math.abs(dy) > Math.abs(dx) && !canChildScrollUp()) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture: the content receives ACTION_CANCEL and
        // later events go to onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownX = ev.getX();
                initialDownY = ev.getY();
                // Claiming the down event when no child took it makes later moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - initialDownY;
                if (!beingDragged) {
                    if (dy > touchSlop && !canChildScrollUp()) {
                        beingDragged = true;
                    } else {
                        return true;
                    }
                }
                // dy is measured from the down point, so the first slop pixels do not move the
                // header.
                int distance = (int) (Math.max(0, dy - touchSlop) * DRAG_RATE);
                setOffset(distance);
                if (listener != null) {
                    listener.onPullDistance(distance);
                }
                // onPullEnable fires once each time the distance crosses the header height, in
                // either direction.
                boolean enable = distance >= headerHeight();
                if (enable != pullEnable) {
                    pullEnable = enable;
                    if (listener != null) {
                        listener.onPullEnable(enable);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean wasDragged = beingDragged;
                beingDragged = false;
                pullEnable = false;
                // Only a release (not a cancel) after a real drag that reached the header height
                // starts a refresh. Every other end jumps back to 0 in one relayout, with no
                // animation.
                if (wasDragged && currentOffset >= headerHeight() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    // However far the header was pulled, it settles at exactly its own height.
                    setOffset(headerHeight());
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setOffset(0);
                }
                return true;
            }
        }
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A content view that cannot scroll up must still let the pull reach this layout.
        if (disallowIntercept && !canChildScrollUp()) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return;
        }
        // Once the content can scroll up, the request applies as usual and the content keeps the
        // gesture.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
