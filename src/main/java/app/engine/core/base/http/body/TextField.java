/*
 * Text part of a multipart body. The header declares UTF-8, and the data is both counted and
 * written as UTF-8.
 */
package app.engine.core.base.http.body;

import java.io.IOException;
import java.io.OutputStream;

/** A text part of a multipart body. */
public class TextField {
    final String name;
    final String value;

    public TextField(String name, String value) {
        this.name = name;
        // A null value is sent as an empty part.
        this.value = value == null ? "" : value;
    }

    String header() {
        return "Content-Disposition: form-data; name=\"" + name + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n";
    }

    long length() {
        // Counts encoded bytes, not characters: "é" counts as 2.
        return MultipartContent.utf8(value).length;
    }

    void writeData(OutputStream out) throws IOException {
        out.write(MultipartContent.utf8(value));
    }
}
