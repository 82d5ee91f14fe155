package app.codec;

import java.io.IOException;

/** Turns encoded text back into bytes. */
public abstract class BaseDecoder {

    public abstract byte[] decodeBuffer(String text) throws IOException;
}
