/*
 * Clips the image to a rounded rectangle the size of the view, rebuilding the path on every draw
 * so size and radius changes apply at once.
 */
package com.by.yuquan.base.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** An ImageView with rounded corners (6 dp unless setCornerRadius says otherwise). */
public class RoundedImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 6 dp to pixels: at density 3 this is 18 px.
        cornerRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setCornerRadius(float radiusPx) {
        this.cornerRadius = radiusPx;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative radius, or a view not yet measured, draws the image unclipped.
        if (cornerRadius > 0 && getWidth() > 0 && getHeight() > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            // The path is reused across frames, so it is cleared before the new shape is added.
            clipPath.reset();
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // Save and restore keep the clip from affecting anything drawn on this canvas
            // afterwards.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
