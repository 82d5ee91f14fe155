/*
 * Streams a request body from an input stream of a length the caller states, copying it in 8 KB
 * chunks.
 */
package app.engine.core.base.http.body;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A body streamed from an input of known length. */
public class Body extends HttpContent {
    private final InputStream in;
    private final long length;

    public Body(InputStream in, long length) {
        this.in = in;
        this.length = length;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // The stream is closed in finally, even when a write fails, so a Body can be written only
        // once; getBytes also uses it up.
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
