/*
 * Renders a string as a 300 by 300 px QR code bitmap through ZXing's MultiFormatWriter, or returns
 * null for null or empty input. Set modules become opaque black. Every other pixel stays 0, which
 * in ARGB_8888 is fully transparent, not white.
 */
package app.scan.encode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

public class QrCodeEncoder {

    public static Bitmap encode(String textHolder) throws WriterException {
        if (textHolder == null || textHolder.equals("")){
            return null;
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = writer.encode(textHolder, BarcodeFormat.QR_CODE, 300, 300);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Java zero-fills the array, so only set modules need writing.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[offset + x] = Color.BLACK;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
