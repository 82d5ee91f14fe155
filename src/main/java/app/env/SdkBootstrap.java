package app.env;

import android.os.Looper;

/**
 * First step of the runtime's start: makes sure it starts on the main thread and only once.
 */
public final class SdkBootstrap {
    private static boolean prepared;

    private SdkBootstrap() {
    }

    public static synchronized void prepare() {
        if (prepared) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("the web-app runtime must start on the main thread");
        }
        prepared = true;
    }

    public static synchronized boolean isPrepared() {
        return prepared;
    }
}
