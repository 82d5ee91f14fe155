// Stand-in for the APICloud engine (com.uzmap.pkg, proprietary host engine, in no registry), under the names the
// code uses (some are the vendor jar's shortened names): plain, with the members the code calls.
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;

/** The bridge between the host app and the engine: it only keeps its lifecycle listener. */
public class UZPlatformBridge {
    private static UZPlatformBridge instance;
    private final Application application;
    private a listener;

    private UZPlatformBridge(Application application) {
        this.application = application;
    }

    /** The bridge of this application. */
    public static synchronized UZPlatformBridge c(Application application) {
        if (instance == null) {
            instance = new UZPlatformBridge(application);
        }
        return instance;
    }

    /** Starts the bridge. */
    public void d() {
    }

    /** Sets the lifecycle listener. */
    public void e(a listener) {
        this.listener = listener;
    }

    /** Releases the bridge. */
    public void l() {
        listener = null;
        instance = null;
    }

    /** Platform name. */
    public String o() {
        return "android";
    }

    /** Platform version. */
    public String q() {
        return android.os.Build.VERSION.RELEASE;
    }

    /** Registers the app listeners added since the last call. */
    public void r() {
    }

    public a getListener() {
        return listener;
    }

    /** Lifecycle of the host activities, as the engine reports it. */
    public interface a {
        void onCreate(Activity context);

        void onResume(Activity context);

        void onPause(Activity context);

        void onDestroy(Context context);

        void onCreateWithInfo(Activity context, AppInfo appInfo);

        void onResumeWithInfo(Activity context, AppInfo appInfo);

        void onPauseWithInfo(Activity context, AppInfo appInfo);

        void onDestroyWithInfo(Context context, AppInfo appInfo);

        boolean handlesBackPress();
    }
}
