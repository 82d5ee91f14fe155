package app.util;

import android.util.Log;

/** The app's log lines (tag "app"). */
public class Logger {

    private static final String TAG = "app";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
