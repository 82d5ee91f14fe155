/*
 * Draws an animated three-line icon as a Drawable. Each of the three strokes is one straight line
 * whose two ends slide along their own chains of Bezier curves as progress goes from 0 to 1. The
 * constructor builds every curve once, scales it from a density-3 layout and wraps it in
 * MeasuredPaths so a point can be sampled by arc length. On draw, each Stroke samples its start
 * and end points into shared arrays, optionally shortens the line for round caps, and draws it
 * with the single shared Paint. Mirroring flips the canvas vertically, and the middle stroke is
 * drawn only while collapsed.
 */
package app.debug.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {
    /**
     * Fraction of the line length taken off the end point in round mode; each stroke rewrites it
     * just before it draws.
     */
    private float strokeRatio;
    private boolean mirrored;
    /**
     * Position of every stroke along its curves, from 0 to 1, as checked in setProgress.
     */
    private float progress;
    /**
     * Scratch coordinates shared by all three strokes. Each Stroke overwrites them while drawing,
     * so their values only hold for the stroke currently being drawn.
     */
    private final float[] startPoint = new float[]{0.0f, 0.0f};
    private final float[] endPoint = new float[]{0.0f, 0.0f};
    private Stroke topStroke;
    private Stroke middleStroke;
    private Stroke bottomStroke;
    private final Paint paint;
    /**
     * Half of the 2 dp stroke width, which is the distance each line end is pulled in when caps
     * are round.
     */
    private final float halfStroke;
    private float lineLength;
    private float deltaX;
    private float deltaY;
    private final boolean round;
    private final Rect bounds;
    private float startFraction;
    /**
     * When true, draw skips the middle stroke.
     */
    private boolean expanded;

    public ArrowDrawable(Resources res, boolean rounded) {
        round = rounded;
        // The stroke is 2 dp and the box 23.5 dp. At density 3 that gives 6 px strokes and a 70 px
        // square, because the int cast truncates 70.5.
        float density = res.getDisplayMetrics().density;
        float strokePx = density * 2.0f;
        halfStroke = strokePx / 2.0f;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        paint.setStrokeCap(rounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokePx);
        int sizePx = (int) (23.5f * density);
        bounds = new Rect(0, 0, sizePx, sizePx);
        Path err;
        Path retry;
        Path cancel1;
        Path cancel2;
        err = new Path();
        // Curve coordinates are in density-3 pixels inside that 70 px box. Each stroke end follows
        // two joined curves: this one ends at (5.042 + 55.49, 20 - 2.765), which is exactly where
        // the next curve starts.
        err.moveTo(5.042f, 20.0f);
        err.rCubicTo(8.125f, -16.317f, 39.753f, -27.851f, 55.49f, -2.765f);
        cancel1 = new Path();
        cancel1.moveTo(60.531f, 17.235f);
        cancel1.rCubicTo(11.301f, 18.015f, -3.699f, 46.083f, -23.725f, 43.456f);
        scalePath(err, density);
        scalePath(cancel1, density);
        // This chain moves the top stroke's start point; the chain built next moves its end point.
        MeasuredPaths retrySegment = new MeasuredPaths(err, cancel1);
        retry = new Path();
        retry.moveTo(64.959f, 20.0f);
        retry.rCubicTo(4.457f, 16.75f, 1.512f, 37.982f, -22.557f, 42.699f);
        cancel2 = new Path();
        cancel2.moveTo(42.402f, 62.699f);
        cancel2.cubicTo(18.333f, 67.418f, 8.807f, 45.646f, 8.807f, 32.823f);
        scalePath(retry, density);
        scalePath(cancel2, density);
        MeasuredPaths topS = new MeasuredPaths(retry, cancel2);
        // A Stroke pairs the chain that moves the line's start with the chain that moves its end.
        topStroke = new Stroke(retrySegment, topS);
        MeasuredPaths cancelSegmentPath;
        MeasuredPaths retryS;
        cancel1 = new Path();
        cancel1.moveTo(5.042f, 35.0f);
        cancel1.cubicTo(5.042f, 20.333f, 18.625f, 6.791f, 35.0f, 6.791f);
        retry = new Path();
        retry.moveTo(35.0f, 6.791f);
        retry.rCubicTo(16.083f, 0.0f, 26.853f, 16.702f, 26.853f, 28.209f);
        scalePath(cancel1, density);
        scalePath(retry, density);
        cancelSegmentPath = new MeasuredPaths(cancel1, retry);
        cancel1 = new Path();
        cancel1.moveTo(64.959f, 35.0f);
        cancel1.rCubicTo(0.0f, 10.926f, -8.709f, 26.416f, -29.958f, 26.416f);
        cancel2 = new Path();
        cancel2.moveTo(35.0f, 61.416f);
        cancel2.rCubicTo(-7.5f, 0.0f, -23.946f, -8.211f, -23.946f, -26.416f);
        scalePath(cancel1, density);
        scalePath(cancel2, density);
        retryS = new MeasuredPaths(cancel1, cancel2);
        middleStroke = new Stroke(cancelSegmentPath, retryS);

        cancel1 = new Path();
        cancel1.moveTo(5.042f, 50.0f);
        cancel1.cubicTo(2.5f, 43.312f, 0.013f, 26.546f, 9.475f, 17.346f);
        retry = new Path();
        retry.moveTo(9.475f, 17.346f);
        retry.rCubicTo(9.462f, -9.2f, 24.188f, -10.353f, 27.326f, -8.245f);
        scalePath(cancel1, density);
        scalePath(retry, density);
        MeasuredPaths aS = new MeasuredPaths(cancel1, retry);
        cancel1 = new Path();
        cancel1.moveTo(64.959f, 50.0f);
        cancel1.rCubicTo(-7.021f, 10.08f, -20.584f, 19.699f, -37.361f, 12.74f);
        cancel2 = new Path();
        cancel2.moveTo(27.598f, 62.699f);
        cancel2.rCubicTo(-15.723f, -6.521f, -18.8f, -23.543f, -18.8f, -25.642f);
        scalePath(cancel1, density);
        scalePath(cancel2, density);
        MeasuredPaths cS = new MeasuredPaths(cancel1, cancel2);
        bottomStroke = new Stroke(aS, cS);
    }

    // The path coordinates are laid out for a density of 3; other densities are scaled to match.
    private static void scalePath(Path path, float density) {
        // At density 3 the coordinates already fit, so no matrix is applied. Otherwise everything
        // scales about the origin: at density 2 the factor is 2/3, so x 60 becomes 40.
        if (density == 3.0f) {
            return;
        }
        Matrix m = new Matrix();
        float scale = density / 3.0f;
        m.setScale(scale, scale, 0.0f, 0.0f);
        path.transform(m);
    }

    public static ArrowDrawable create(int color, Resources res) {
        ArrowDrawable d = new ArrowDrawable(res, true);
        // Starting expanded also mirrors the icon and sets progress to 1. Setting the bounds to
        // the intrinsic size lets it be drawn without further setup.
        d.setExpanded(true);
        d.setColor(color);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }

    public void setMirrored(boolean mirror) {
        mirrored = mirror;
        invalidateSelf();
    }

    public void setProgress(float ratio) {
        // Only values from 0 to 1 inclusive are accepted; anything else throws and leaves progress
        // unchanged.
        if (ratio > 1.0f || ratio < 0.0f) {
            throw new IllegalArgumentException("Value must be between 1 and zero inclusive!");
        }
        progress = ratio;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, since only the strokes are painted and the alpha can be
        // changed.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public int getMinimumHeight() {
        return bounds.height();
    }

    @Override
    public int getMinimumWidth() {
        return bounds.width();
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return bounds.height();
    }

    public void setExpanded(boolean exp) {
        // Expanded and mirrored always change together: expanded gives a flipped icon at progress
        // 1, collapsed gives an upright one at progress 0.
        setMirrored(exp);
        setProgress(exp ? 1.0f : 0.0f);
        expanded = exp;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mirrored) {
            canvas.save();
            // Flips vertically about the intrinsic centre. The save/restore pair keeps the flip
            // from carrying over to later drawing on this canvas.
            canvas.scale(1.0f, -1.0f, getIntrinsicWidth() / 2, getIntrinsicHeight() / 2);
        }
        topStroke.drawSegment(canvas);
        if (!expanded) {
            middleStroke.drawSegment(canvas);
        }
        bottomStroke.drawSegment(canvas);
        if (mirrored) {
            canvas.restore();
        }
    }

    /**
     * Two curves measured once, so points can be sampled by arc length on every frame without
     * measuring again.
     */
    public static class MeasuredPaths {
        private final PathMeasure firstMeasure;
        private final PathMeasure secondMeasure;
        private final float firstLength;
        private final float secondLength;

        private MeasuredPaths(Path first, Path second) {
            firstMeasure = new PathMeasure(first, false);
            secondMeasure = new PathMeasure(second, false);
            firstLength = firstMeasure.getLength();
            secondLength = secondMeasure.getLength();
        }

        // The first half of the progress runs along the first path, the second half along the second.
        private void getPointAt(float progress, float[] out) {
            float fraction;
            PathMeasure measure;
            float len;
            // Example: progress 0.75 takes the else branch with fraction (0.75 - 0.5) * 2 = 0.5,
            // so the point sits halfway along the second curve. Progress 0.5 itself lands at the
            // end of the first curve.
            if (progress <= 0.5f) {
                fraction = progress * 2.0f;
                measure = firstMeasure;
                len = firstLength;
            } else {
                fraction = (progress - 0.5f) * 2.0f;
                measure = secondMeasure;
                len = secondLength;
            }
            // Only the position is written into out; no tangent is requested.
            measure.getPosTan(len * fraction, out, null);
        }

        /**
         * Static entry point that Stroke uses to reach the private sampler.
         */
        public static void samplePoint(MeasuredPaths mp, float progress, float[] out) {
            mp.getPointAt(progress, out);
        }
    }

    /**
     * Inner class, so it reads progress, round, paint and the shared point arrays of the enclosing
     * drawable.
     */
    public class Stroke {
        private final MeasuredPaths firstPath;
        private final MeasuredPaths secondPath;

        private Stroke(MeasuredPaths first, MeasuredPaths second) {
            firstPath = first;
            secondPath = second;
        }

        // Pulls both ends of the line inward by half the stroke width so the round caps end on the path points.
        private void updateGeometry() {
            // Worked example with halfStroke 3: start (0,0) and end (10,0) give length 10,
            // startFraction 0.7 and strokeRatio 0.3. The start moves to (3,0) and the end to
            // (7,0), each 3 px inside.
            deltaX = endPoint[0] - startPoint[0];
            deltaY = endPoint[1] - startPoint[1];
            lineLength = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
            startFraction = (lineLength - halfStroke) / lineLength;
            strokeRatio = halfStroke / lineLength;
            // startPoint is updated before endPoint because both formulas read the original
            // endPoint.
            startPoint[0] = endPoint[0] - deltaX * startFraction;
            startPoint[1] = endPoint[1] - deltaY * startFraction;
            endPoint[0] = endPoint[0] - deltaX * strokeRatio;
            endPoint[1] = endPoint[1] - deltaY * strokeRatio;
        }

        private void drawSegment(Canvas canvas) {
            float adjustedProgress = progress;
            // Start and end are sampled at the same progress but along different chains, which is
            // what turns and stretches the line.
            MeasuredPaths.samplePoint(firstPath, adjustedProgress, startPoint);
            MeasuredPaths.samplePoint(secondPath, adjustedProgress, endPoint);
            // With butt caps the line is drawn between the raw points, since butt caps do not
            // extend past them.
            if (round) {
                updateGeometry();
            }
            canvas.drawLine(startPoint[0], startPoint[1], endPoint[0], endPoint[1], paint);
        }
    }
}
