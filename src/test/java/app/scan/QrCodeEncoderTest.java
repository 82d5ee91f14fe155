package app.scan;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.scan.encode.QrCodeEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** An invitation link encoded as a QR code reads back as the same link; no text gives no code. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeEncoderTest {

    @Test
    public void encodedCodeScansBack() throws Exception {
        String link = "http://127.0.0.1/h5/download?invite=AB12CD";
        Bitmap code = QrCodeEncoder.encode(link);
        int w = code.getWidth(), h = code.getHeight();
        int[] pixels = new int[w * h];
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // shown on a white page: the transparent modules read as white
            if (pixels[i] >>> 24 == 0) pixels[i] = 0xFFFFFFFF;
        }
        String read = new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        assertEquals(link, read);
        assertNull(QrCodeEncoder.encode(""));
    }
}
