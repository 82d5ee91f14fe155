/*
 * Implements BaseDecoder with Android's Base64 in its default mode.
 */
package app.codec;

import android.util.Base64;

import java.io.IOException;

/** Base64 text (line breaks allowed) to bytes. */
public class Base64Decoder extends BaseDecoder {

    @Override
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Malformed input, such as bad padding, makes Base64 throw IllegalArgumentException;
            // it is rethrown as the IOException the decoder contract declares.
            throw new IOException("bad base64 text", e);
        }
    }
}
