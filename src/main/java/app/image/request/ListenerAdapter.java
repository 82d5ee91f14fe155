/*
 * Adapts the cache callback so that every call gets a fresh ImageManager.CacheResult, filled from
 * the entry when one exists, so subclasses never receive a null result.
 */
package app.image.request;

import app.lib.core.net.http.Cache;
import app.net.image.CacheCallback;

public abstract class ListenerAdapter implements CacheCallback {

    @Override
    public final void onResult(boolean ok, Cache.Entry entry) {
        ImageManager.CacheResult result = new ImageManager.CacheResult();
        if (entry != null) {
            entry.fillResult(result);
        }
        onResult(ok, result);
    }

    public abstract void onResult(boolean ok, ImageManager.CacheResult result);

}
