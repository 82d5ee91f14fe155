/*
 * Drives the legacy android.hardware.Camera API for the scanner. openDriver opens the camera,
 * attaches it to the surface and rotates the on-screen preview 90 degrees. It also picks a preview
 * size and records it as cameraResolution. startPreview and requestPreviewFrame then deliver one
 * frame to a handler per request, and buildLuminanceSource crops that frame to the framing square
 * mapped into preview pixels. Every public method except the constructor and buildLuminanceSource
 * is synchronized on the manager; the preview callback reads previewHandler and cameraResolution
 * without that lock. closeDriver releases the camera and drops the cached rectangles so they are
 * rebuilt after the next open.
 */
package com.by.yuquan.app.base.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the scan screen: opens it on the preview surface (portrait), hands preview
 * frames to a decoding handler one at a time, and knows the square framing rectangle in the
 * middle of the screen that is scanned.
 */
public final class CameraManager {

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private Point cameraResolution;
    /**
     * Target for the next frame only; it is cleared after one delivery and by stopPreview.
     */
    private Handler previewHandler;
    /**
     * Message code sent with the frame; it is set together with previewHandler in
     * requestPreviewFrame.
     */
    private int previewMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler = previewHandler;
            if (cameraResolution != null && handler != null) {
                // The message carries the preview width in arg1, the height in arg2 and the raw
                // frame bytes as obj.
                handler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                // Clearing the handler makes each requestPreviewFrame yield at most one message; a
                // frame that arrives with no handler set is dropped.
                previewHandler = null;
            }
        }
    };

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        // An already open camera is reused, so a second call only reattaches the surface and
        // reapplies the settings.
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("no camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // Only the displayed preview is rotated; the frame bytes keep the sensor's landscape
        // layout, which getFramingRectInPreview accounts for.
        theCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = bestPreviewSize(parameters);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            theCamera.setParameters(parameters);
            cameraResolution = new Point(size.width, size.height);
        } else {
            // Without a list of supported sizes, the camera's current preview size is recorded
            // instead.
            Camera.Size current = parameters.getPreviewSize();
            cameraResolution = new Point(current.width, current.height);
        }
    }

    /**
     * Starts from the first supported size and replaces it with any larger-area size no wider than
     * 1920. For example, from 1280x720, 1920x1080 and 3840x2160 it returns 1920x1080. Only
     * replacements are width-checked, so a first entry wider than 1920 can still be returned.
     */
    private Camera.Size bestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        for (Camera.Size s : sizes) {
            if (s.width * s.height > best.width * best.height && s.width <= 1920) {
                best = s;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // The cached rectangles are dropped so they are recomputed for the next camera.
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // Dropping the handler means a one-shot callback still pending after the stop delivers
            // nothing.
            previewHandler = null;
            previewing = false;
        }
    }

    /** Sends the next preview frame to handler as message what (arg1/arg2 = width/height). */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        // Requests made without an open camera or a running preview are ignored, and the handler
        // gets no message.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** The square in the middle of the screen that is scanned, in screen pixels. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Worked example for a 1080x1920 screen: side = 1080*5/8 = 675, left = (1080-675)/2 =
            // 202, top = (1920-675)/3 = 415. The square is centred horizontally and sits one third
            // of the spare height from the top.
            int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The framing rectangle in preview-frame pixels (the frames are portrait once rotated). */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = new Rect(getFramingRect());
            // While no preview size is known, this returns null without caching, so a later call
            // after openDriver computes the rectangle.
            if (cameraResolution == null) {
                return null;
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // The preview is landscape and shown rotated by 90 degrees.
            rect.left = rect.left * cameraResolution.y / dm.widthPixels;
            // Screen x is scaled by the preview height (cameraResolution.y) and screen y by the
            // preview width (x). For example, with a 1920x1080 preview on a 1080x1920 screen, left
            // becomes 202*1080/1080 = 202 and top becomes 415*1920/1920 = 415.
            rect.right = rect.right * cameraResolution.y / dm.widthPixels;
            rect.top = rect.top * cameraResolution.x / dm.heightPixels;
            rect.bottom = rect.bottom * cameraResolution.x / dm.heightPixels;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /** The framing rectangle's part of a (rotated) preview frame, or null without a camera. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // The last argument false means no horizontal flip; zxing throws IllegalArgumentException
        // if the crop does not fit inside width x height.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
