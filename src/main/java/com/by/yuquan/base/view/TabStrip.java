/*
 * Draws one filled bar whose x position is animated between tabs: scrollIndicatorTo starts a 200
 * ms animation from the current indicatorX to the target, each frame stores the new x and redraws,
 * and onDraw derives the bar's size and offset from the view width. The paint colour can be
 * changed at any time and takes effect on the next draw.
 */
package com.by.yuquan.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The moving underline of a row of five sort tabs: a short bar centred under the tab whose left
 * edge it is scrolled to (scrollIndicatorTo takes the tab's x in pixels).
 */
public class TabStrip extends View {

    /**
     * The view's width is split into this many equal slots, one per tab.
     */
    private static final int TAB_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float indicatorX = 0;
    private ValueAnimator animator;

    public TabStrip(Context context) {
        this(context, null);
    }

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF0036"));
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void scrollIndicatorTo(int x) {
        if (animator != null) {
            // Cancelling first stops an older animation from writing indicatorX alongside the new
            // one.
            animator.cancel();
        }
        // Starts from wherever the bar is now, so a new target mid-animation continues smoothly.
        animator = ValueAnimator.ofFloat(indicatorX, x);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                indicatorX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 500 and x 200 give slot 100, bar 33.3, left 233.3 and right 266.7, so the
        // bar sits in the middle third of that slot.
        float tabWidth = getWidth() / (float) TAB_COUNT;
        float barWidth = tabWidth / 3f;
        float left = indicatorX + (tabWidth - barWidth) / 2f;
        // The bar fills the view's full height.
        canvas.drawRect(left, 0, left + barWidth, getHeight(), paint);
    }
}
