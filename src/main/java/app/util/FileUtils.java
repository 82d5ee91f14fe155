package app.util;

import android.net.Uri;

/** Turns resource addresses into something the web engine and the file code can open. */
public class FileUtils {

    /**
     * A "file://" address gives its path ("file:///sdcard/a.png" gives "/sdcard/a.png"); any other
     * address (a "content://" one the engine opens through its content provider) is kept as it is.
     */
    public static String resolveUri(String uri) {
        if (uri == null) {
            return null;
        }
        if (uri.startsWith("file://")) {
            String path = Uri.parse(uri).getPath();
            return path != null ? path : uri.substring("file://".length());
        }
        return uri;
    }
}
