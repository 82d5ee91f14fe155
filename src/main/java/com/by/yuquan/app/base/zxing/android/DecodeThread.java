/*
 * Runs a background thread with its own Looper, on which a DecodeHandler decodes frames using a
 * fixed set of zxing hints. The constructor builds the hints. run() creates the handler on this
 * thread and then releases a latch, so getHandler() blocks any caller until the handler exists.
 */
package com.by.yuquan.app.base.zxing.android;

import android.os.Handler;
import android.os.Looper;

import com.by.yuquan.app.base.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.scan.callback.ViewfinderCallback;
import app.scan.decode.DecodeHandler;

/** The thread that decodes the preview frames (QR codes and the common bar codes). */
final class DecodeThread extends Thread {

    private final CaptureActivity activity;
    private final Map<DecodeHintType, Object> hints;
    /**
     * A one-count latch: run counts it down only after assigning handler, and getHandler waits on
     * it, so a caller never reads the field before it is set.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureActivity activity, ViewfinderView viewfinderView) {
        this.activity = activity;
        hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128,
                BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                BarcodeFormat.ITF, BarcodeFormat.DATA_MATRIX));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (viewfinderView != null) {
            // Result points found while decoding are passed to the viewfinder only when a view was
            // supplied.
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderCallback(viewfinderView));
        }
    }

    Handler getHandler() {
        try {
            // If the waiting thread is interrupted, the wait ends and the field is returned as it
            // is at that moment, possibly null.
            handlerInitLatch.await();
        } catch (InterruptedException ignored) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
