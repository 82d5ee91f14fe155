/*
 * Each reader opens uzmap/ plus the given name from the assets and copies the whole stream into
 * memory. It then returns the bytes or decodes them as UTF-8. A missing asset surfaces as the
 * IOException thrown by open.
 */
package app.webview2;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the runtime's own configuration files from the app's assets (folder uzmap/). */
public final class ResourceLoader {
    static final String DIR = "uzmap/";

    private ResourceLoader() {
    }

    /**
     * The loop ends when read returns -1 at end of stream, and the stream is closed in finally
     * even when reading fails.
     */
    public static byte[] readAsset(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(DIR + name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** module.xml: the native modules, plugins and listeners the runtime offers. */
    public static String readModuleConfig(Context context) throws IOException {
        return new String(readAsset(context, "module.xml"), "UTF-8");
    }

    /** framework.properties: the runtime's texts by key. */
    public static byte[] readFrameworkBytes(Context context) throws IOException {
        // Returned as raw bytes, leaving the decoding to the caller.
        return readAsset(context, "framework.properties");
    }

    public static String readFrameworkConfig(Context context) throws IOException {
        return new String(readAsset(context, "framework.xml"), "UTF-8");
    }

    public static String readTvFrameworkConfig(Context context) throws IOException {
        return new String(readAsset(context, "tvframework.xml"), "UTF-8");
    }
}
