/*
 * Configures SwipeLayout with a left-to-right shadow gradient and drag edge 0, and turns its swipe
 * listener callbacks into the overridable onOpened, onDrag and onClosed hooks, which do nothing
 * here. Touch handling defers to SwipeLayout, but any exception it throws is swallowed and
 * reported as an unhandled event.
 */
package app.layout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwipeView extends SwipeLayout {

    public SwipeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShadowDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x00000000, 0x11000000, 0x33000000}));
        setDragEdge(0);
        setSwipeListener(new SwipeListener() {

            @Override
            public void onOpened(View layout) {
                SwipeView.this.onOpened();
            }

            @Override
            public void onDrag(View layout, float percent) {
                SwipeView.this.onDrag(percent);
            }

            @Override
            public void onClosed(View layout) {
                SwipeView.this.onClosed();
            }
        });
    }

    /**
     * The listener's layout argument is dropped, so overrides of these hooks get only the drag
     * percent.
     */
    public void onOpened() {

    }

    public void onClosed() {

    }

    public void onDrag(float percent) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false on an exception leaves the event to the child views here, and in
        // onTouchEvent reports it as not consumed.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

}
