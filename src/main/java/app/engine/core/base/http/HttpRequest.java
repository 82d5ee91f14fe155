/*
 * Holds the settings of one network request and turns the queue's answer into a TaskResult. The
 * queue reads the address, headers, cache, timeout and body settings through the getters, then
 * calls deliverResponse or deliverError. Either call first marks the request completed, then
 * passes the raw answer or error synchronously to a response listener or future if one is set. It
 * then builds a TaskResult and posts it to the FinishListener on the main thread, unless cancel
 * was called. The body methods describe an empty body, and upload requests override them.
 */
package app.engine.core.base.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.uzmap.pkg.exception.NetworkException;
import com.uzmap.pkg.exception.j_2;

import app.image.request.FinishListener;
import app.image.request.TaskResult;
import app.lib.core.net.http.NetworkResponse;
import app.lib.core.net.http.Response;
import app.net.image.RequestFuture;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * One request of the app's network engine: address, headers, body, caching and retry settings, and
 * who hears the outcome (a FinishListener with a TaskResult on the main thread, or a future).
 */
public class HttpRequest extends j_2<Object> {
    /**
     * Shared by all requests; progress and finish callbacks run on the main thread through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Request type as RequestParams.create sets it (0..9). */
    public final int type;
    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    private FinishListener listener;
    private Response.Listener<NetworkResponse> responseListener;
    private Response.ErrorListener errorListener;
    /**
     * Volatile because cancel may be called on one thread while the queue's thread reads these
     * flags.
     */
    private volatile boolean canceled;
    private volatile boolean completed;
    /**
     * Goes from "pending" to "finish" or "error" when the queue delivers, and setStatus can
     * overwrite it at any time.
     */
    private String status = "pending";
    private TaskResult result;
    private boolean useCache;
    private boolean forceRefresh;
    private boolean cacheFirst;
    private boolean followRedirects = true;
    private int retries;
    private int timeoutSeconds = 30;
    private int width;
    private int height;
    private String charset = "UTF-8";
    private final long createdAt = SystemClock.elapsedRealtime();

    public HttpRequest(int type, String url) {
        this.type = type;
        this.url = url;
    }

    /** The failure to hand on for a cause. */
    public static NetworkException failure(Throwable cause) {
        // The cause is attached with initCause, so getCause on the returned exception gives it
        // back.
        NetworkException e = new NetworkException();
        e.initCause(cause);
        return e;
    }

    public static TaskResult timeoutResult() {
        // Uses type 0 rather than any request's own type, with code TIMEOUT_ERROR.
        return new TaskResult(0).setCode(TaskResult.TIMEOUT_ERROR);
    }

    public String getUrl() {
        return url;
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public void setFinishListener(FinishListener listener) {
        setListener(listener);
    }

    /** The raw answer goes to this listener (used by blocking loads). */
    public void setListener(Response.Listener<NetworkResponse> listener) {
        this.responseListener = listener;
    }

    /** A failure goes to this future. */
    public void setFuture(RequestFuture<NetworkResponse> future) {
        this.errorListener = future;
    }

    public void setHeader(String name, String value) {
        // Null or empty names and null values are dropped. A repeated name replaces the earlier
        // value, and the keys are case sensitive, so "referer" and "Referer" would both be kept.
        if (name != null && name.length() > 0 && value != null) {
            headers.put(name, value);
        }
    }

    /**
     * Same as setHeader: it replaces an existing value rather than adding a second one.
     */
    public void addHeader(String name, String value) {
        setHeader(name, value);
    }

    public void setHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                setHeader(h.getKey(), h.getValue());
            }
        }
    }

    public Map<String, String> getHeaders() {
        // Returns the live map, so changes made through it reach this request.
        return headers;
    }

    public void setReferer(String referer) {
        setHeader("Referer", referer);
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isUseCache() {
        // A forced refresh wins: after setForceRefresh(true) this is false even if
        // setUseCache(true) was called.
        return useCache && !forceRefresh;
    }

    /** Seconds. */
    public void setTimeout(int seconds) {
        // Zero or negative values are ignored, and the previous timeout (30 s by default) stays.
        if (seconds > 0) {
            timeoutSeconds = seconds;
        }
    }

    public int getTimeoutMillis() {
        return timeoutSeconds * 1000;
    }

    /** How long the engine waits before it gives the request up as timed out. */
    public long getDelay() {
        // Allows one full timeout per attempt: 30 s with 2 retries gives 30000 × 3 = 90000 ms. The
        // long operand makes the product a long.
        return getTimeoutMillis() * (long) (retries + 1);
    }

    public HttpRequest setForceRefresh(boolean refresh) {
        forceRefresh = refresh;
        return this;
    }

    public HttpRequest setCacheFirst(boolean cacheFirst) {
        this.cacheFirst = cacheFirst;
        return this;
    }

    public boolean isCacheFirst() {
        return cacheFirst;
    }

    /**
     * tag and priority are fields inherited from the base request class.
     */
    public HttpRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public com.uzmap.pkg.a.i.j_2.a getPriority() {
        return com.uzmap.pkg.a.i.j_2.a.NORMAL;
    }

    public void setRetries(int retries) {
        // Negative counts become 0.
        this.retries = Math.max(0, retries);
    }

    public int getRetries() {
        return retries;
    }

    public void setFollowRedirects(boolean follow) {
        followRedirects = follow;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String getCharset() {
        return charset;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setResult(TaskResult result) {
        this.result = result;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCompleted() {
        return completed;
    }

    // ---- body (none for a plain request; uploads override these) ----

    public boolean isBodyMissing() throws com.uzmap.pkg.a.i.a.a {
        // A plain request reports no body: it is missing, valid, has null bytes and length 0, and
        // writes nothing. Its content type is still the form type with this request's charset.
        return true;
    }

    /** False for content that must not be sent. */
    public boolean isValid() throws com.uzmap.pkg.a.i.a.a {
        return true;
    }

    public byte[] getBodyBytes() throws com.uzmap.pkg.a.i.a.a {
        return null;
    }

    public void writeBody(OutputStream out) throws IOException, com.uzmap.pkg.a.i.a.a {
    }

    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=" + charset;
    }

    public long getContentLength() {
        return 0;
    }

    /** Upload progress: sent of total bytes. */
    public void notifyProgress(long total, long sent) {
        // The listener is copied to a local, so a later setListener does not change who receives
        // an update that is already posted.
        final FinishListener l = listener;
        if (l != null && total > 0) {
            final long length = total;
            // Computed before posting: total 2000 and sent 500 give 25.0. A total of 0 or less is
            // skipped above, so there is no division by zero.
            final double percent = sent * 100.0 / total;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    l.onProgress(length, percent);
                }
            });
        }
    }

    // ---- outcome ----

    /** Called by the queue with the server's answer. */
    public void deliverResponse(NetworkResponse response) {
        // completed and status change before any callback, so a listener that reads them sees the
        // final state.
        completed = true;
        status = "finish";
        if (responseListener != null) {
            // Runs synchronously on the calling thread, before the TaskResult is built and whether
            // or not the request was cancelled.
            responseListener.onResponse(response);
        }
        TaskResult r = new TaskResult(type);
        // Any 2xx status keeps the TaskResult's default code. Otherwise 5xx gives SERVER_ERROR,
        // 401 and 403 give AUTH_FAILED, and everything else gives NETWORK_ERROR. For example,
        // 404/100 is 4, not 2; 404 is below 500 and is neither 401 nor 403, so it becomes
        // NETWORK_ERROR.
        if (response.statusCode / 100 != 2) {
            r.setCode(response.statusCode >= 500 ? TaskResult.SERVER_ERROR
                    : response.statusCode == 401 || response.statusCode == 403 ? TaskResult.AUTH_FAILED : TaskResult.NETWORK_ERROR);
        }
        r.headers = response.headers;
        r.contentType = response.headers.get("Content-Type");
        // The body is decoded with this request's charset, which is UTF-8 here.
        r.message = response.decode(charset);
        // Milliseconds since this object was created, not since the transfer began.
        r.duration = SystemClock.elapsedRealtime() - createdAt;
        finish(r);
    }

    /** Called by the queue when the request failed. */
    public void deliverError(NetworkException error, int code) {
        completed = true;
        status = "error";
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        // The code comes from the caller, unlike deliverResponse, which derives it from the HTTP
        // status.
        TaskResult r = new TaskResult(type).setCode(code);
        r.message = error.getMessage();
        r.duration = SystemClock.elapsedRealtime() - createdAt;
        finish(r);
    }

    private void finish(final TaskResult r) {
        // The result is stored even for a cancelled request; only the callback is skipped.
        result = r;
        final FinishListener l = listener;
        // Cancellation is checked only here, so a cancel made after the post still lets onFinish
        // run.
        if (l != null && !canceled) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    l.onFinish(r);
                }
            });
        }
    }
}
