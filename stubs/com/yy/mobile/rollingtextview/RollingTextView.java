// Small working replacement for YvesCheung's RollingText (com.yy.mobile.rollingtextview.RollingTextView, not
// served by any registry here): a one-line text view whose changed characters roll from the old text to the new
// one (per the char strategy) over the animation duration; animator listeners hear the animation.
package com.yy.mobile.rollingtextview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

/**
 * Draws the text right-aligned in one cell per character, each as wide as a "0", and while the
 * animator runs from 0 to 1 slides each rolling character's old glyph out and its new glyph in by
 * one cell or one line; unlike the library, it passes through no intermediate characters.
 */
public class RollingTextView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private CharSequence oldText = "";
    private CharSequence text = "";
    private float progress = 1f;
    private int letterSpacingExtra;
    private CharOrderStrategy charStrategy = Strategy.NormalAnimation();
    private final StringBuilder charOrder = new StringBuilder();

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        // The attribute set goes only to View, so text size and colour start at 16sp and black
        // whatever the layout declares, whereas the library reads its styled attributes.
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        animator.setDuration(750L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setText(CharSequence text) {
        setText(text, true);
    }

    public void setText(CharSequence text, boolean animate) {
        CharSequence next = text == null ? "" : text;
        oldText = this.text;
        this.text = next;
        requestLayout();
        if (animate) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            progress = 0f;
            animator.start();
        } else {
            progress = 1f;
            invalidate();
        }
    }

    public CharSequence getText() {
        return text;
    }

    public void setAnimationDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setCharStrategy(CharOrderStrategy strategy) {
        this.charStrategy = strategy;
    }

    /**
     * The order is only stored here and drawing never reads it, whereas the library rolls
     * characters through the added orders.
     */
    public void addCharOrder(CharSequence order) {
        charOrder.append(order);
    }

    public void setLetterSpacingExtra(int extra) {
        this.letterSpacingExtra = extra;
        requestLayout();
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        animator.removeListener(listener);
    }

    public void setTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    private float charWidth() {
        return paint.measureText("0") + letterSpacingExtra;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.ceil(Math.max(text.length(), oldText.length()) * charWidth()) + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float baseline = getPaddingTop() - fm.ascent;
        float cw = charWidth();
        int n = text.length();
        float x0 = getWidth() - getPaddingRight() - n * cw;
        Direction direction = charStrategy.getDirection();
        float sign = direction == Direction.SCROLL_UP || direction == Direction.SCROLL_LEFT ? -1f : 1f;
        boolean vertical = direction == Direction.SCROLL_UP || direction == Direction.SCROLL_DOWN;
        for (int i = 0; i < n; i++) {
            String now = String.valueOf(text.charAt(i));
            float x = x0 + i * cw;
            if (progress >= 1f || !charStrategy.rolls(oldText, text, i)) {
                canvas.drawText(now, x, baseline, paint);
                continue;
            }
            int oldIndex = oldText.length() - (n - i);
            String before = oldIndex >= 0 ? String.valueOf(oldText.charAt(oldIndex)) : "";
            float shift = (vertical ? lineHeight : cw) * progress * sign;
            float enter = (vertical ? lineHeight : cw) * (1f - progress) * -sign;
            if (vertical) {
                canvas.drawText(before, x, baseline + shift, paint);
                canvas.drawText(now, x, baseline + enter, paint);
            } else {
                canvas.drawText(before, x + shift, baseline, paint);
                canvas.drawText(now, x + enter, baseline, paint);
            }
        }
    }
}
