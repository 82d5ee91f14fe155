/*
 * Window and system-bar helpers for an Activity: status bar and task colors, dark status bar icons
 * on stock Android and two vendor ROMs, full screen, immersive layout, keep-screen-on, the secure
 * flag and the window background. The Async variants and several helpers post their work through
 * runOnUiThread so the window is changed on the UI thread. setImmersive and setFullScreen share
 * the static immersive flag. Once immersive layout is on, setFullScreen no longer attaches or
 * detaches the keyboard resize helper, which setImmersive has already attached. Color changes
 * funnel into applyStatusBarColors, where Integer.MAX_VALUE means leave that color unchanged.
 */
package app.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.common.image.ImageLoader2;
import app.ui.KeyboardResizeHelper;
import app.ui.UiCompat;
import app.webview2.AppDelegate;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtil {

    public static final int sdkInt = Build.VERSION.SDK_INT;
    /**
     * Set by setImmersive and checked by setFullScreen; nothing in this class sets it back to
     * false.
     */
    public static boolean immersive = false;

    public static void setupWindow(final Activity activity) {
        final Window window = activity.getWindow();
        // With the extension enabled the window background is made transparent.
        if (AppDelegate.getInstance().isExtensionEnabled()) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);
        }

        // The root view's background is handed to ImageLoader2 as null only when one is set, and
        // on the UI thread.
        final View rootView = window.getDecorView().getRootView();
        if (rootView.getBackground() != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageLoader2.setBackground(rootView, null);
                }
            });
        }
    }

    public static void setStatusBarColorsAsync(final Activity activity, final int statusColor, final int taskColor, final boolean dark) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setStatusBarColors(activity, statusColor, taskColor, dark);
            }
        });
    }

    public static void setStatusBarColors(Activity activity, int statusColor, int taskColor, boolean dark) {
        applyStatusBarColors(activity, statusColor, taskColor, dark);
    }

    /**
     * 用不透明的纯色 drawable 设置窗口根视图背景
     *
     * @param activity 需要设置的 activity
     * @param drawable 背景
     */
    public static void setWindowBackground(final Activity activity, Drawable drawable) {
        if (drawable != null && drawable instanceof ColorDrawable) {
            final ColorDrawable colorDrawable = (ColorDrawable) drawable;
            // ColorDrawable.getOpacity gives TRANSLUCENT for alpha 1 to 254, so 0x80FF0000 returns
            // here while 0xFFFF0000 (OPAQUE) is applied; alpha 0 reports TRANSPARENT and also
            // passes.
            if (PixelFormat.TRANSLUCENT == colorDrawable.getOpacity()) {
                return;
            }
            final View rootView = activity.getWindow().getDecorView().getRootView();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageLoader2.setBackground(rootView, colorDrawable);
                }
            });
        }
    }

    /**
     * 设置全屏
     *
     * @param activity 需要设置的 activity
     * @param fullScreen 是否全屏
     * @param showSystemUi 是否同时修改系统栏可见性
     */
    public static void setFullScreen(Activity activity, boolean fullScreen, boolean showSystemUi) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int layoutFullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // hideFlags is used both to set and to strip the same three bits, so entering and leaving
        // full screen stay symmetric.
        int hideFlags = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int uiFlag = 0;
        if (fullScreen) {
            uiFlag = hideFlags;
            attributes.flags |= layoutFullscreen;
        } else {
            attributes.flags &= (~layoutFullscreen);
        }
        window.setAttributes(attributes);

        // Example: fullScreen=true replaces the whole visibility word with hideFlags, while
        // fullScreen=false reads the current word and clears only those three bits, keeping others
        // such as layout flags; with showSystemUi false only the window flag changes.
        if (showSystemUi) {
            if (!fullScreen) {
                uiFlag = window.getDecorView().getSystemUiVisibility();
                uiFlag &= ~hideFlags;
            }
            window.getDecorView().setSystemUiVisibility(uiFlag);
        }

        // After setImmersive the resize helper is already attached, so skipping here keeps a
        // full-screen toggle from detaching it.
        if (!immersive){
            adjustContentPadding(activity, fullScreen);
        }
    }

    /**
     * 启用刘海屏支持
     * @param window 窗口对象
     */
    private static void enableCutoutMode(final Window window) {
        // Android P added layoutInDisplayCutoutMode. SHORT_EDGES lets content extend
        // into a cutout on the short edges.
        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
    }

    /**
     * 设置屏幕常亮
     * @param activity 需要设置的 activity
     * @param on true 保持常亮；false 取消常亮
     */
    public static boolean setKeepScreenOn(Activity activity, boolean on) {
        Window window = activity.getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        if (on) {
            params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        window.setAttributes(params);
        return true;
    }

    /**
     * Reads Meizu-specific LayoutParams fields by reflection; on other ROMs the field lookup
     * throws and the method returns false without changing anything.
     */
    private static boolean setMeizuDarkIcon(Window window, boolean dark) {
        boolean result = false;

        if (window != null) {
            try {
                WindowManager.LayoutParams params = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null instance, while the flag
                // word is read from and written to this window's params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(params);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }

                meizuFlags.setInt(params, value);
                window.setAttributes(params);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static void setImmersiveAsync(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setImmersive(activity);
            }
        });
    }

    private static boolean setMiuiDarkIcon(Window window, boolean darkIcon) {
        boolean result = false;
        if (window != null) {
            try {
                Class clazz = window.getClass();
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags(value, mask) with mask darkModeFlag changes only that bit: dark
                // sets it, otherwise passing 0 clears it.
                setExtraFlags.invoke(window, darkIcon ? darkModeFlag : 0, darkModeFlag);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 沉浸模式
     * @param activity 窗口对象
     */
    public static void setImmersive(Activity activity) {
        // Below KitKat there are no translucent bar flags, so nothing is done and immersive stays
        // false.
        if (sdkInt < Build.VERSION_CODES.KITKAT) {
            return;
        }

        Window window = activity.getWindow();
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(UiCompat.noLimitsFlag);
        }

        // Both translucent flags are cleared, then newAttr re-adds TRANSLUCENT_STATUS along with
        // the current flags and, from Lollipop on, DRAWS_SYSTEM_BAR_BACKGROUNDS; the net result is
        // translucent status on and translucent navigation off.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        int attr = window.getAttributes().flags;
        int newAttr = sdkInt >= Build.VERSION_CODES.LOLLIPOP ? attr | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS : attr;
        newAttr |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.addFlags(newAttr);

        // Overwrites the whole visibility word, so bits set earlier, such as LIGHT_STATUS_BAR from
        // applyStatusBarColors, are dropped.
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(visibility);

        adjustContentPadding(activity, true);
        enableCutoutMode(window);
        immersive = true;
    }

    private static void applyStatusBarColors(Activity activity, int statusColor, int taskColor, boolean dark) {
        Window window = activity.getWindow();
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            // Integer.MAX_VALUE is the skip marker: for example, statusColor MAX_VALUE with
            // taskColor 0xFF2196F3 leaves the status bar alone and only recolors the recents task.
            if (Integer.MAX_VALUE != statusColor) {
                // Translucent status has to be cleared and bar-background drawing enabled, or
                // setStatusBarColor has no visible effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusColor);
            }
            if (Integer.MAX_VALUE != taskColor) {
                // Null label and icon leave only the color in the task description.
                ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, taskColor);
                activity.setTaskDescription(taskDescription);
            }
        }

        if (sdkInt < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Icon darkness takes one route: MIUI reflection for Xiaomi below M or below MIUI 9 (MIUI
        // 8 on M uses it, MIUI 10 on M does not), Meizu reflection below N, otherwise the stock
        // flag from M on; other devices between KitKat and M get no icon change.
        if (RomInfo.isXiaomi() && (sdkInt < Build.VERSION_CODES.M || RomInfo.getMiuiVersion() < 9)){
            setMiuiDarkIcon(window, dark);
        } else if (RomInfo.isMeizu() && sdkInt < Build.VERSION_CODES.N) {
            setMeizuDarkIcon(window, dark);
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            int vis = window.getDecorView().getSystemUiVisibility();
            // dark maps to LIGHT_STATUS_BAR, the flag that draws dark icons; when the bit already
            // matches, the visibility is not rewritten.
            if (dark == ((vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)) {
                return;
            }
            int uiVisibility = dark
                    ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : vis & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.getDecorView().setSystemUiVisibility(uiVisibility);
        }
    }

    /**
     * FLAG_SECURE keeps window content out of screenshots and off non-secure displays.
     */
    public static void setSecureFlag(final Activity activity, final boolean secure) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = activity.getWindow();
                if (!secure) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        });
    }

    /**
     * 挂接或移除键盘调整处理，adjustPan 模式下不处理
     * @param activity 窗口对象
     * @param fitsSystemWindows true 挂接；false 移除
     */
    private static void adjustContentPadding(Activity activity, boolean fitsSystemWindows) {
        Window window = activity.getWindow();
        // The bit test also catches adjustNothing, whose value 0x30 contains the adjustPan bit
        // 0x20, so both modes return early.
        if ((window.getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) != 0) {
            return;
        }

        if (fitsSystemWindows) {
            KeyboardResizeHelper.attach(activity);
        } else {
            KeyboardResizeHelper.detach(activity);
        }
    }

    /**
     * 重置窗口布局
     * @param activity 窗口对象
     */
    public static void resetContentPadding(Activity activity) {
        // Detaches unconditionally, without the adjustPan check, and leaves the immersive flag
        // untouched.
        KeyboardResizeHelper.detach(activity);
    }
}
