/*
 * Exposes build facts read once at class load: SDK level, release string and lowercased
 * manufacturer. Vendor and Android version checks run over these copies, and a MIUI version is
 * read through a reflective call on Build and cached.
 */
package app.device;

import api.widget.WidgetManager;

import java.lang.reflect.Method;

public final class RomInfo {

    /**
     * Captured at class load; isAndroidN compares this copy, not Build directly.
     */
    public static int sdkVersion = android.os.Build.VERSION.SDK_INT;

    /**
     * os version. e.g. 4.4.2
     */
    public static String release =
            android.os.Build.VERSION.RELEASE == null ? "" : android.os.Build.VERSION.RELEASE;

    /**
     * @see api.widget.WidgetManager#hasPluginInterface
     */
    public static boolean isConfigEnabled() {
        return WidgetManager.hasPluginInterface;
    }


    // ///////////////////////////////////////////////////////////////////////////
    // 手机厂商
    // ///////////////////////////////////////////////////////////////////////////

    public final static String manufacturer =
            android.os.Build.MANUFACTURER == null ? "" : android.os.Build.MANUFACTURER.toLowerCase();

    /**
     * manufacturer is already lowercased, so "Meizu" and "MEIZU" both match.
     */
    public static boolean isMeizu() {
        return manufacturer.equalsIgnoreCase("meizu");
    }

    public static boolean isXiaomi() {
        return manufacturer.equalsIgnoreCase("xiaomi");
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Android 版本
    // ///////////////////////////////////////////////////////////////////////////

    public static boolean isAndroidN() {
        // API level 24 is Android 7.0.
        return sdkVersion >= 24;
    }

    public static boolean isAndroid5() {
        // A plain prefix test, so "5.0" and "5.1.1" match, and so would "50".
        return release.startsWith("5");

    }

    // ///////////////////////////////////////////////////////////////////////////
    // miui
    // ///////////////////////////////////////////////////////////////////////////

    public static int miuiVersion = -1;

    /**
     * 获取MIUI版本号：去掉首字符后解析为整数，解析失败返回0，取不到属性时返回-1
     */
    public static int getMiuiVersion() {
        // Zero is cached too, so a failed parse is not retried; only -1 triggers another lookup.
        if (miuiVersion >= 0) {
            return miuiVersion;
        }
        try {
            // Calls Build's private static getString with a system property key; a missing method
            // or access failure lands in the outer catch and returns -1.
            Method method = android.os.Build.class.getDeclaredMethod("getString", String.class);
            method.setAccessible(true);
            String name = (String) method.invoke(null, "ro.miui.ui.version.name");
            // A null property leaves miuiVersion at -1, so the next call looks again.
            if (name == null) {
                return miuiVersion;
            }
            // Drops the first character, e.g. "V12" gives "12" and parses to 12, while "V12.5"
            // fails to parse and yields 0.
            String versionString = name.substring(1);
            int version;
            try {
                version = Integer.parseInt(versionString);
            } catch (Exception e) {
                version = 0;
            }
            miuiVersion = version;
            return miuiVersion;
        } catch (Exception e) {
            e.printStackTrace();
            return miuiVersion;
        }
    }

}
