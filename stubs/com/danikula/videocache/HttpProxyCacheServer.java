// Small working replacement for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer (not served by
// any registry here): hands back a playable URL for a video, here the original URL itself (the video streams
// from its own server, with no local caching proxy).
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    private final long maxCacheSize;

    private HttpProxyCacheServer(Builder builder) {
        this.maxCacheSize = builder.maxCacheSize;
    }

    public HttpProxyCacheServer(Context context) {
        this(new Builder(context));
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        return url;
    }

    public boolean isCached(String url) {
        return false;
    }

    public void shutdown() {
    }

    public static final class Builder {
        private long maxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
