/*
 * Text body encoded once in the constructor with the given charset, which the content type also
 * names; the length is the encoded byte count.
 */
package app.engine.core.base.http.body;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/** A text body. */
public class TextContent extends HttpContent {
    private final byte[] bytes;

    public TextContent(String text, String charset) throws UnsupportedEncodingException {
        bytes = text.getBytes(charset);
        setContentType("text/plain; charset=" + charset);
    }

    @Override
    public long getLength() {
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }
}
