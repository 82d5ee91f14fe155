/*
 * An AppCompatImageView that centre-crops its picture. When marked as a video, it draws a
 * half-transparent dark circle with a white triangle on top of the picture. The mark is sized from
 * the view's current size.
 */
package com.by.yuquan.app.base.ninegrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.io.Serializable;

/**
 * A picture of a nine-grid. A video's picture (setIsVideo(true)) gets a play mark in its middle.
 * Serializable so that the view can travel in a message's Bundle to the code that loads its
 * video frame.
 */
public class RatioImageView extends AppCompatImageView implements Serializable {

    /**
     * Transient, so the Paints are left out of serialization; onDraw builds them again when they
     * are null.
     */
    private transient Paint circlePaint;
    private transient Paint trianglePaint;
    private boolean isVideo = false;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        // Redraws so the mark appears or goes at once.
        invalidate();
    }

    public boolean isVideo() {
        return isVideo;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The picture is drawn first, so the mark lies over it.
        super.onDraw(canvas);
        if (!isVideo) {
            return;
        }
        if (circlePaint == null) {
            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setColor(Color.parseColor("#80000000"));
            trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            trianglePaint.setColor(Color.WHITE);
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is an eighth of the shorter side. For a 240 x 320 view, r = 30, and the
        // triangle runs from cx - 10 to cx + 15 across and from cy - 15 to cy + 15 down.
        float r = Math.min(getWidth(), getHeight()) / 8f;
        canvas.drawCircle(cx, cy, r, circlePaint);
        Path triangle = new Path();
        triangle.moveTo(cx - r / 3f, cy - r / 2f);
        triangle.lineTo(cx - r / 3f, cy + r / 2f);
        triangle.lineTo(cx + r / 2f, cy);
        triangle.close();
        canvas.drawPath(triangle, trianglePaint);
    }
}
