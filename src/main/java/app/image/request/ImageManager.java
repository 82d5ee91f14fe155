/*
 * Lazily created singleton that sends image and file requests to one of two back ends built by
 * ImageLoaderFactory. One is an ImageLoader engine used for display, bitmap fetches, cache lookups
 * and direct loads; the other is a RequestQueue used for queued tasks. The constructor fixes the
 * application context and cache directory, builds the queue at once and initialises HttpConfig and
 * StorageConfig, while the engine is built only on first use through ensureEngine. Each queued
 * task is also posted to a main-thread Handler with a delay, and the queue's finished callback
 * removes that post again. The synchronous loads block a worker thread on a RequestFuture and turn
 * the NetworkResponse into a TaskResult.
 */
package app.image.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.file.download.DownloadRequest;
import app.file.download.PathProvider;
import app.net.image.ImageLoader;
import app.net.image.ImageLoaderFactory;
import app.net.image.RequestFuture;
import app.net.image.UrlResolver;
import app.webview2.AppDelegate;
import com.uzmap.pkg.exception.j_2;
import com.uzmap.pkg.exception.o_2;
import app.util.StringUtils;
import app.lib.core.net.http.Cache;
import app.net.http.HttpConfig;
import app.net.http.HttpStack;
import app.lib.core.net.http.NetworkResponse;
import app.lib.core.net.http.RequestQueue;
import app.net.http.StorageConfig;

public final class ImageManager {
    /**
     * Handler bound to the main looper; queued tasks are posted here as delayed runnables and
     * removed when the queue finishes them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built lazily by ensureEngine; the cancel and timeout methods do nothing while it is still
     * null.
     */
    private ImageLoader engine;
    /**
     * Built in the constructor, so loadRequestSync and enqueueWithTag use it without a null check.
     */
    private RequestQueue requestQueue;
    /**
     * Cache directory handed to both factories; getCachePath resolves it again if it is null.
     */
    private String cachePath;
    private Context context;
    /**
     * Single shared instance; getInstance creates it under the class lock, while getDefault reads
     * it without the lock first.
     */
    private static ImageManager instance;

    private ImageManager(Context context) {
        // Keeps the application context, so the singleton never holds on to an Activity that a
        // caller passed in.
        this.context = context.getApplicationContext();
        this.cachePath = HttpStack.resolveCacheDir(context);
        // The queue factory needs cachePath, so the queue is built only after the directory has
        // been resolved.
        this.ensureQueue();
        HttpConfig.init(context);
        StorageConfig.init(PathProvider.getDirectory());
    }

    /**
     * Synchronized so that concurrent first callers build only one engine; every method that uses
     * the engine for loading or lookups calls this first.
     */
    private synchronized void ensureEngine() {
        if(this.engine == null) {
            // The null argument only selects the public constructor, which ignores it.
            this.engine = ImageLoaderFactory.newImageLoader(this.context, this.cachePath, new ImageManager.DefaultResolver(null));
        }
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static synchronized ImageManager getInstance(Context ctx) {
        if(instance == null) {
            instance = new ImageManager(ctx);
        }
        return instance;
    }

    /**
     * Falls back to the context held by AppDelegate when no caller has created the instance yet;
     * the locked check inside getInstance settles any race.
     */
    public static ImageManager getDefault() {
        if(instance == null) {
            instance = getInstance(AppDelegate.getInstance().getContext());
        }
        return instance;
    }

    // The task is posted 5 seconds past its delay; it is removed again once the queue reports it finished.
    private void postRequest(RequestTask task, long delayed) {
        // For example, a task delay of 1000 ms gives a post 6000 ms from now, unless the finished
        // callback removes it first.
        this.mainHandler.postDelayed(task, delayed + 5000L);
    }

    /**
     * Static bridge through which the queue's anonymous finished callback reaches the private
     * cancelCallback.
     */
    public static void removeRunnable(ImageManager mgr, Runnable runnable) {
        mgr.cancelCallback(runnable);
    }

    /**
     * removeCallbacks matches by object identity, so it must receive the same task object that
     * postRequest posted.
     */
    private void cancelCallback(Runnable runnable) {
        this.mainHandler.removeCallbacks(runnable);
    }

    /**
     * Returns the existing queue if there is one; only the constructor calls this, so the finished
     * callback is registered once.
     */
    private RequestQueue ensureQueue() {
        if(this.requestQueue == null) {
            this.requestQueue = ImageLoaderFactory.newImageRequestQueue(this.context, this.cachePath, new ImageManager.DefaultResolver(null));
            this.requestQueue.setFinishedCallback(new RequestQueue.FinishedCallback<RequestTask>() {
                @Override
                public void onFinished(j_2<RequestTask> request) {
                    // Casts back to the Runnable that postRequest gave the handler, so its pending
                    // delayed post is dropped once the queue has finished the task.
                    ImageManager.removeRunnable(ImageManager.this, (Runnable)request);
                }
            });
        }

        return this.requestQueue;
    }

    /**
     * Reaches only the engine, so queued tasks need cancelQueued; before the engine exists, there
     * is nothing to cancel.
     */
    public void cancelByTag(Object tag) {
        if(this.engine != null) {
            this.engine.cancelByTag(tag);
        }

    }

    /**
     * Cancels queued tasks carrying this tag, such as "engine" for tasks added through enqueue.
     */
    public void cancelQueued(Object tag) {
        if(this.requestQueue != null) {
            this.requestQueue.cancelAll(tag);
        }

    }

    /**
     * Ignored before the engine is created, so a timeout set this early is not applied to the
     * engine built later.
     */
    public void setTimeout(long interval) {
        if(this.engine != null) {
            this.engine.setTimeout(interval);
        }

    }

    /**
     * ImageLoader.createListener binds the view to the loading and error resource ids; width and
     * height are 0 unless setSize was called.
     */
    public void display(ImageManager.DisplayOptions options, ImageView view) {
        this.ensureEngine();
        ImageLoader.ImageListener listener = ImageLoader.createListener(view, options.loadingResId, options.errorResId);
        this.engine.get(options.url, listener, options.width, options.height, options.scaleType);
    }

    public TaskResult loadSync(FileRequest request) {
        // Blocking on future.get() on the main thread would freeze the UI, so the call is refused
        // there.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Network can not run in ui thread");
        } else {
            this.ensureEngine();
            // The same future serves as the request's listener and its future, so the response it
            // receives is what get() returns.
            RequestFuture<NetworkResponse> future = RequestFuture.create();
            request.setListener(future);
            request.setFuture(future);
            this.engine.load(request);

            try {
                // Blocks until the engine answers; any exception from get or decode is caught and
                // leads to TaskResult.DEFAULT.
                NetworkResponse e = future.get();
                if(e != null) {
                    TaskResult result = new TaskResult(e.statusCode);
                    result.headers = e.headers;
                    result.message = e.decode(request.getCharset());
                    return result;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Returned for a null response and after any caught exception alike.
            return TaskResult.DEFAULT;
        }
    }

    /**
     * Memory-cache lookup that returns null when the engine has no entry for key; otherwise
     * fillResult fills a new CacheResult from the entry.
     */
    public final ImageManager.CacheResult getCacheResult(String key) {
        this.ensureEngine();
        Cache.Entry e = this.engine.getMemoryEntry(key);
        if(e != null) {
            ImageManager.CacheResult result = new ImageManager.CacheResult();
            e.fillResult(result);
            return result;
        } else {
            return null;
        }
    }

    /**
     * Same blocking pattern as loadSync, but the task goes through requestQueue with no tag and no
     * delayed handler post; ensureEngine is not needed because the queue exists from construction.
     */
    public TaskResult loadRequestSync(RequestTask task) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Network can not run in ui thread");
        } else {
            RequestFuture<NetworkResponse> future = RequestFuture.create();
            task.setListener(future);
            task.setFuture(future);
            this.requestQueue.add(task);

            try {
                NetworkResponse e = future.get();
                if(e != null) {
                    TaskResult result = new TaskResult(e.statusCode);
                    result.headers = e.headers;
                    result.message = e.decode(task.getCharset());
                    return result;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return TaskResult.DEFAULT;
        }
    }

    /**
     * Sends the request straight to the engine, bypassing the queue, its tags and the delayed
     * handler post.
     */
    public void dispatchLoad(FileRequest request) {
        this.ensureEngine();
        this.engine.load(request);
    }

    public String getCachePath() {
        if(this.cachePath == null) {
            this.cachePath = HttpStack.resolveCacheDir(this.context);
        }

        return this.cachePath;
    }

    /**
     * Returns the bitmap in the Response that engine.get hands back at once; the callback receives
     * results as the listener reports them, with isImmediate passed through.
     */
    public Bitmap loadBitmap(ImageManager.DisplayOptions options, final ImageManager.ImageCallback callback) {
        this.ensureEngine();
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
            @Override
            public void onError(o_2 e) {
                // The callback may be null, in which case only the returned bitmap reaches the
                // caller.
                if(callback != null) {
                    callback.onError(e.b());
                }

            }

            @Override
            public void onResponse(ImageLoader.Response response, boolean isImmediate) {
                if(callback != null) {
                    callback.onSuccess(response.getBitmap(), isImmediate);
                }

            }
        };
        ImageLoader.Response response = this.engine.get(options.url, listener, options.width, options.height, options.scaleType);
        return response.getBitmap();
    }

    /**
     * Disk-cache counterpart of getCacheResult, with the same null result when there is no entry.
     */
    public final ImageManager.CacheResult getDiskCache(String key) {
        this.ensureEngine();
        Cache.Entry e = this.engine.getDiskEntry(key);
        if(e != null) {
            ImageManager.CacheResult result = new ImageManager.CacheResult();
            e.fillResult(result);
            return result;
        } else {
            return null;
        }
    }

    /**
     * Registers an extra listener for url with the engine, building the engine first if needed.
     */
    public final void addListener(String url, ListenerAdapter listener) {
        this.ensureEngine();
        this.engine.addListener(url, listener);
    }

    /**
     * Converts the DownloadRequest into a RequestTask through RequestParams.create and attaches
     * the finish listener before dispatch. A request whose priority is 5 goes straight to the
     * engine; any other priority takes the tagged, delayed queue path. A null task from create is
     * dropped without notice.
     */
    public void load(DownloadRequest request, FinishListener finishListener) {
        if(request != null && finishListener != null) {
            RequestTask task = RequestParams.create(request, this);
            int priority = request.priority;
            if(task != null) {
                task.setFinishListener(finishListener);
                if(priority == 5) {
                    // The cast requires create to return a FileRequest here; any other task type
                    // throws ClassCastException.
                    this.dispatchLoad((FileRequest)task);
                } else {
                    this.enqueue(task);
                }

            }
        } else {
            // A null request or null listener fails at once.
            throw new IllegalArgumentException("argument and listener can not be empty!");
        }
    }

    /**
     * Uses the default tag "engine", which is applied only when the task has no tag of its own.
     */
    public void enqueue(RequestTask task) {
        this.enqueueWithTag(task, "engine");
    }

    public void enqueueWithTag(RequestTask task, String tag) {
        if(task.getTag() == null) {
            // A tag already on the task is kept; an empty or all-whitespace tag such as "  " trims
            // to empty and becomes "engine".
            task.setTag(StringUtils.isEmpty(tag) || tag.trim().isEmpty()?"engine":tag);
        }

        // Posted before the task is added, so the delayed runnable is already in place when the
        // queue's finished callback tries to remove it.
        this.postRequest(task, task.getDelay());
        this.requestQueue.add(task);
    }

    /**
     * Options preset to CENTER_CROP; size and resource ids stay 0 until set.
     */
    public static ImageManager.DisplayOptions createOptions(String url) {
        ImageManager.DisplayOptions options = new ImageManager.DisplayOptions(url);
        options.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return options;
    }

    /**
     * Mutable holder whose fields display and loadBitmap read directly; only url is set by the
     * constructor, and scaleType stays null unless set.
     */
    public static class DisplayOptions {
        public ImageView.ScaleType scaleType;
        public int width;
        public int height;
        public int loadingResId;
        public int errorResId;
        public String url;

        public DisplayOptions(String url) {
            this.url = url;
        }

        public void setLoadingResId(int loadingResId) {
            this.loadingResId = loadingResId;
        }

        public void setErrorResId(int errorResId) {
            this.errorResId = errorResId;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void setScaleType(ImageView.ScaleType type) {
            this.scaleType = type;
        }
    }

    /**
     * Receives loadBitmap results; onError gets an int taken from the engine's error object.
     */
    public interface ImageCallback {
        void onSuccess(Bitmap bitmap, boolean isImmediate);

        void onError(int errorCode);
    }

    /**
     * Cache.Entry subtype that getCacheResult and getDiskCache fill from engine entries, so
     * callers receive this type rather than the engine's entry itself.
     */
    public static class CacheResult extends Cache.Entry {
        public CacheResult() {
        }
    }

    /**
     * Inner resolver given to both factories that passes each URI through HttpStack.rewriteUrl;
     * the outer class builds it through the one-argument constructor, which ignores its argument
     * and delegates to the private one.
     */
    public class DefaultResolver implements UrlResolver.Resolver {
        private DefaultResolver() {
        }

        public DefaultResolver(DefaultResolver other) {
            this();
        }

        @Override
        public String resolve(String uri) {
            return HttpStack.rewriteUrl(uri);
        }
    }
}
