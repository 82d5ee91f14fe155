/*
 * Builds an AppConfig from a web app's config.xml, found either in the bundled assets or in a
 * folder on disk. The patch folder's widget/ is one such folder. Each loader opens a stream and
 * passes it to parse together with the root URL that relative page paths resolve against. It then
 * sets debuggable from its argument and closes the stream in a finally block. Any failure while
 * opening or parsing yields null instead of an exception.
 */
package app.webview2;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import app.engine.core.webview2.AppConfigs;
import app.engine.core.webview2.ConfigEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads a web app's config.xml: {@code <widget id version><name/><content src/>
 * <preference name value/><access origin/></widget>}. The bundled app lives in the assets'
 * widget/ folder, a patched one in the patch folder's widget/.
 */
public final class AppConfigLoader {
    static final String ASSET_ROOT = "file:///android_asset/widget/";

    private AppConfigLoader() {
    }

    /** The bundled web app's config, or null when it cannot be read. */
    public static AppConfig load(boolean debug) {
        // The context comes from the AppDelegate singleton, which must already be initialised.
        // Without a context there are no assets to read, so the result is null.
        Context context = AppDelegate.getInstance().getContext();
        if (context == null) return null;
        InputStream in = null;
        try {
            in = context.getAssets().open("widget/config.xml");
            AppConfig config = parse(in, ASSET_ROOT);
            config.debuggable = debug;
            return config;
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** The config of the web app in that folder (file path or file:// URL). */
    public static AppConfig loadFromPath(String path, boolean debug) {
        if (path == null) return null;
        String dir = path.startsWith("file://") ? path.substring(7) : path;
        File file = new File(dir, "config.xml");
        // A missing config.xml returns null before any stream is opened.
        if (!file.isFile()) return null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            String root = "file://" + file.getParentFile().getAbsolutePath() + "/";
            AppConfig config = parse(in, root);
            config.debuggable = debug;
            return config;
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** The patched web app's config, when a patch is installed. */
    public static AppConfig loadFallback(boolean debug) {
        File dir = PatchEngine.getPatchDir();
        if (dir == null) return null;
        return loadFromPath(new File(dir, "widget").getAbsolutePath(), debug);
    }

    static AppConfig parse(InputStream in, String root) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        AppConfig config = new AppConfig();
        config.path = root;
        config.rootUrl = root;
        // Acts only on start tags. A repeated widget, name or content tag overwrites the earlier
        // values. Each access tag adds an origin, and a preference replaces any entry of the same
        // name.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) continue;
            String tag = parser.getName();
            if ("widget".equals(tag)) {
                config.appId = parser.getAttributeValue(null, "id");
                config.version = parser.getAttributeValue(null, "version");
            } else if ("name".equals(tag)) {
                config.name = parser.nextText();
            } else if ("content".equals(tag)) {
                String src = parser.getAttributeValue(null, "src");
                if (src != null) {
                    config.startUrl = src.contains("://") ? src : root + src;
                    config.content = config.startUrl;
                    config.url = config.startUrl;
                }
            } else if ("access".equals(tag)) {
                String origin = parser.getAttributeValue(null, "origin");
                if (origin != null) config.allowedOrigins.add(origin);
            } else if ("preference".equals(tag)) {
                String name = parser.getAttributeValue(null, "name");
                String value = parser.getAttributeValue(null, "value");
                // A preference without a name is skipped entirely, and the loop moves on to the
                // next event.
                if (name == null) continue;
                config.entries.put(name, new ConfigEntry(name, value));
                // Framework and debug are on only for exactly "true". Statistics stays on unless
                // the value is exactly "false", so a missing value leaves reporting enabled.
                if ("framework".equals(name)) config.hasFramework = "true".equals(value);
                else if ("background".equals(name)) config.background = value;
                else if ("debug".equals(name)) config.logEnabled = "true".equals(value);
                else if ("statistics".equals(name)) config.reportEnabled = !"false".equals(value);
            }
        }
        // Each parsed config is handed to AppConfigs.register before it is returned, whichever
        // loader called parse.
        AppConfigs.register(config);
        return config;
    }

    private static void close(InputStream in) {
        // A failure to close is swallowed, so it never replaces the loader's result.
        if (in == null) return;
        try {
            in.close();
        } catch (Exception ignored) {
        }
    }
}
