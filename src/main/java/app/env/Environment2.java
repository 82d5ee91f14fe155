package app.env;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import app.webview2.AppDelegate;

/**
 * The build's identity for the bundled web-app runtime: platform, run mode, channel and the like.
 * Values come from the application's manifest meta-data (uz_* keys) of the application the
 * runtime was started with (AppDelegate.init), otherwise from the defaults of a plain app build.
 */
public final class Environment2 {
    /** A loader (development) build counts as outdated after this long without an update. */
    static final long LOADER_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;

    private static Bundle metaData;
    private static long buildTime;
    private static boolean bound;

    private Environment2() {
    }

    /** Reads the manifest meta-data and install time once the runtime knows its application. */
    private static synchronized void bind() {
        if (bound) return;
        Application application;
        try {
            application = (Application) AppDelegate.getInstance().getContext();
        } catch (IllegalAccessError notCreated) {
            return;
        }
        if (application == null) return;
        bound = true;
        try {
            ApplicationInfo ai = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            metaData = ai.metaData;
            PackageInfo pi = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            buildTime = pi.lastUpdateTime;
        } catch (Exception e) {
            metaData = null;
        }
    }

    private static String value(String key, String fallback) {
        bind();
        Bundle md = metaData;
        if (md == null) return fallback;
        Object v = md.get(key);
        return v != null ? String.valueOf(v) : fallback;
    }

    private static boolean flag(String key) {
        return "true".equalsIgnoreCase(value(key, "false"));
    }

    /** "app" for a packaged app, "sdk" when the runtime is embedded in a host as a library. */
    public static String getPlatformType() {
        return value("uz_platform", "app");
    }

    public static String getRunMode() {
        return value("uz_run_mode", getPlatformType());
    }

    public static String getSubType() {
        return value("uz_sub_type", "");
    }

    public static String getRegion() {
        return value("uz_region", "cn");
    }

    public static String getEnvironment() {
        return value("uz_environment", "production");
    }

    public static String getBuildType() {
        return value("uz_build_type", "release");
    }

    public static String getChannel() {
        return value("uz_channel", "");
    }

    public static String getAppId() {
        return value("uz_app_id", "");
    }

    public static boolean isEmbedded() {
        return flag("uz_embedded");
    }

    public static boolean isDebugMode() {
        return "debug".equals(getBuildType());
    }

    public static boolean isDevMode() {
        return "loader".equals(getBuildType()) || isDebugMode();
    }

    public static boolean isProduction() {
        return "production".equals(getEnvironment()) && !isDevMode();
    }

    public static boolean isTvBuild() {
        return flag("uz_tv");
    }

    public static boolean isTvDevice() {
        return isTvBuild();
    }

    public static boolean isCustomAllowed() {
        return flag("uz_custom_module");
    }

    public static boolean isRestricted() {
        return flag("uz_restricted");
    }

    /** A loader build whose install is older than a month. */
    public static boolean isLoaderOutdated() {
        return "loader".equals(getBuildType()) && buildTime > 0
                && System.currentTimeMillis() - buildTime > LOADER_LIFETIME_MS;
    }

    /** A trial build past its end date (uz_expire, ms since 1970), or an outdated loader. */
    public static boolean isExpired() {
        if (isLoaderOutdated()) return true;
        String expire = value("uz_expire", null);
        if (expire == null) return false;
        try {
            return System.currentTimeMillis() > Long.parseLong(expire.trim());
        } catch (NumberFormatException e) {
            // an unreadable end date counts as expired
            return true;
        }
    }
}
