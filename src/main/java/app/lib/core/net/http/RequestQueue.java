/*
 * Runs HttpRequest objects on a pool of four daemon worker threads, created by the first start or
 * add. Each worker checks that the request is valid. It answers from the Cache when the request
 * both uses the cache and prefers it; otherwise it asks BasicNetwork, stores successful answers,
 * and falls back to a stored answer when the network fails. Requests in flight sit in a concurrent
 * set so that cancelAll can reach them. The FinishedCallback is told about each request once its
 * worker is done, whether or not anything was delivered.
 */
package app.lib.core.net.http;

import com.uzmap.pkg.exception.NetworkException;
import com.uzmap.pkg.exception.j_2;

import app.engine.core.base.http.HttpRequest;
import app.image.request.TaskResult;
import app.net.image.BasicNetwork;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on background threads: an answer stored in the cache is used where the request
 * asks for it, others go over the network; each request is reported finished afterwards.
 */
public class RequestQueue {

    public interface FinishedCallback<T> {
        void onFinished(j_2<T> request);
    }

    private final Cache cache;
    private final BasicNetwork network;
    /**
     * Concurrent, so cancelAll can iterate while workers remove finished requests.
     */
    private final Set<HttpRequest> current = Collections.newSetFromMap(new ConcurrentHashMap<HttpRequest, Boolean>());
    private ExecutorService executor;
    private FinishedCallback finishedCallback;

    public RequestQueue(Cache cache, BasicNetwork network) {
        this.cache = cache;
        this.network = network;
    }

    public synchronized void start() {
        // Created lazily; synchronized so that two first calls don't build two pools.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(4, new java.util.concurrent.ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "request-queue");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
    }

    public void setFinishedCallback(FinishedCallback<?> callback) {
        this.finishedCallback = callback;
    }

    public HttpRequest add(final HttpRequest request) {
        start();
        current.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!request.isCanceled()) {
                        process(request);
                    }
                } finally {
                    current.remove(request);
                    finished(request);
                }
            }
        });
        return request;
    }

    /** Cancels every request carrying this tag. */
    public void cancelAll(Object tag) {
        for (HttpRequest request : current) {
            // A null tag cancels nothing.
            if (tag != null && tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    private void process(HttpRequest request) {
        try {
            if (!request.isValid()) {
                request.deliverError(new NetworkException("unsafe request"), TaskResult.UNSAFE_REQUEST);
                return;
            }
        } catch (com.uzmap.pkg.a.i.a.a e) {
            request.deliverError(HttpRequest.failure(e), TaskResult.PARSE_ERROR);
            return;
        }
        String key = request.getUrl();
        // Cache-first needs both flags. A request with only useCache still goes to the network and
        // uses the cache only to store the answer or as an offline fallback.
        if (request.isUseCache() && request.isCacheFirst() && cache != null) {
            Cache.Entry entry = cache.get(key);
            if (entry != null && entry.data != null) {
                request.deliverResponse(new NetworkResponse(200, entry.data, entry.responseHeaders));
                return;
            }
        }
        try {
            NetworkResponse response = network.performRequest(request);
            if (request.isCanceled()) {
                return;
            }
            // Only 2xx answers are stored: 204 gives 2 and is kept, while 304 gives 3 and is not.
            // No ttl is set here.
            if (request.isUseCache() && cache != null && response.statusCode / 100 == 2) {
                Cache.Entry entry = new Cache.Entry();
                entry.data = response.data;
                entry.responseHeaders = response.headers;
                entry.contentType = response.headers.get("Content-Type");
                entry.serverDate = System.currentTimeMillis();
                cache.put(key, entry);
            }
            request.deliverResponse(response);
        } catch (SocketTimeoutException e) {
            request.deliverError(HttpRequest.failure(e), TaskResult.TIMEOUT_ERROR);
        } catch (IOException e) {
            // Any other I/O failure uses a stored answer when the request allows the cache,
            // whether or not it asked for cache first.
            Cache.Entry entry = request.isUseCache() && cache != null ? cache.get(key) : null;
            if (entry != null && entry.data != null) {
                // offline: the stored answer stands in
                request.deliverResponse(new NetworkResponse(200, entry.data, entry.responseHeaders));
            } else {
                request.deliverError(HttpRequest.failure(e), TaskResult.NETWORK_ERROR);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void finished(HttpRequest request) {
        // Read once into a local, so a concurrent setFinishedCallback can't change it between the
        // check and the call.
        FinishedCallback callback = finishedCallback;
        if (callback != null) {
            callback.onFinished(request);
        }
    }
}
