/*
 * Multipart part that sends a file's bytes. It reuses TextField with the file name as its value
 * and adds a filename and content type to the part header.
 */
package app.engine.core.base.http.body;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A file part of a multipart body. */
public class FileField extends TextField {
    private final File file;
    private final String mimeType;

    public FileField(String name, File file, String mimeType, String charset) {
        super(name, file.getName());
        this.file = file;
        // Without a MIME type the part is sent as application/octet-stream.
        this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
    }

    @Override
    String header() {
        return "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName()
                + "\"\r\nContent-Type: " + mimeType + "\r\n\r\n";
    }

    @Override
    long length() {
        // Read from the file at call time and added into MultipartContent's length, so the file
        // must not change between getLength and writeTo.
        return file.length();
    }

    @Override
    void writeData(OutputStream out) throws IOException {
        // The file is opened afresh on each write and then closed, so the part can be written more
        // than once.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
