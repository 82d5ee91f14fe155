package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import java.io.InputStream;

/**
 * Decoded local images kept in memory (an eighth of the heap at most), keyed by their path: a file
 * path, a file:// URL or, when a context is given, a file:///android_asset/ URL.
 */
public class BitmapCache {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static BitmapCache instance;

    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
            (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /** The image at a file path or file:// URL; null when it is missing or cannot be decoded. */
    public Bitmap get(String path) {
        return decode(path, null);
    }

    /** The image at path (asset URLs too) as a drawable; null when it cannot be read. */
    public Drawable load(String path, Context context) {
        Bitmap bitmap = decode(path, context);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    private Bitmap decode(String path, Context context) {
        if (path == null || path.length() == 0) {
            return null;
        }
        Bitmap bitmap = memory.get(path);
        if (bitmap != null) {
            return bitmap;
        }
        if (path.startsWith(ASSET_PREFIX)) {
            if (context == null) {
                return null;
            }
            try (InputStream in = context.getAssets().open(path.substring(ASSET_PREFIX.length()))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
        } else {
            bitmap = BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring(7) : path);
        }
        if (bitmap != null) {
            memory.put(path, bitmap);
        }
        return bitmap;
    }
}
