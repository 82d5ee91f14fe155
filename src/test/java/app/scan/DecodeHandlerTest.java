/*
 * The test launches CaptureActivity with the camera permission already granted and calls its
 * surface callback by hand so the camera opens. It then reads the private camera and
 * cameraResolution fields of its CameraManager by reflection to learn the frame size. Frames reach
 * the decoder through the shadow camera's preview callback: first an all-white frame, then one
 * from frameWithCode that draws a QR code where the framing rectangle lies in preview coordinates.
 * The decoded text is read back from the activity's result code and its CODED_CONTENT extra.
 */
package app.scan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.base.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.scan.encode.QrCodeEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan screen: camera frames go to the decoding thread; a frame without a code asks for the
 * next one, a frame showing a QR code in the scan square ends the screen with the code's text.
 */
@RunWith(RobolectricTestRunner.class)
public class DecodeHandlerTest {

    @Test
    public void readsTheCodeInTheScanSquare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity activity = AppRunner.launch(CaptureActivity.class);
        SurfaceView preview = activity.findViewById(R.id.capture_preview_view);
        // The surface callback is invoked directly so the camera is opened before its fields are
        // read below.
        activity.surfaceCreated(preview.getHolder());
        CameraManager cameras = activity.getCameraManager();
        Camera camera = (Camera) field(cameras, "camera");
        Point size = (Point) field(cameras, "cameraResolution");
        int w = size.x, h = size.y;

        // The size of an NV21 preview frame: w*h luminance bytes followed by half as many chroma
        // bytes. For example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] blank = new byte[w * h * 3 / 2];
        Arrays.fill(blank, (byte) 0xff);
        shadowOf(camera).invokePreviewCallback(blank);
        // Gives the decoding thread time to process the frame and answer before the check that the
        // screen is still open.
        AppRunner.settle(500);
        assertFalse("no code: the scan goes on", activity.isFinishing());

        String link = "http://127.0.0.1/h5/goods?id=5571357483";
        // getFramingRectInPreview gives the scan square in frame coordinates, so the code lands
        // where the decoder looks.
        shadowOf(camera).invokePreviewCallback(frameWithCode(link, w, h, cameras.getFramingRectInPreview()));
        assertTrue(AppRunner.waitFor(activity::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(link, shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.CODED_CONTENT));
    }

    /** A landscape luminance frame that shows the code in the scan square once turned upright. */
    private static byte[] frameWithCode(String text, int w, int h, Rect square) throws Exception {
        Bitmap code = QrCodeEncoder.encode(text);
        // Nine tenths of the square's shorter side leaves a white margin inside the square; a
        // 400x400 square gives a side of 360.
        int side = Math.min(square.width(), square.height()) * 9 / 10;
        // Without filtering the modules stay sharp, with no grey blended edges.
        Bitmap scaled = Bitmap.createScaledBitmap(code, side, side, false);
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        // upright (column c, row r) comes from landscape (x = r, y = h - 1 - c)
        int left = square.centerX() - side / 2, top = square.centerY() - side / 2;
        for (int r = 0; r < side; r++) {
            for (int c = 0; c < side; c++) {
                // A non-zero alpha byte marks a dark module; the encoder's light modules are
                // transparent.
                if (scaled.getPixel(c, r) >>> 24 != 0) {
                    // Index = y * w + x, with x = top + r and y = h - 1 - (left + c). For example,
                    // with h = 480, left = 100, top = 50 and r = c = 0, this gives x = 50 and y =
                    // 379. left + side must not exceed h, and top + side must not exceed w, or the
                    // index leaves the luminance plane.
                    frame[(top + r) + (h - 1 - (left + c)) * w] = 0;
                }
            }
        }
        return frame;
    }

    /**
     * getDeclaredField searches only the owner's own class, not its superclasses, and throws
     * NoSuchFieldException if the field is renamed.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
