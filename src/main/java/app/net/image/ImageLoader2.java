/*
 * Downloads images to files and records them in a disk cache, so that concurrent requests for the
 * same URL share one network request. requestImage answers at once from a fresh cache entry.
 * Otherwise it joins the caller to an in-flight or finished-but-undelivered batch under the
 * CacheKeyUtil key, or starts a FileRequest and records a new batch. When the request completes,
 * handleSuccess stores the file entry and handleError records the error; both move the batch from
 * inFlightRequests to readyRequests. enqueueBatch then posts one Runnable to the handler, which
 * delivers every ready batch to its containers' listeners. fetchImmediately is a blocking
 * alternative that waits on a RequestFuture instead of using batches.
 */
package app.net.image;

import android.os.Handler;

import com.uzmap.pkg.exception.NetworkException;
import com.uzmap.pkg.engine.net.Request;

import app.lib.core.net.http.Cache;
import app.lib.core.net.http.Cache.Entry;
import app.lib.core.net.http.CacheKeyUtil;
import app.lib.core.net.http.RequestQueue;
import app.lib.core.net.http.Response;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageLoader2 {
    /**
     * Batches whose request is still running, keyed by cache key; a batch leaves this map when its
     * request succeeds or fails.
     */
    private final ConcurrentHashMap<String, RequestBatch> inFlightRequests;
    /**
     * Static, so fetchImmediately runs one call at a time across every ImageLoader2 instance, not
     * just per loader.
     */
    private static final Object LOCK = new Object();
    private final RequestQueue requestQueue;
    private final ImageLoader.ImageCache diskCache;
    private final Handler mainHandler;
    /**
     * Non-null while a delivery post is scheduled; batches finishing in that window are only added
     * to readyRequests and ride along with the pending post.
     */
    private volatile Runnable postRunnable;
    /**
     * Batches that have a result or an error but whose listeners have not been called yet; also
     * consulted by requestImage so late callers join them.
     */
    private final ConcurrentHashMap<String, ImageLoader2.RequestBatch> readyRequests;

    public ImageLoader2(RequestQueue queue, Handler handler, ImageLoader.ImageCache cache) {
        this.inFlightRequests = new ConcurrentHashMap();
        this.readyRequests = new ConcurrentHashMap();
        this.requestQueue = queue;
        this.diskCache = cache;
        this.mainHandler = handler;
    }

    /**
     * Both listeners route back through handleSuccess or handleError with the same url and key;
     * the disk cache's current entry for the url is handed to the request as its last argument.
     */
    private FileRequest createRequest(final String url, final String key) {
        return new FileRequest(url, new Response.Listener<FileRequest.Result>() {
            public void onResponse(FileRequest.Result result) {
                onRequestSuccess(ImageLoader2.this, url, key, result.file, result.mimeType);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(NetworkException error) {
                onRequestError(ImageLoader2.this, url, key, error);
            }
        }, diskCache.getCacheEntry(url));
    }

    /**
     * Static accessors let the anonymous Runnable and listener classes reach private state.
     */
    public static ConcurrentHashMap getReadyRequests(ImageLoader2 loader) {
        return loader.readyRequests;
    }

    public static void setPostRunnable(ImageLoader2 loader, Runnable runnable) {
        loader.postRunnable = runnable;
    }

    public static void onRequestError(ImageLoader2 loader, String url, String key, NetworkException error) {
        loader.handleError(url, key, error);
    }

    public static void onRequestSuccess(ImageLoader2 loader, String url, String key, File file, String mimeType) {
        loader.handleSuccess(url, key, file, mimeType);
    }

    // Finished batches are collected and delivered together in one post to the handler.
    private void enqueueBatch(String key, ImageLoader2.RequestBatch requestBatch) {
        // A second batch under the same key replaces the first in the map.
        this.readyRequests.put(key, requestBatch);
        // Only the first batch since the last delivery schedules a post; later ones are picked up
        // by the same run.
        if(this.postRunnable == null) {
            this.postRunnable = new Runnable() {
                public void run() {
                    ImageLoader2.setPostRunnable(ImageLoader2.this, null);
                    Iterator iterator = ImageLoader2.getReadyRequests(ImageLoader2.this).values().iterator();

                    while(iterator.hasNext()) {
                        ImageLoader2.RequestBatch batch = (ImageLoader2.RequestBatch)iterator.next();
                        // Removing while iterating is allowed because ConcurrentHashMap iterators
                        // are weakly consistent and do not throw.
                        ImageLoader2.getReadyRequests(ImageLoader2.this).values().remove(batch);
                        Iterator containerIterator = ((CopyOnWriteArrayList)ImageLoader2.RequestBatch.getListeners(batch)).iterator();

                        while(containerIterator.hasNext()) {
                            ImageLoader2.ImageContainer container = (ImageLoader2.ImageContainer)containerIterator.next();
                            // A container created with a null listener receives nothing.
                            if(ImageLoader2.ImageContainer.getListener(container) == null) {
                                continue;
                            }

                            // An error set by handleError takes precedence; on success the batch's
                            // entry is copied into the container first, so getCacheEntry returns
                            // it inside onResponse.
                            if(batch.getError() == null) {
                                ImageLoader2.ImageContainer.setCacheEntry(container, ImageLoader2.RequestBatch.getResponse(batch));
                                ImageLoader2.ImageContainer.getListener(container).onResponse(container);
                            } else {
                                ImageLoader2.ImageContainer.getListener(container).onErrorResponse(batch.getError());
                            }
                        }
                    }

                    // postRunnable was dropped before delivery began, so a batch finishing now
                    // schedules a new post; each delivered batch was removed from the map.
                }
            };
            this.mainHandler.post(this.postRunnable);
        }

    }

    /**
     * If no batch is in flight for the key, the error is dropped and nothing is delivered.
     */
    private void handleError(String url, String key, NetworkException error) {
        ImageLoader2.RequestBatch batch = (ImageLoader2.RequestBatch)this.inFlightRequests.remove(key);
        if(batch != null) {
            batch.setError(error);
            this.enqueueBatch(key, batch);
        }
    }

    private void handleSuccess(String url, String key, File file, String mimeType) {
        // The entry records the url as its key, the downloaded file's absolute path, and a tag
        // built from that path and the MIME type.
        Entry entry = new Entry(1);
        entry.key = url;
        entry.filePath = file.getAbsolutePath();
        entry.tag = Cache.createTag(entry.filePath, mimeType);
        // Stored before the batch is removed, so a requestImage call arriving after removal can be
        // served from the cache if the entry counts as fresh.
        diskCache.putEntry(url, entry);
        // When called from fetchImmediately, this also completes any batch requestImage already
        // has in flight for the same key.
        ImageLoader2.RequestBatch batch = this.inFlightRequests.remove(key);
        if(batch != null) {
            ImageLoader2.RequestBatch.setResponse(batch, entry);
            enqueueBatch(key, batch);
        }
    }

    /**
     * Batches are keyed by this derived key, while the disk cache is keyed by the raw url.
     */
    private static String getCacheKey(String url) {
        return CacheKeyUtil.cacheKeyFor(url);
    }

    /**
     * Serialised by a static lock shared by all loaders. Returns a fresh cached entry directly;
     * otherwise it blocks the caller until the request finishes and stores the download in the
     * disk cache. Returns null on failure or on any exception.
     */
    public Entry fetchImmediately(final String url) {
        synchronized(LOCK) {
            Entry entry = diskCache.getEntry(url);
            if (entry != null && entry.isFresh()) return entry;

            FileRequest request = createRequest(url, getCacheKey(url));
            RequestFuture<FileRequest.Result> future = RequestFuture.create();
            // Both listeners are replaced by the future, so this request never reaches
            // handleError; a network error instead makes get() throw ExecutionException.
            request.setResponseListener(future);
            request.setErrorListener(future);
            requestQueue.add(request);

            try {
                // get() with no timeout waits until the request reports back. The future replaced
                // the listener that stores the download, so it is stored here.
                FileRequest.Result result = future.get();
                if (result != null) {
                    handleSuccess(url, getCacheKey(url), result.file, result.mimeType);
                    // Re-reads the entry that handleSuccess just stored rather than returning the
                    // local object.
                    return diskCache.getEntry(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * On a fresh cache hit the listener is called synchronously on the caller's thread, with a
     * container that has no key and no listener.
     */
    public void requestImage(String url, ImageListener listener) {
        Entry entry = diskCache.getEntry(url);
        if(entry != null && entry.isFresh()) {
            listener.onResponse(new ImageContainer(entry, url, null, null));
        } else {
            String cacheKey = getCacheKey(url);
            ImageContainer container = new ImageContainer(null, url, cacheKey, listener);
            // Checking readyRequests as well lets a caller join a finished but undelivered batch
            // instead of starting a second download.
            RequestBatch requestBatch = this.inFlightRequests.get(cacheKey);
            if (requestBatch == null) {
                requestBatch = this.readyRequests.get(cacheKey);
            }

            if(requestBatch != null) {
                requestBatch.addContainer(container);
            } else {
                Request request = this.createRequest(url, cacheKey);
                this.requestQueue.add(request);
                // The batch starts with this container; later callers for the same key are
                // appended through addContainer.
                this.inFlightRequests.put(cacheKey, new RequestBatch(request, container));
            }

        }
    }

    /**
     * Success arrives as the container carrying the cache entry; failure arrives through the
     * inherited onErrorResponse.
     */
    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer response);
    }

    /**
     * One network request plus every container waiting on it; the copy-on-write list lets
     * containers be added while delivery iterates over it.
     */
    public class RequestBatch {
        private final Request<?> request;
        private final CopyOnWriteArrayList<ImageLoader2.ImageContainer> listeners = new CopyOnWriteArrayList();
        private NetworkException error;
        private Entry response;

        public RequestBatch(Request<?> request, ImageLoader2.ImageContainer list) {
            this.request = request;
            this.listeners.add(list);
        }

        public static CopyOnWriteArrayList getListeners(RequestBatch batch) {
            return batch.listeners;
        }

        public static void setResponse(RequestBatch batch, Entry entry) {
            batch.response = entry;
        }

        public static Entry getResponse(RequestBatch batch) {
            return batch.response;
        }

        public NetworkException getError() {
            return this.error;
        }

        public void addContainer(ImageLoader2.ImageContainer container) {
            this.listeners.add(container);
        }

        public void setError(NetworkException error) {
            this.error = error;
        }
    }

    /**
     * What one caller receives: the url, key and listener, plus the entry, which is set at
     * construction for cache hits or at delivery for downloads.
     */
    public class ImageContainer {
        private Entry cacheEntry;
        private final ImageLoader2.ImageListener listener;
        private final String requestUrl;
        private final String cacheKey;

        public ImageContainer(Entry cacheEntry, String requestUrl, String cacheKey, ImageListener listener) {
            this.cacheEntry = cacheEntry;
            this.requestUrl = requestUrl;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }

        public static ImageListener getListener(ImageContainer container) {
            return container.listener;
        }

        public static void setCacheEntry(ImageContainer container, Entry entry) {
            container.cacheEntry = entry;
        }

        public Entry getCacheEntry() {
            return this.cacheEntry;
        }
    }
}
