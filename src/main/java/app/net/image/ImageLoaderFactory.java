/*
 * Builds started RequestQueues backed by a DiskCache in an "ajax" subfolder of the given path and
 * a BasicNetwork over an HTTP stack, and wraps a queue in an ImageLoader.
 */
package app.net.image;

import android.content.Context;

import app.lib.core.net.http.Cache;
import app.lib.core.net.http.RequestQueue;
import app.lib.core.net.http.StackSettings;
import app.net.http.HttpStack;

import java.io.File;

public class ImageLoaderFactory {

    private static RequestQueue createQueue(Context context, HttpStack stack, int maxDiskCacheBytes, String cachePath) {
        File dir = new File(cachePath, "ajax");
        // Without a caller-supplied stack, a DefaultHttpStack with default StackSettings is used.
        if (stack == null) {
            stack = new DefaultHttpStack(new StackSettings());
        }

        BasicNetwork network = new BasicNetwork(stack);
        RequestQueue queue;
        // A value of -1 or less selects the DiskCache constructor without a size; newRequestQueue
        // always passes -1.
        if (maxDiskCacheBytes <= -1) {
            queue = new RequestQueue(new DiskCache(dir), network);
        } else {
            queue = new RequestQueue(new DiskCache(dir, maxDiskCacheBytes), network);
        }

        // The queue is started before it is returned, so callers can add requests immediately.
        queue.start();
        return queue;
    }

    public static RequestQueue newRequestQueue(Context context, HttpStack stack, String cachePath) {
        return createQueue(context, stack, -1, cachePath);
    }

    public static RequestQueue newImageRequestQueue(Context context, String cachePath, DefaultHttpStack.Config config) {
        HttpStack stack = config != null ? new DefaultHttpStack(config, new StackSettings()) : null;
        return newRequestQueue(context, stack, cachePath);
    }

    public static ImageLoader newImageLoader(Context context, String cachePath, DefaultHttpStack.Config config) {
        HttpStack stack = config != null ? new DefaultHttpStack(config, new StackSettings()) : null;
        RequestQueue queue = newRequestQueue(context, stack, cachePath);
        // The loader's Cache comes from cachePath itself, not from the "ajax" subfolder the
        // queue's DiskCache uses.
        return new ImageLoader(queue, Cache.forPath(cachePath));
    }
}
