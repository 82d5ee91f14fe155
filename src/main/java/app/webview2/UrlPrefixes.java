package app.webview2;

/**
 * Short URL forms of the runtime: "widget://x" for a page of the web app, and the runtime's own
 * local scheme (file:///android_asset/...) that the resource client serves.
 */
public final class UrlPrefixes {
    static final String PREFIX = "file:///android_asset/";

    private UrlPrefixes() {
    }

    public static String getPrefix() {
        return PREFIX;
    }

    /** The path after the local prefix, as an asset name. */
    public static String stripPrefix(String url) {
        return url != null && url.startsWith(PREFIX) ? url.substring(PREFIX.length()) : url;
    }

    /** "widget://x" becomes "widget:x"; other forms stay. */
    public static String expand(String uri) {
        if (uri == null) return null;
        if (uri.startsWith("widget://")) return "widget:" + uri.substring("widget://".length());
        return uri;
    }
}
