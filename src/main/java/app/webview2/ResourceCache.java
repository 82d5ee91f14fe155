package app.webview2;

import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Local page files by path: recently read ones in memory (4 MB), others read from disk. */
public final class ResourceCache {
    private static final ResourceCache instance = new ResourceCache();
    private final LruCache<String, byte[]> cache = new LruCache<String, byte[]>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    private ResourceCache() {
    }

    public static ResourceCache getInstance() {
        return instance;
    }

    public byte[] findBytes(String path) {
        return path == null ? null : cache.get(path);
    }

    /** Reads the file (path or file:// URL) and keeps it; null when there is none. */
    public byte[] findBytesFallback(String path) {
        if (path == null) return null;
        String filePath = path.startsWith("file://") ? path.substring(7) : path;
        File file = new File(filePath);
        if (!file.isFile()) return null;
        try {
            InputStream in = new FileInputStream(file);
            try {
                byte[] data = AppInfo2.readBytes(in);
                cache.put(path, data);
                return data;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public void clear() {
        cache.evictAll();
    }
}
