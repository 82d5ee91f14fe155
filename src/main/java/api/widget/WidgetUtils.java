/*
 * Static shortcuts: the UrlRules singleton for the app id and per-domain values and paths,
 * UriHelper for file URIs, and PatchEngine for its running state.
 */
package api.widget;

import android.content.Context;
import android.net.Uri;

import app.content.UriHelper;
import app.webview2.PatchEngine;
import app.webview2.UrlRules;

import java.io.File;

/**
 * utils methods
 */
public final class WidgetUtils {
    public static final String getAppId() {
        return UrlRules.getInstance().getAppId();
    }

    public static final String getAppValue(String domainName) {
        return UrlRules.getInstance().getAppValue(domainName);
    }

    public static final String getAppPath(String domainName) {
        return UrlRules.getInstance().getAppPath(domainName);
    }

    public static final String getCachePath(String domainName) {
        return UrlRules.getInstance().getCachePath(domainName);
    }

    public static final String getDataPath(String domainName) {
        return UrlRules.getInstance().getDataPath(domainName);
    }

    public static final String getTempPath(String domainName) {
        return UrlRules.getInstance().getTempPath(domainName);
    }

    public static Uri getFileUri(Context context, final File file) {
        return UriHelper.getUri(context, file);
    }

    /**
     * Synchronized on the WidgetUtils class, so concurrent callers of this method take turns;
     * WidgetView.resolveStartUrl skips URL rewriting while this returns true.
     */
    public static synchronized boolean isRunning() {
        return PatchEngine.isRunning();
    }
}
