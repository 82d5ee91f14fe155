/*
 * Holds the two framework XML texts given by the setters. It hands out the TV one only on TV
 * devices where it has been set, otherwise the normal one.
 */
package app.webview2;

/** The framework descriptions (framework.xml, tvframework.xml) the pages are given. */
public final class PropertySerializer {
    private static String frameworkUri;
    private static String tvFrameworkUri;

    private PropertySerializer() {
    }

    public static void setFrameworkUri(String xml) {
        frameworkUri = xml;
    }

    public static void setTvFrameworkUri(String xml) {
        tvFrameworkUri = xml;
    }

    public static String getFrameworkUri() {
        return DeviceInfo.isTv && tvFrameworkUri != null ? tvFrameworkUri : frameworkUri;
    }
}
