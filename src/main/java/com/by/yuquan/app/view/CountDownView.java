/*
 * Counts down to a stop time as three two-digit text views separated by colons. A single Runnable,
 * tick, works out the time left from the clock, shows it, and reposts itself every second on a
 * main-thread handler until the time runs out. setStopTime and onAttachedToWindow each cancel any
 * pending tick and run it at once, and onDetachedFromWindow only cancels it, so at most one chain
 * of ticks is pending.
 */
package com.by.yuquan.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to a stop time as hours : minutes : seconds, once a second. Each number sits in its
 * own text view, whose background, padding and margins the host sets.
 */
public class CountDownView extends LinearLayout {

    /**
     * Hours, minutes and seconds in that order; the colon views are added between them but not
     * kept.
     */
    private final TextView[] numbers = new TextView[3];
    /**
     * Bound to the main looper, so ticks run on the UI thread whichever thread created the view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Zero until setStopTime runs, and since that lies in the past, the view then shows 00:00:00
     * without rescheduling.
     */
    private long stopTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The time left is recomputed from the clock on each tick, so a late tick does not add
            // drift. For example, 3,725,500 ms left gives 3725 seconds, which shows as 01:02:05.
            long left = Math.max(0, stopTime - System.currentTimeMillis());
            show(left / 1000);
            if (left > 0) {
                // The chain stops once the time left reaches zero, after showing 00:00:00.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Builds number, colon, number, colon, number; the three children of the numbers array sit
        // at even positions.
        for (int i = 0; i < numbers.length; i++) {
            if (i > 0) {
                TextView colon = new TextView(context);
                colon.setText(":");
                addView(colon);
            }
            numbers[i] = new TextView(context);
            numbers[i].setGravity(Gravity.CENTER);
            addView(numbers[i]);
        }
        show(0);
    }

    public void setTextViewDrawable(Drawable drawable) {
        for (TextView t : numbers) {
            // Each view gets its own copy from the drawable's constant state, so their backgrounds
            // do not share one set of bounds and state. A drawable without a constant state is
            // shared as it is.
            t.setBackground(drawable.getConstantState() != null ? drawable.getConstantState().newDrawable() : drawable);
        }
    }

    public void setTextViewPadding(int left, int top, int right, int bottom) {
        for (TextView t : numbers) {
            t.setPadding(left, top, right, bottom);
        }
    }

    public void setTextViewMargin(int left, int top, int right, int bottom) {
        for (TextView t : numbers) {
            // The cast holds because addView without parameters gives each child LinearLayout's
            // default layout params.
            LayoutParams lp = (LayoutParams) t.getLayoutParams();
            lp.setMargins(left, top, right, bottom);
            t.setLayoutParams(lp);
        }
    }

    /** Starts counting down to this time (milliseconds since the epoch). */
    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
        // Cancelling first keeps a second call from starting a second chain that would tick twice
        // a second.
        handler.removeCallbacks(tick);
        tick.run();
    }

    private void show(long seconds) {
        // Hours are not wrapped at 24: 100 hours left shows as 100. Locale.US keeps the digits
        // ASCII.
        numbers[0].setText(String.format(Locale.US, "%02d", seconds / 3600));
        // For 3725 seconds: 3725 / 60 = 62, and 62 % 60 = 2, shown as 02.
        numbers[1].setText(String.format(Locale.US, "%02d", seconds / 60 % 60));
        numbers[2].setText(String.format(Locale.US, "%02d", seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts from the clock on reattach, so the display jumps straight to the correct time
        // left.
        handler.removeCallbacks(tick);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
