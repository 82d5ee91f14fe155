package app.webview2;

import java.io.ByteArrayInputStream;

/** Bytes of one resource, readable as a stream, with the name they were found under. */
public class ByteSource extends ByteArrayInputStream {
    public final String name;

    public ByteSource(byte[] data, String name) {
        super(data);
        this.name = name;
    }
}
