package app.file.download;

import android.content.Context;

import app.engine.core.net.model.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request of the app's network engine: where it goes and what it sends (form fields, files or
 * a raw payload), how it is fetched (type, priority, retries, cache, timeout), and for downloads
 * where the file is saved.
 */
public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    public String url;
    /** A local file sent as the whole body of an upload. */
    public String requestUrl;
    /** 0..9, see RequestParams.create: 1, 3, 9 uploads, 5 a file download, others plain requests. */
    public int type;
    public int priority;
    public String payload;
    public List<KeyValue> fields;
    public List<KeyValue> files;
    public Map<String, String> headers;
    public String headerName;
    public String headerValue;
    public String referer;
    public boolean useCache;
    public boolean cacheFirst;
    public boolean forceRefresh;
    public boolean followRedirects = true;
    public int retries;
    public int timeoutMillis = 30000;
    public int width;
    public int height;
    public String fileName;
    public long maxSize;
    /** Folder a download is saved in. */
    public String cachePath;
    public boolean overwrite;
    public boolean showNotification;
    private Object tag;

    public static DownloadRequest create(Context context) {
        return new DownloadRequest();
    }

    /** A request to host (the address is set with setUrl). */
    public static DownloadRequest forUrl(String host) {
        DownloadRequest request = new DownloadRequest();
        request.setUrl(host);
        return request;
    }

    /** Same as setRequestType: 1 posts the params as a form. */
    public void setMethod(int type) {
        setRequestType(type);
    }

    public void setCache(boolean useCache) {
        setCacheable(useCache);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequestType(int type) {
        this.type = type;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setRetryCount(int retries) {
        setRetries(retries);
    }

    public void setSavePath(String folder) {
        this.cachePath = folder;
    }

    public void setSaveDir(String folder) {
        setSavePath(folder);
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public void setShowNotification(boolean show) {
        this.showNotification = show;
    }

    public void setCacheable(boolean cacheable) {
        this.useCache = cacheable;
    }

    public void addParam(String name, String value) {
        if (fields == null) {
            fields = new ArrayList<>();
        }
        fields.add(new KeyValue(name, value));
    }

    /** A local path given as the url (file:// stripped). */
    public String getPath() {
        if (url == null) {
            return null;
        }
        return url.startsWith("file://") ? new File(url.substring(7)).getPath() : url;
    }

    public Object getTag() {
        return tag;
    }
}
