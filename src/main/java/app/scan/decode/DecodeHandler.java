/*
 * Handler that decodes camera frames for CaptureActivity on its own looper thread. A decode
 * message carries the frame bytes with width in arg1 and height in arg2. The frame is rotated,
 * turned into a luminance source by the activity's camera manager and read with a
 * MultiFormatReader set up from the hints. The result goes back to the activity's handler as
 * decode_succeeded, with a thumbnail bundle, or as decode_failed. A quit message stops the looper
 * and makes later messages ignored.
 */
package app.scan.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public final class DecodeHandler extends Handler{
    private static final String TAG = DecodeHandler.class.getSimpleName();
    private final MultiFormatReader reader;
    /**
     * Cleared only by the quit message; after that every message returns without work.
     */
    private boolean running = true;
    private final CaptureActivity activity;
    public DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if ( !running) {
            return;
        }
        switch (message.what){
            case R.id.decode:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:
                running = false;
                // handleMessage runs on this handler's thread, so this ends that thread's message
                // loop.
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }



    /**
     * Stores the thumbnail as a JPEG at quality 50 plus its scale against the full source, e.g. a
     * 240 px thumbnail of a 480 px wide source gives 0.5.
     */
    private static void putBarcodeExtras(PlanarYUVLuminanceSource source, Bundle bundle) {
        int[] intArray = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        Bitmap barcodeBitmap = Bitmap.createBitmap(intArray, 0, width, width, source.getThumbnailHeight(),
                Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        barcodeBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        bundle.putByteArray("barcode_bitmap", stream.toByteArray());
        bundle.putFloat("barcode_scaled_factor", (float) width / source.getWidth());
    }


    // Rotates the preview frame by 90 degrees before decoding it
    private void decode(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) moves to row x, column height-1-y of a frame that is height pixels
                // wide. With width 4 and height 3, (0,0) lands at index 0*3 + 3 - 0 - 1 = 2. Only
                // the first width*height bytes are written.
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int tmp = width; // swap width and height for the rotated frame
        width = height;
        height = tmp;
        // buildLuminanceSource can return null, in which case rawResult stays null and a failure
        // is reported.
        PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(rotatedData,
                width, height);
        Result rawResult = null;
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // A ReaderException means no code was found in this frame and falls through to the
                // failure reply. reset() in finally clears the reader's state before the next
                // frame.
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
            } finally {
                reader.reset();
            }
        }
        // If the activity has no handler, no reply is sent for either outcome.
        Handler handler = activity.getHandler();
        if (rawResult != null) {
            long end = System.currentTimeMillis();
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded,rawResult);
                Bundle bundle = new Bundle();
                putBarcodeExtras(source, bundle);
                message.setData(bundle);
                message.sendToTarget();
            }
        } else if (handler != null) {
            Message.obtain(handler, R.id.decode_failed).sendToTarget();
        }
    }

}
