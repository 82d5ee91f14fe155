// Stand-in for Umeng common (com.umeng.commonsdk, vendor analytics SDK): configuration is accepted and
// nothing is collected or sent.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class MLog {
    private static final String TAG = "MobclickAgent";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
