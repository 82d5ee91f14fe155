package app.webview2;

import android.app.Application;
import android.content.Context;

import java.io.File;

/**
 * Where the web app's files live: fs: (per app), cache: (per app), box: and store: folders, and
 * which URLs are the app's own (local) ones.
 */
public final class UrlRules {
    private static UrlRules instance;
    private final String root;
    private final String cacheRoot;
    private final String appId;

    private UrlRules(Context context) {
        root = context.getFilesDir().getAbsolutePath() + "/";
        cacheRoot = context.getCacheDir().getAbsolutePath() + "/";
        appId = context.getPackageName();
    }

    /** Binds the rules to the application's folders (again for another application). */
    public static synchronized void init(Application application) {
        instance = new UrlRules(application);
    }

    public static UrlRules getInstance() {
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppPrefix(String id) {
        return root + "fs/" + (id != null ? id : "") + "/";
    }

    public String getCachePrefix(String id) {
        return cacheRoot + (id != null ? id : "") + "/";
    }

    public String getBoxPrefix() {
        return root + "box/";
    }

    public String getStorePrefix() {
        return root + "store/";
    }

    public String getAppValue(String domain) {
        return getAppPrefix(domain);
    }

    public String getAppPath(String domain) {
        return mkdirs(getAppPrefix(domain));
    }

    public String getCachePath(String domain) {
        return mkdirs(getCachePrefix(domain));
    }

    public String getDataPath(String domain) {
        return mkdirs(root + "data/" + (domain != null ? domain : "") + "/");
    }

    public String getTempPath(String domain) {
        return mkdirs(cacheRoot + "tmp/" + (domain != null ? domain : "") + "/");
    }

    /** A folder for that (server) address, e.g. for the debug tool's files. */
    public String resolvePath(String address) {
        String name = address == null ? "" : address.replaceAll("[^A-Za-z0-9._-]", "_");
        return mkdirs(root + "debug/" + name + "/");
    }

    /** Paths already under one of the app's folders. */
    public boolean isKnownPrefix(String uri) {
        return uri != null && (uri.startsWith(root) || uri.startsWith(cacheRoot) || uri.startsWith("/"));
    }

    /** The app's own URLs: local files and the app's folders. */
    public boolean matches(String url) {
        if (url == null) return false;
        return url.startsWith("file://") || url.startsWith("widget:") || isKnownPrefix(url);
    }

    private static String mkdirs(String path) {
        new File(path).mkdirs();
        return path;
    }
}
