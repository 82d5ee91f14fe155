/*
 * Deprecated facade over BitmapCache that holds no state of its own. Each method, including the
 * static getCacheFile, passes its arguments unchanged to BitmapCache or to its getInstance()
 * result and returns what that call returns.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.sdk.core.image.cache.BitmapCache;
import app.sdk.core.image.store.Cache;

import java.io.File;

@Deprecated
public class LegacyImageCache {

    private static LegacyImageCache instance;

    private LegacyImageCache() {
    }

    /**
     * Creates the object on the first call and returns the same one afterwards. Since every method
     * delegates, it makes no difference which caller obtained it.
     */
    public static LegacyImageCache getInstance() {
        if (null == instance) {
            instance = new LegacyImageCache();
        }
        return instance;
    }

    public static final File getCacheFile(File cacheDir) {
        return BitmapCache.getCacheFile(cacheDir);
    }

    public final Cache.Index.Entry findEntry(String id, String eTag, String lastModified) {
        return BitmapCache.getInstance().findEntry(id, eTag, lastModified);
    }

    public final void putBitmap(String cacheKey, Bitmap bitmap) {
        BitmapCache.getInstance().putBitmap(cacheKey, bitmap);
    }

    public final void trimCache(long minCount) {
        BitmapCache.getInstance().trimCache(minCount);
    }

    public final Drawable loadDrawable(String cacheKey, Context context) {
        return BitmapCache.getInstance().loadDrawable(cacheKey, context);
    }

    public final Bitmap getBitmap(String cacheKey) {
        return BitmapCache.getInstance().getBitmap(cacheKey);
    }

    /**
     * maxHeight comes before maxWidth in this signature, and both are passed on in that order.
     */
    public final Bitmap getScaledBitmap(String cacheKey, int maxHeight, int maxWidth) {
        return BitmapCache.getInstance().getScaledBitmap(cacheKey, maxHeight, maxWidth);
    }

    public final Cache.Index.Entry lookupEntry(String cacheKey) {
        return BitmapCache.getInstance().lookupEntry(cacheKey);
    }

    public final String getFilePath(String url) {
        return BitmapCache.getInstance().getFilePath(url);
    }
}
