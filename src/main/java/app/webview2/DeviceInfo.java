/*
 * Process-wide singleton holding display metrics and app package info, built once by init from a
 * Context; getInstance returns null until init has run. Construction reads the screen size,
 * density, touch slop and status bar height, and derives the usable height and a 45dp button
 * height. It then creates the AppInfoProvider and sets the static isCompatible flag from the
 * "uz_version" meta-data. Package, version, test-mode and keyboard queries all delegate to that
 * provider.
 */
package app.webview2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.util.StringUtils;
import app.env.Environment2;
import app.ui.JsonBuilder;
import app.ui.UiCompat;

// 设备信息
public class DeviceInfo {
    private static DeviceInfo instance;

    private AppInfoProvider appInfoProvider;

    public float density;
    public int densityDpi;
    public int screenHeight;
    public int screenWidth;
    public int statusBarHeight;
    public int usableHeight;
    public int buttonHeight;
    public JsonBuilder layoutParams;
    public int touchSlop;
    /**
     * Set from the environment when the class loads. initHelpers can only turn it on, never off.
     */
    public static  boolean isTv = Environment2.isTvDevice();
    /**
     * Stays false unless the run mode is sdk or the meta-data version is 1.2 or higher.
     */
    public static boolean isCompatible;

    private DisplayMetrics metrics;

    private DeviceInfo(Context context) {
        readDisplay(context);
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    /**
     * The first call wins. Later contexts are ignored.
     */
    public static DeviceInfo init(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }

        return instance;
    }

    private void readDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        int sdkVersion = Build.VERSION.SDK_INT;
        Display display = wm.getDefaultDisplay();
        // Real metrics include the areas covered by system bars. Older API levels fall back to the
        // app-visible size.
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        statusBarHeight = UiCompat.getStatusBarHeight(context);
        // For example, a 1920 px screen with a 72 px status bar gives 1848.
        usableHeight = screenHeight - statusBarHeight;
        // This is 45dp in pixels: at density 3.0 it is 135.
        buttonHeight = (int) (density * 45);
        initHelpers(context);

        checkSdkVersion();
    }

    private void initHelpers(Context context) {
        appInfoProvider = new AppInfoProvider(context);

        if (UiCompat.sdkVersion >= 13) {
            String deviceType = AppInfo2.getDeviceType();
            if ("tv".equals(deviceType)) {
                isTv = true;
            }
        }
    }

    private void checkSdkVersion() {
        try {
            // sdk模式不需要校验
            String runMode = Environment2.getRunMode();
            if ("sdk".equals(runMode)) {
                isCompatible = true;
                return;
            }

            // Any exception here, such as absent meta-data or a bad parse, is swallowed and leaves
            // isCompatible unchanged.
            Bundle metaData = appInfoProvider.getApplicationInfo().metaData;
            String version = metaData.getString("uz_version");

            if (StringUtils.isEmpty(version)) {
                return;
            }

            int[] versions = StringUtils.parseVersion(version);

            // At least three components are required, but only the first two are compared. "1.2.0"
            // and "2.0.0" pass, "1.1.9" fails, and "1.2" is rejected for being too short.
            if (versions.length < 3) {
                return;
            }

            int main = versions[0];
            int secondary = versions[1];

            if ((main == 1 && secondary >= 2) || main > 1) {
                isCompatible = true;
            }
        } catch (Exception ignored) {
        }
    }

    public int pxToDp(int px) {
        // Adding 0.49 before rounding rounds most fractions up. At density 3.0, 100 px gives 33.33
        // + 0.49 = 33.82, so 34, while 99 px gives 33.49, so 33.
        return Math.round(px / this.density + 0.49F);
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel: 45dp at density 1.5 is 67.5, which gives 68.
        return Math.round(dp * density);
    }

    public AppInfoProvider getProvider() {
        return appInfoProvider;
    }

    public String getStringRes(String name) {
        return getProvider().getStringRes(name);
    }

    public PackageInfo getPackageInfo() {
        return getProvider().getPackageInfo();
    }

    public ApplicationInfo getApplicationInfo() {
        return getProvider().getApplicationInfo();
    }

    public String getAppKey() {
        return getProvider().getAppKey();
    }

    public String getDataDir() {
        ApplicationInfo info = getApplicationInfo();
        return info.dataDir;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info.versionCode;
    }

    public boolean isUnknownVersion() {
        // A version name of "0.0.0" counts as unknown.
        return "0.0.0".equals(getVersionName());
    }

    public boolean isTestMode() {
        return getProvider().isTestMode();
    }

    public JsonBuilder getDefaultLayout() {
        // Built once and cached, so every caller gets the same builder and any change a caller
        // makes persists. The top inset is the status bar height in dp, for example 72 px at
        // density 3.0 gives 24.49, which rounds to 24; the other sides are 0.
        if (layoutParams != null) return layoutParams;

        // 默认置顶
        layoutParams = new JsonBuilder();
        layoutParams.putInt("top", pxToDp(statusBarHeight));
        layoutParams.putInt("left", 0);
        layoutParams.putInt("bottom", 0);
        layoutParams.putInt("right", 0);

        return layoutParams;
    }

    public boolean isKeyboardShown() {
        return appInfoProvider.isKeyboardShown();
    }
}
