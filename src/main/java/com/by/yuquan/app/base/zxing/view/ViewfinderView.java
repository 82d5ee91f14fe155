/*
 * Draws a barcode-scanner overlay: a dimmed mask around the framing rectangle supplied by the
 * CameraManager, then either a translucent result bitmap over that rectangle or the live scanning
 * decorations (white outline with L-shaped corners, two lines of status text, a moving laser band
 * and candidate result points). setCameraManager must be called before anything is drawn, because
 * onDraw returns early while it is null or while either framing rect is null. Candidate points
 * arrive through addPossibleResultPoint and are consumed by onDraw, which swaps the shared list
 * under its lock. While no result bitmap is set, each onDraw schedules a redraw of the frame area
 * 80 ms later, and that loop drives the laser animation.
 */
package com.by.yuquan.app.base.zxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.by.yuquan.app.R;

import com.by.yuquan.app.base.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public final class ViewfinderView extends View {

    private static final int[] LASER_ALPHA_TABLE = { 0, 64, 128, 192, 255, 192,
            128, 64 };
    private static final long POST_INVALIDATE_DELAY = 80L;
    private static final int RESULT_ALPHA = 160;
    private static final int MAX_POSSIBLE_POINTS = 20;
    private static final int POINT_RADIUS = 6;

    /**
     * Pixels the laser band moves down per drawn frame; at one frame per 80 ms, a 500-pixel-tall
     * frame is crossed in 50 frames, about four seconds.
     */
    private final int laserStep;

    private final Paint paint;
    /**
     * Top y of the laser band in view coordinates; 0 means not yet placed, and drawLaserLine then
     * starts it at frame.top.
     */
    private int laserPosition;
    private final int maskColor;
    private final int resultColor;
    private final int laserColor;
    private final int possibleResultColor;
    private final int statusTextColor;
    private int scanState;
    /**
     * When non-null, onDraw shows this bitmap over the frame instead of the scanning decorations
     * and stops scheduling redraws.
     */
    private Bitmap resultBitmap;
    private CameraManager cameraManager;

    /**
     * Points gathered since the last draw; onDraw replaces this field with a fresh list and moves
     * the old one to lastPossibleResultPoints, so each point is drawn once at full size and once
     * faded.
     */
    private List<ResultPoint> possibleResultPoints;
    private List<ResultPoint> lastPossibleResultPoints;
    /**
     * Decoded once in the constructor and stretched on every laser draw to the frame width and a
     * 30-pixel height.
     */
    public Bitmap laserBitmap;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        laserStep = 10;
        // Initialize these once for performance rather than calling them every
        // time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        possibleResultColor = resources
                .getColor(R.color.possible_result_points);
        statusTextColor = resources.getColor(R.color.status_text);
        scanState = 0;
        possibleResultPoints = new ArrayList<ResultPoint>(5);
        lastPossibleResultPoints = null;
        laserBitmap = BitmapFactory.decodeResource(resources, R.drawable.scan_light);
    }

    // 边框四个角高亮
    private void drawViewfinderCorners(Canvas canvas, Rect frame) {
        // A 2-pixel outline of the frame itself, drawn first so the corner bars sit around it.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frame, paint);

        // 一直高亮四个角
        paint.setColor(0xff0000ff);
        // Each corner is two filled bars, 15 pixels thick, placed just outside the frame edges:
        // for the top-left, a vertical bar from left-15 to left spanning top to top+40, and a
        // horizontal bar from top-15 to top spanning left-15 to left+40, which together form an L.
        paint.setStyle(Paint.Style.FILL);
        // 左上角
        canvas.drawRect(frame.left - 15, frame.top, frame.left, frame.top + 40,
                paint);
        canvas.drawRect(frame.left - 15, frame.top - 15, frame.left + 40,
                frame.top, paint);
        // 右上角
        canvas.drawRect(frame.right, frame.top, frame.right + 15,
                frame.top + 40, paint);
        canvas.drawRect(frame.right - 40, frame.top - 15, frame.right + 15,
                frame.top, paint);
        // 左下角
        canvas.drawRect(frame.left - 15, frame.bottom - 40, frame.left,
                frame.bottom, paint);
        canvas.drawRect(frame.left - 15, frame.bottom, frame.left + 40,
                frame.bottom + 15, paint);
        // 右下角
        canvas.drawRect(frame.right, frame.bottom - 40, frame.right + 15,
                frame.bottom, paint);
        canvas.drawRect(frame.right - 40, frame.bottom, frame.right + 15,
                frame.bottom + 15, paint);
    }

    // 绘制移动扫描线
    private void drawLaserLine(Canvas canvas, Rect frame) {
        // laserPosition starts at 0, so the first call places the band at frame.top before
        // stepping it.
        if (laserPosition == 0) {
            laserPosition = frame.top;
        }
        // Advance by laserStep until the band top reaches frame.bottom, then jump back to
        // frame.top; with top 300 and bottom 800 the positions run 310, 320, ... 800, then 300
        // again.
        if (laserPosition >= frame.bottom) {
            laserPosition = frame.top;
        } else {
            laserPosition = laserPosition + laserStep;
        }
        // The band is 30 pixels tall from laserPosition, so near the end of a sweep it reaches
        // below frame.bottom.
        Rect laserRect = new Rect(frame.left, laserPosition, frame.right, laserPosition + 30);
        canvas.drawBitmap(laserBitmap, null, laserRect, paint);
    }

    // 绘制扫描框上方的文字
    private void drawStatusText(Canvas canvas, Rect frame, int width) {
        String statusText1 = getResources().getString(
                R.string.viewfinderview_status_text1);
        String statusText2 = getResources().getString(
                R.string.viewfinderview_status_text2);

        paint.setColor(statusTextColor);
        // 自定义字体大小
        paint.setTextSize(45);
        // x centers each line across the full view width: with width 1080 and a 450-pixel-wide
        // string it starts at 315. The first baseline is 180 pixels above frame.top and the second
        // 60 pixels below that.
        canvas.drawText(statusText1, (width - (int) paint.measureText(statusText1)) / 2, frame.top - 180, paint);
        canvas.drawText(statusText2, (width - (int) paint.measureText(statusText2)) / 2, frame.top - 180 + 60, paint);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        // Locked because onDraw iterates this same list under the same lock; the field is read
        // once into points, so the add and the trim below act on one list even if onDraw swaps the
        // field meanwhile.
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // Past 20 entries the oldest size-10 are cleared, leaving the newest 10: the 21st add
            // removes indices 0 to 10.
            if (size > MAX_POSSIBLE_POINTS) {
                points.subList(0, size - MAX_POSSIBLE_POINTS / 2).clear();
            }
        }
    }

    /**
     * Freezes the view on a captured image: the next onDraw tints the mask with resultColor and
     * draws this bitmap at RESULT_ALPHA over the frame.
     */
    public void setResultBitmap(Bitmap resultBitmap) {
        this.resultBitmap = resultBitmap;
        invalidate();
    }

    /**
     * Nulls the field before recycling, so onDraw never draws a recycled bitmap; the caller must
     * not use the bitmap it passed to setResultBitmap after this. The invalidate lets onDraw
     * resume the scanning draws and their redraw loop.
     */
    public void clearResultBitmap() {
        Bitmap temp = resultBitmap;
        this.resultBitmap = null;
        if (temp != null) {
            temp.recycle();
        }
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            // not ready yet, early draw before done configuring
            return;
        }
        // frame is in view coordinates; previewFrame is the same area in camera-preview
        // coordinates and serves only to scale candidate points.
        Rect frame = cameraManager.getFramingRect();
        Rect previewFrame = cameraManager.getFramingRectInPreview();
        if (frame == null || previewFrame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 绘制遮掩层
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four strips cover everything outside frame: full-width above and below, and left and
        // right pieces between them; the side strips reach frame.bottom + 1 so they meet the
        // bottom strip, which starts there.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width,
                frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(RESULT_ALPHA);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {

            drawViewfinderCorners(canvas, frame);

            drawStatusText(canvas, frame, width);

            drawLaserLine(canvas, frame);

            // Candidate points are in preview coordinates; with a 600-pixel-wide frame and a
            // 480-pixel preview frame, scaleX is 1.25, so a point at x=100 is drawn at frame.left
            // + 125.
            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();

            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            // No new points since the last draw: drop the faded set too, so a point stays on
            // screen for at most two draws.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // Swap in an empty list before drawing, so points added from now on go to the next
                // draw while this list is drawn under its own lock.
                possibleResultPoints = new ArrayList<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(RESULT_ALPHA);
                paint.setColor(possibleResultColor);
                synchronized (currentPossible) {
                    for (ResultPoint point : currentPossible) {
                        canvas.drawCircle(frameLeft
                                + (int) (point.getX() * scaleX), frameTop
                                + (int) (point.getY() * scaleY), POINT_RADIUS,
                                paint);
                    }
                }
            }
            // The previous draw's points are drawn again with alpha set to 80 and a radius of 3
            // pixels.
            if (currentLast != null) {
                paint.setAlpha(RESULT_ALPHA / 2);
                paint.setColor(possibleResultColor);
                synchronized (currentLast) {
                    float radius = POINT_RADIUS / 2.0f;
                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle(frameLeft
                                + (int) (point.getX() * scaleX), frameTop
                                + (int) (point.getY() * scaleY), radius, paint);
                    }
                }
            }

            // Request another update at the animation interval, but only
            // repaint the scanning frame,
            // not the entire viewfinder mask.
            postInvalidateDelayed(POST_INVALIDATE_DELAY, frame.left - POINT_RADIUS,
                    frame.top - POINT_RADIUS, frame.right + POINT_RADIUS,
                    frame.bottom + POINT_RADIUS);
        }
    }

    /**
     * Supplies the framing rectangles; until it is set, onDraw draws nothing.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }
}
