package app.net.http;

import android.content.Context;

import app.engine.core.base.http.HttpRequest;
import app.lib.core.net.http.NetworkResponse;

import java.io.File;
import java.io.IOException;

/** Sends one request over the wire and returns the answer. */
public abstract class HttpStack {

    public abstract NetworkResponse perform(HttpRequest request) throws IOException;

    /** Folder of the engine's caches: the app's cache folder. */
    public static String resolveCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** The address actually requested: relative "//host/x" addresses get http, others stay as they are. */
    public static String rewriteUrl(String url) {
        if (url != null && url.startsWith("//")) {
            return "http:" + url;
        }
        return url;
    }
}
