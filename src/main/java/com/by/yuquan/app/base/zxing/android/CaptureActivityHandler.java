/*
 * A Handler runs the scan loop on the thread that creates it. The constructor starts a
 * DecodeThread and the preview, then asks the camera to send a frame to the decode thread's
 * handler as R.id.decode. Replies come back here: decode_failed asks for another frame, and
 * decode_succeeded clears running and hands the Result to the activity. quitSynchronously ends the
 * loop.
 */
package com.by.yuquan.app.base.zxing.android;

import android.os.Handler;
import android.os.Message;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.zxing.camera.CameraManager;
import com.google.zxing.Result;

/**
 * Runs the scan: asks the camera for a frame, has the decode thread decode it, and asks for the
 * next frame until one decodes; then hands the result to the activity.
 */
public final class CaptureActivityHandler extends Handler {

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    /**
     * Cleared on success or quit; restartPreviewAndDecode requests nothing while it is false.
     */
    private boolean running;

    CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(activity, activity.getViewfinderView());
        decodeThread.start();
        running = true;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            running = false;
            activity.handleDecode((Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    void restartPreviewAndDecode() {
        if (running) {
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            activity.drawViewfinder();
        }
    }

    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        // Sends quit to the decode thread, then waits at most 500 ms, so the call returns even if
        // the thread has not ended yet.
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
        }
        // Drops replies already queued, so a late success cannot reach handleDecode after
        // quitting.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
