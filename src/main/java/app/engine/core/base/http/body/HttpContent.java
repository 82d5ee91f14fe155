/*
 * Base of the request bodies: a content type that subclasses set in their constructors, a length,
 * and a writeTo method that getBytes reuses.
 */
package app.engine.core.base.http.body;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The body of a request: its type, length and bytes. */
public abstract class HttpContent {
    private String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /** Length in bytes, -1 when unknown. */
    public abstract long getLength();

    public abstract void writeTo(OutputStream out) throws IOException;

    public byte[] getBytes() {
        // Buffers the whole body in memory. An IOException gives null, and for a stream-backed
        // body the stream is used up.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
