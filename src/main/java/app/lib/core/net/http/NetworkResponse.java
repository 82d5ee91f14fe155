package app.lib.core.net.http;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/** A server's answer: status code, body bytes and headers. */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data == null ? new byte[0] : data;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    /** The body as text in the given charset (UTF-8 when none or unknown). */
    public String decode(String charset) {
        try {
            return new String(data, charset == null || charset.length() == 0 ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e) {
            try {
                return new String(data, "UTF-8");
            } catch (UnsupportedEncodingException impossible) {
                return new String(data);
            }
        }
    }
}
