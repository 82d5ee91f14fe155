package app.lib.core.net.http;

/** Connection settings of an HTTP stack. */
public class StackSettings {
    public int connectTimeoutMillis = 15000;
    public int readTimeoutMillis = 30000;
    public String userAgent = System.getProperty("http.agent");
}
