package app.lib.core.net.http;

import app.net.image.DiskCache;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/** Stored answers by key (the request's address). */
public abstract class Cache {

    /** The disk cache in the "ajax" folder under path. */
    public static Cache forPath(String path) {
        return new DiskCache(new File(path, "ajax"));
    }

    public abstract Entry get(String key);

    public abstract void put(String key, Entry entry);

    public abstract void remove(String key);

    /** One stored answer. */
    public static class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        public long ttl;
        public String filePath;
        public String contentType;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }

        /** Copies this entry into another (a result handed to callers). */
        public void fillResult(Entry target) {
            target.data = data;
            target.etag = etag;
            target.serverDate = serverDate;
            target.lastModified = lastModified;
            target.ttl = ttl;
            target.filePath = filePath;
            target.contentType = contentType;
            target.responseHeaders = responseHeaders;
        }
    }
}
