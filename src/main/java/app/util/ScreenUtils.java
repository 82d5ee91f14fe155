/*
 * Converts between dp and pixels and reports screen and status-bar sizes. Each call reads the
 * current display metrics or resources of the context that the instance holds. All the static
 * factories build a new instance around the given context. The conversion aliases all delegate to
 * dp2px, so a change to its rounding changes every alias.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp/px conversion for one context (getInstance, from, get, of and with give the
 * same object).
 */
public class ScreenUtils {

    private final Context context;

    private ScreenUtils(Context context) {
        this.context = context;
    }

    public static ScreenUtils getInstance(Context context) {
        return new ScreenUtils(context);
    }

    public static ScreenUtils from(Context context) {
        return getInstance(context);
    }

    public static ScreenUtils get(Context context) {
        return getInstance(context);
    }

    public static ScreenUtils of(Context context) {
        return getInstance(context);
    }

    public static ScreenUtils with(Context context) {
        return getInstance(context);
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    /** dp to pixels, rounded: 10 dp at density 2 gives 20. */
    public int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive halves up: 1.5 dp at density 3 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * metrics().density + 0.5f);
    }

    public int dpToPx(float dp) {
        return dp2px(dp);
    }

    public int dp(float dp) {
        return dp2px(dp);
    }

    public int dip2px(float dp) {
        return dp2px(dp);
    }

    public int dipToPx(float dp) {
        return dp2px(dp);
    }

    /** Pixels to dp, rounded: 20 px at density 2 gives 10. */
    public int pxToDp(float px) {
        // Uses the same rounding: 25 px at density 2 is 12.5, which gives 13.
        return (int) (px / metrics().density + 0.5f);
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getWidth() {
        return getScreenWidth();
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int getStatusBarHeight() {
        // Looks up the platform's own status_bar_height dimension by name. A missing resource
        // gives id 0, so the method returns 0 rather than throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
