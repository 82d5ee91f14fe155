/*
 * Answers image requests first from an in-memory bitmap cache keyed by size and address. On a miss
 * it builds an HttpRequest that prefers the disk Cache and queues it on the RequestQueue. It then
 * decodes the returned bytes scaled toward the requested size and posts the bitmap or an error to
 * the main thread. A second, small cache holds the Cache.Entry objects that getDiskEntry looks up
 * on disk, and createListener adapts an ImageView to the ImageListener calls.
 */
package app.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.uzmap.pkg.exception.o_2;

import app.engine.core.base.http.HttpRequest;
import app.image.request.FileRequest;
import app.image.request.FinishListener;
import app.image.request.TaskResult;
import app.lib.core.net.http.Cache;
import app.lib.core.net.http.NetworkResponse;
import app.lib.core.net.http.RequestQueue;

/**
 * Loads images by address: from memory at once, else from the disk cache or the network in the
 * background, decoded down to the size asked for; results go to an ImageListener on the main
 * thread.
 */
public class ImageLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface ImageListener {
        void onError(o_2 e);

        void onResponse(Response response, boolean isImmediate);
    }

    /** The image of one load; null until it has arrived. */
    public static class Response {
        private final Bitmap bitmap;
        private final String url;

        Response(Bitmap bitmap, String url) {
            this.bitmap = bitmap;
            this.url = url;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getUrl() {
            return url;
        }
    }

    private final RequestQueue queue;
    private final Cache cache;
    /**
     * Sized in bytes to an eighth of the heap limit, capped at the int range; each bitmap counts
     * as its byte count.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
            (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Counts entries, not bytes: at most 64 are kept.
     */
    private final LruCache<String, Cache.Entry> memoryEntries = new LruCache<>(64);
    private long timeoutMillis = 30000;

    public ImageLoader(RequestQueue queue, Cache cache) {
        this.queue = queue;
        this.cache = cache;
    }

    /** Shows the loading image, then the loaded one or the error image. */
    public static ImageListener createListener(final ImageView view, final int loadingResId, final int errorResId) {
        if (loadingResId != 0) {
            view.setImageResource(loadingResId);
        }
        return new ImageListener() {
            @Override
            public void onError(o_2 e) {
                if (errorResId != 0) {
                    view.setImageResource(errorResId);
                }
            }

            @Override
            public void onResponse(Response response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                }
            }
        };
    }

    public Response get(final String url, final ImageListener listener, final int width, final int height,
                        ImageView.ScaleType scaleType) {
        // The size is part of the key, so "100x200:" and "50x50:" in front of the same address
        // cache separate bitmaps.
        final String key = width + "x" + height + ":" + url;
        Bitmap cached = memory.get(key);
        if (cached != null) {
            Response response = new Response(cached, url);
            // A memory hit calls the listener at once, on the caller's thread, with isImmediate
            // true, and makes no request.
            listener.onResponse(response, true);
            return response;
        }
        HttpRequest request = new HttpRequest(0, url);
        request.setUseCache(true);
        request.setCacheFirst(true);
        // The timeout is converted to whole seconds, at least 1: 30000 gives 30 and 500 gives 1.
        request.setTimeout((int) Math.max(1, timeoutMillis / 1000));
        request.setListener(new app.lib.core.net.http.Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse answer) {
                // Non-2xx answers skip decoding and end as a PARSE_ERROR. Decoding runs where the
                // answer is delivered, before the result is posted.
                final Bitmap bitmap = answer.statusCode / 100 == 2 ? decode(answer.data, width, height) : null;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            listener.onError(new o_2(TaskResult.PARSE_ERROR, "not an image: " + url));
                        } else {
                            // The bitmap is stored on the main thread, before the listener hears
                            // of it.
                            memory.put(key, bitmap);
                            listener.onResponse(new Response(bitmap, url), false);
                        }
                    }
                });
            }
        });
        request.setListener(new FinishListener() {
            @Override
            public void onFinish(TaskResult result) {
                // Failures reach the listener only for the server-error, auth-failed and
                // network-error codes; successes and other failure codes produce no call here.
                if (!result.isSuccess() && result.getCode() != TaskResult.SERVER_ERROR
                        && result.getCode() != TaskResult.AUTH_FAILED && result.getCode() != TaskResult.NETWORK_ERROR) {
                    return;
                }
                if (!result.isSuccess()) {
                    listener.onError(new o_2(result.getCode(), result.describeError()));
                }
            }
        });
        queue.add(request);
        // Returned at once with no bitmap; the image arrives later through the listener.
        return new Response(null, url);
    }

    private static Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Doubles the sample size while halving again still covers the target. For example,
            // 4000x3000 toward 1000x700 goes 1, 2, 4 and stops, decoding 1000x750. A zero width or
            // height decodes at full size.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            // Fresh options, so inJustDecodeBounds is off for the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public void load(FileRequest request) {
        queue.add(request);
    }

    public void cancelByTag(Object tag) {
        queue.cancelAll(tag);
    }

    public void setTimeout(long millis) {
        // Values of zero or less are ignored; a new value applies only to later get calls.
        if (millis > 0) {
            timeoutMillis = millis;
        }
    }

    public Cache.Entry getMemoryEntry(String key) {
        // Holds only the entries that getDiskEntry put there; it does not look at the disk.
        return memoryEntries.get(key);
    }

    public Cache.Entry getDiskEntry(String key) {
        Cache.Entry entry = cache.get(key);
        if (entry != null) {
            memoryEntries.put(key, entry);
        }
        return entry;
    }

    /** Tells the callback whether the disk cache holds an answer for url, and which. */
    public void addListener(String url, CacheCallback callback) {
        Cache.Entry entry = getDiskEntry(url);
        // Runs synchronously on the caller's thread and reads the disk cache there.
        callback.onResult(entry != null, entry);
    }
}
