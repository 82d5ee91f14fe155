package app.env;

/**
 * First step of the runtime's start (AppDelegate.init): marks the runtime as started, so that a
 * later start for another application can be told apart from the first.
 */
public final class SdkBootstrap {
    private static int starts;

    private SdkBootstrap() {
    }

    public static synchronized void prepare() {
        starts++;
    }

    public static synchronized boolean isPrepared() {
        return starts > 0;
    }
}
