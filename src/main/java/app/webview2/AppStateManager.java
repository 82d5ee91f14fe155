package app.webview2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Page resources the runtime serves itself, by path under the local prefix: ones kept in memory,
 * and, as the fallback, the patched files of the web app.
 */
public final class AppStateManager {
    private static final AppStateManager instance = new AppStateManager();
    private final ConcurrentHashMap<String, byte[]> resources = new ConcurrentHashMap<>();

    private AppStateManager() {
    }

    public static AppStateManager getInstance() {
        return instance;
    }

    public void put(String key, byte[] data) {
        if (key != null && data != null) resources.put(key, data);
    }

    public byte[] findBytes(String key) {
        return key == null ? null : resources.get(key);
    }

    /** The patched file of that path, or null when no patch has it. */
    public byte[] findBytesFallback(String key) {
        File dir = PatchEngine.getPatchDir();
        if (key == null || dir == null) return null;
        File file = new File(dir, key);
        try {
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator) || !file.isFile()) {
                return null;
            }
            InputStream in = new FileInputStream(file);
            try {
                return AppInfo2.readBytes(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public void clear() {
        resources.clear();
    }
}
