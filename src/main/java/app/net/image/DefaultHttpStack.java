/*
 * Performs one HttpRequest over HttpURLConnection for BasicNetwork. It rewrites the address
 * through an optional Config, applies timeouts and headers, and sends the body as a POST when the
 * request has one. It then reads the status, the first value of each header and the body into a
 * NetworkResponse. Failures of the request while checking or writing its body become IOException,
 * so callers handle them like network failures, and the connection is disconnected in a finally
 * block.
 */
package app.net.image;

import app.engine.core.base.http.HttpRequest;
import app.lib.core.net.http.NetworkResponse;
import app.lib.core.net.http.StackSettings;
import app.net.http.HttpStack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Requests over HttpURLConnection: GET, or POST with the request's body. */
public class DefaultHttpStack extends HttpStack {

    /** Rewrites each address before it is requested. */
    public interface Config {
        String resolve(String url);
    }

    private final Config config;
    private final StackSettings settings;

    public DefaultHttpStack(StackSettings settings) {
        this(null, settings);
    }

    public DefaultHttpStack(Config config, StackSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public NetworkResponse perform(HttpRequest request) throws IOException {
        String address = config != null ? config.resolve(request.getUrl()) : request.getUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        // The shorter connect timeout and the longer read timeout win: settings of 15000 and 30000
        // with a request timeout of 20000 give 15000 to connect and 30000 to read.
        c.setConnectTimeout(Math.min(settings.connectTimeoutMillis, request.getTimeoutMillis()));
        c.setReadTimeout(Math.max(settings.readTimeoutMillis, request.getTimeoutMillis()));
        c.setInstanceFollowRedirects(request.isFollowRedirects());
        if (settings.userAgent != null) {
            c.setRequestProperty("User-Agent", settings.userAgent);
        }
        // Set after the User-Agent, so a request header of that name replaces it.
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            c.setRequestProperty(h.getKey(), h.getValue());
        }
        try {
            boolean hasBody;
            try {
                hasBody = !request.isBodyMissing();
            } catch (com.uzmap.pkg.a.i.a.a e) {
                throw new IOException(e);
            }
            if (hasBody) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                // Set after the request's own headers, so it overrides any Content-Type among
                // them.
                c.setRequestProperty("Content-Type", request.getContentType());
                long length = request.getContentLength();
                // Without a positive length, the connection buffers the whole body before sending
                // it.
                if (length > 0) {
                    c.setFixedLengthStreamingMode(length);
                }
                try (OutputStream out = c.getOutputStream()) {
                    request.writeBody(out);
                } catch (com.uzmap.pkg.a.i.a.a e) {
                    throw new IOException(e);
                }
            }
            int code = c.getResponseCode();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key. That entry and empty
                // value lists are skipped, and only the first value of a repeated header is kept.
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            // For codes of 400 and above, getInputStream throws, so the error stream is read
            // instead; it may be null, which gives an empty body.
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        data.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            return new NetworkResponse(code, data.toByteArray(), headers);
        } finally {
            c.disconnect();
        }
    }
}
