/*
 * Builds a multipart/form-data body from text and file parts, in the order they were added.
 */
package app.engine.core.base.http.body;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/** A multipart/form-data body of text and file parts. */
public class MultipartContent extends HttpContent {
    /**
     * The boundary is System.nanoTime in hex and stays fixed for this instance; the content type
     * set in the constructor names it.
     */
    private final String boundary = "----AppFormBoundary" + Long.toHexString(System.nanoTime());
    private final List<TextField> parts = new ArrayList<>();

    public MultipartContent() {
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    public void addPart(TextField part) {
        parts.add(part);
    }

    static byte[] utf8(String s) {
        return s.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public long getLength() {
        long length = 0;
        for (TextField part : parts) {
            // Must match writeTo byte for byte. Each part counts its delimiter line and header,
            // its data length, and 2 for the closing CRLF, so a part with value "hi" adds 2 data
            // bytes plus 2. With no parts, only the closing delimiter is counted.
            length += utf8("--" + boundary + "\r\n" + part.header()).length + part.length() + 2;
        }
        return length + utf8("--" + boundary + "--\r\n").length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (TextField part : parts) {
            out.write(utf8("--" + boundary + "\r\n" + part.header()));
            part.writeData(out);
            out.write(utf8("\r\n"));
        }
        out.write(utf8("--" + boundary + "--\r\n"));
    }
}
