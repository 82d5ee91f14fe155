package app.base.util;

/** Names the runtime looks for in the host app's classes. */
public final class StringUtils {
    /** Package of the runtime's host-app interfaces. */
    static final String HOST_PACKAGE = "api.widget.";

    private StringUtils() {
    }

    /** The marker an interface name contains when it is one of the runtime's, after the prefix. */
    public static String getMarker(String prefix) {
        return (prefix != null ? prefix : "") + HOST_PACKAGE;
    }
}
