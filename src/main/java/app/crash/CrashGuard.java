/*
 * install replaces the process-wide default handler with this guard and remembers the one it
 * replaced, so each crash is first logged, then passed on.
 */
package app.crash;

import android.util.Log;

import app.crash.task.CrashConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Writes every uncaught exception to the crash log before the default handling goes on. */
public class CrashGuard implements Thread.UncaughtExceptionHandler {
    private static CrashGuard installed;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashGuard(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /** Installs the guard once. */
    public static synchronized void install() {
        // The null check under the class lock stops a second install from wrapping the guard
        // around itself.
        if (installed == null) {
            installed = new CrashGuard(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            CrashConfig.getInstance().recordLog("crash in " + thread.getName() + ": " + trace);
        } catch (Throwable logFailed) {
            Log.e("CrashGuard", "crash log not written", logFailed);
        }
        // Without a previous handler, nothing follows the log here.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
