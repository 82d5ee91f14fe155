/*
 * Holds API-level-dependent UI values plus small helpers for views, windows and layout params. The
 * public static fields are computed once when the class loads, mostly from RomInfo.sdkVersion.
 * They are not final, so a write is seen by every reader, including FileUtil, which uses
 * noLimitsFlag as a drawable color. The layout-param helpers forward to LayoutUtils; the rest skip
 * work below Honeycomb or look up the status-bar height.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.device.RomInfo;
import app.device.StatusBarUtil;
import app.layout.LayoutUtils;
import app.view.ViewLayout.Margins;
import app.webview2.DeviceInfo;

public class UiCompat {
    public static int sdkVersion = RomInfo.sdkVersion;
    public static int topInset = sdkVersion < Build.VERSION_CODES.HONEYCOMB ? 0 : View.SYSTEM_UI_FLAG_FULLSCREEN;
    /**
     * Holds 16777216 on API 16 and above and 0 below it. clearBackground and
     * FileUtil.createDrawable also use it as a color value.
     */
    public static int noLimitsFlag = sdkVersion >= Build.VERSION_CODES.JELLY_BEAN ? 16777216 : 0;
    public static final int MATCH_PARENT = LayoutUtils.MATCH_PARENT;
    public static final int WRAP_CONTENT = LayoutUtils.WRAP_CONTENT;
    /**
     * These take the LayoutUtils size constants as they stand, so they compare equal to
     * MATCH_PARENT and WRAP_CONTENT.
     */
    public static int defaultColor = LayoutUtils.MATCH_PARENT;
    public static int transparentColor = LayoutUtils.WRAP_CONTENT;
    public static int layerMode = 3;
    public static int preferencesMode = Context.MODE_PRIVATE;

    public static void applyImmersive(Activity activity) {
        StatusBarUtil.resetContentPadding(activity);
    }

    /**
     * A task root always gives true. Otherwise the result is false only when the activity was
     * started by a MAIN action with the LAUNCHER category, and any other start gives true.
     */
    public static boolean isLauncherRoot(Activity activity) {
        if (activity.isTaskRoot())
            return true;
        Intent intent = activity.getIntent();
        String action = intent.getAction();
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
            return false;
        }
        return true;
    }

    public static void clearBackground(View view) {
        // Below API 16 noLimitsFlag is 0, which as an ARGB color is fully transparent.
        view.setBackgroundColor(noLimitsFlag);
    }

    public static void setLayerTypeSafe(View view, int layerType) {
        // setLayerType exists from API 11 on. The equality check skips a call that would not
        // change the layer type.
        if (sdkVersion < Build.VERSION_CODES.HONEYCOMB || view == null || layerType == view.getLayerType()) {
            return;
        }
        view.setLayerType(layerType, null);
    }

    public static void enableHardwareAcceleration(Window window) {
        if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        // Passing the flag as its own mask sets only that bit and leaves the other window flags
        // alone.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    public static AbsoluteLayout.LayoutParams toAbsoluteParams(ViewGroup.LayoutParams layoutParams) {
        return LayoutUtils.toAbsoluteParams(layoutParams);
    }

    public static FrameLayout.LayoutParams toFrameParams(ViewGroup.LayoutParams layoutParams) {
        return LayoutUtils.toFrameParams(layoutParams);
    }

    public static void applyScale(ViewGroup.LayoutParams layoutParams) {
        // The screen density held by DeviceInfo is handed to LayoutUtils.scaleParams for these
        // params.
        LayoutUtils.scaleParams(layoutParams, DeviceInfo.getInstance().density);
    }

    /**
     * Returns 0 when neither lookup finds the dimension or any step throws.
     */
    public static int getStatusBarHeight(Context context) {
        int dimensionPixelSize = 0;
        try {
            int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // fall back to the internal resource class when the public id is not found
            if (identifier <= 0) {
                Class<?> cls = Class.forName("com.android.internal.R$dimen");
                // The internal field holds a resource id, read through a throwaway instance and
                // converted with toString and parseInt.
                identifier = Integer.parseInt(cls.getField("status_bar_height").get(cls.newInstance()).toString());
            }
            dimensionPixelSize = context.getResources().getDimensionPixelSize(identifier);
        } catch (Exception ignored) {
        }
        return dimensionPixelSize;
    }

    public static ViewGroup.LayoutParams createLayoutParams(int width, int height) {
        return LayoutUtils.createLayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams createLinearParams(int width, int height) {
        return LayoutUtils.createLinearParams(width, height);
    }

    public static RelativeLayout.LayoutParams toRelativeParams(int width, int height) {
        return LayoutUtils.createRelativeParams(width, height);
    }

    /**
     * Alias of toRelativeParams.
     */
    public static RelativeLayout.LayoutParams relativeParams(int width, int height) {
        return toRelativeParams(width, height);
    }

    /**
     * Alias of createLinearParams.
     */
    public static LinearLayout.LayoutParams linearParams(int width, int height) {
        return createLinearParams(width, height);
    }

    public static FrameLayout.LayoutParams createFrameParams(int width, int height) {
        return LayoutUtils.createFrameParamsSized(width, height);
    }

    public static Margins createMargins(int left, int top, int right, int bottom) {
        return new Margins(left, top, right, bottom);
    }
}
