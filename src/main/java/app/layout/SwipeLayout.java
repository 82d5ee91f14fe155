/*
 * Lets the topmost child of a frame be dragged sideways from one edge with ViewDragHelper, which
 * captures that child only when an edge drag starts. While the child moves, its offset becomes a
 * fraction of the layout's width; that fraction drives the shadow's alpha and the listener's
 * onDrag. On release the helper settles the child fully out or back to zero, and computeScroll
 * keeps that animation running. When the helper goes idle, the final fraction decides between
 * onClosed and onOpened.
 */
package app.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose content can be swiped away sideways from one edge. A drag past a third of the
 * width (or a fling) slides the content out and reports it closed; otherwise it slides back and is
 * reported opened. A shadow is drawn along the content's trailing side while it moves.
 */
public class SwipeLayout extends FrameLayout {

    /** Drag from the left edge to the right. */
    public static final int EDGE_LEFT = 0;
    /** Drag from the right edge to the left. */
    public static final int EDGE_RIGHT = 1;

    private final ViewDragHelper dragHelper;
    private Drawable shadowDrawable;
    private int dragEdge = EDGE_LEFT;
    private SwipeListener swipeListener;
    private View content;
    /**
     * Fraction of the width by which the content is offset, 0 at rest and 1 fully out; it is read
     * again on release to choose where to settle.
     */
    private float percent;

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Left-edge tracking matches the default dragEdge; setDragEdge changes both together.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setShadowDrawable(Drawable drawable) {
        shadowDrawable = drawable;
        invalidate();
    }

    /** {@link #EDGE_LEFT} or {@link #EDGE_RIGHT}. */
    public void setDragEdge(int edge) {
        dragEdge = edge;
        dragHelper.setEdgeTrackingEnabled(edge == EDGE_RIGHT ? ViewDragHelper.EDGE_RIGHT : ViewDragHelper.EDGE_LEFT);
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            // Each frame advances the settle animation until the helper reports it done.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == content && shadowDrawable != null && percent > 0) {
            // The shadow is a thirtieth of the layout width plus one pixel wide: a 1080-pixel
            // layout gives 37.
            int width = getWidth() / 30 + 1;
            if (dragEdge == EDGE_RIGHT) {
                shadowDrawable.setBounds(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom());
            } else {
                shadowDrawable.setBounds(child.getLeft() - width, child.getTop(), child.getLeft(), child.getBottom());
            }
            // The shadow fades as the content leaves: alpha is 127 at percent 0.5 and 0 at percent
            // 1.
            shadowDrawable.setAlpha((int) (255 * (1 - percent)));
            shadowDrawable.draw(canvas);
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Refusing direct captures means the content moves only through an edge drag, via
            // onEdgeDragStarted.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (getChildCount() > 0) {
                // The last child is the one drawn on top. It is remembered so that drawChild and
                // the idle check know which view moved.
                content = getChildAt(getChildCount() - 1);
                dragHelper.captureChildView(content, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal movement as a drag.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its resting place and fully off its side: from 0 to the
            // width for the left edge, from minus the width to 0 for the right.
            return dragEdge == EDGE_RIGHT ? Math.max(-getWidth(), Math.min(0, left)) : Math.max(0, Math.min(getWidth(), left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The zero check avoids dividing by the width before layout; the absolute value makes
            // right-edge offsets positive as well.
            percent = getWidth() == 0 ? 0 : Math.abs((float) left / getWidth());
            invalidate();
            if (swipeListener != null) {
                swipeListener.onDrag(SwipeLayout.this, percent);
            }
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            float velocity = dragEdge == EDGE_RIGHT ? -xvel : xvel;
            // Velocity is flipped for the right edge so that positive always means away. Any fling
            // away closes, any fling back returns, and only a still release uses the one-third
            // threshold: with a width of 900 and an offset of 350, percent is 0.39, so it closes.
            boolean away = velocity > 0 || (velocity == 0 && percent > 1 / 3f);
            int target = away ? (dragEdge == EDGE_RIGHT ? -getWidth() : getWidth()) : 0;
            dragHelper.settleCapturedViewAt(target, child.getTop());
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && swipeListener != null && content != null) {
                // Only settled positions are reported; a stop between 0 and 1 reports neither.
                if (percent >= 1) {
                    swipeListener.onClosed(SwipeLayout.this);
                } else if (percent == 0) {
                    swipeListener.onOpened(SwipeLayout.this);
                }
            }
        }
    }
}
