/*
 * Builds a URL-encoded form body once, in the constructor.
 */
package app.engine.core.base.http.body;

import app.engine.core.base.http.FormField;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/** An application/x-www-form-urlencoded body. */
public class FormContent extends HttpContent {
    private final byte[] bytes;

    public FormContent(List<FormField> fields, String charset) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (FormField field : fields) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Names and values are URL-encoded in the given charset, and a null value becomes
            // empty. For example, fields (a, "x y") and (b, null) give "a=x+y&b=".
            form.append(URLEncoder.encode(field.getName(), charset)).append('=')
                    .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), charset));
        }
        // Because the bytes are encoded once here, getLength is exact and writeTo can be repeated;
        // an empty field list gives zero bytes.
        bytes = form.toString().getBytes(charset);
        setContentType("application/x-www-form-urlencoded; charset=" + charset);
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
