package app.webview2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Extensions of page resource URLs, and which ones (audio and video) are not read into memory. */
public final class UrlHelper {
    static final Set<String> SKIPPED = new HashSet<>(Arrays.asList(
            "mp3", "mp4", "m4a", "aac", "wav", "ogg", "webm", "avi", "3gp", "flv", "mov"));

    private UrlHelper() {
    }

    /** The lower-case extension of the URL's path, without query or fragment; "" when none. */
    public static String getExtension(String url) {
        if (url == null) return "";
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < slash) return "";
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isSkipped(String ext) {
        return ext != null && SKIPPED.contains(ext);
    }
}
