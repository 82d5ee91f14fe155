package app.webview2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/** The runtime's texts by key (a properties file), for localize. */
public class FrameworkData {
    private final Properties texts = new Properties();

    public void load(byte[] bytes) throws IOException {
        if (bytes == null) return;
        texts.load(new InputStreamReader(new ByteArrayInputStream(bytes), "UTF-8"));
    }

    /** The texts of the web app in that folder (its framework.properties), empty when absent. */
    public static FrameworkData fromPath(String path) {
        FrameworkData data = new FrameworkData();
        if (path == null) return data;
        String dir = path.startsWith("file://") ? path.substring(7) : path;
        File file = new File(dir, "framework.properties");
        if (file.isFile()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                data.texts.load(new InputStreamReader(in, "UTF-8"));
            } catch (IOException ignored) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return data;
    }

    /** The text of that key, or the key itself when there is none. */
    public String localize(String key) {
        return texts.getProperty(key, key);
    }
}
