/*
 * Callback that receives a boolean status and a cache entry together as one result.
 */
package app.net.image;

import app.lib.core.net.http.Cache;

public interface CacheCallback {

    public void onResult(boolean status, Cache.Entry entry);
}
