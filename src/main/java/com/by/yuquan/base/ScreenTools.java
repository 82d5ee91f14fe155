/*
 * Wraps ScreenUtils for the page modules. Each instance() call builds a new wrapper around
 * ScreenUtils.getInstance(context), and both methods pass straight through to it.
 */
package com.by.yuquan.base;

import android.content.Context;

import app.util.ScreenUtils;

/** dp/px conversion and the screen width for the page modules. */
public class ScreenTools {

    private final ScreenUtils screenUtils;

    private ScreenTools(Context context) {
        screenUtils = ScreenUtils.getInstance(context);
    }

    public static ScreenTools instance(Context context) {
        return new ScreenTools(context);
    }

    public int dip2px(float dp) {
        return screenUtils.dp2px(dp);
    }

    public int getScreenWidth() {
        return screenUtils.getScreenWidth();
    }
}
