package app.util;

import android.os.Build;

/**
 * The manufacturer checks compare Build.MANUFACTURER with one fixed name, ignoring case but
 * otherwise exactly. Devices that report a different manufacturer string give false.
 */
public class DeviceUtil {
    /**
     * 获得android版本
     */
    public static int getOsVersion() {

        String version = android.os.Build.VERSION.RELEASE;    //android系统版本号
        // 只取主版本号，如 "8.1.0" 取 8
        int dot = version.indexOf('.');
        // A release with no dot, such as "11", is parsed whole. A major part that is not numeric
        // throws NumberFormatException.
        return Integer.parseInt(dot >= 0 ? version.substring(0, dot) : version);

    }

    /**
     * 获取当前手机是否为华为机型
     *
     * @return true 是华为，false 不是华为
     */
    public static boolean isHuawei() {
        // 获取手机制造商
        String brand = android.os.Build.MANUFACTURER;
        // 与华为相关
        if ("HUAWEI".equalsIgnoreCase(brand)) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前手机是否为小米机型
     *
     * @return true 是小米，false 不是小米
     */
    public static boolean isXiaomi() {
        // 获取手机制造商
        String brand = android.os.Build.MANUFACTURER;
        // 与小米相关
        if ("xiaomi".equalsIgnoreCase(brand)) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前手机是否为 Oppo 机型
     *
     * @return true 是Oppo，false 不是Oppo
     */
    public static boolean isOppo() {
// 获取手机制造商
        String brand = android.os.Build.MANUFACTURER;
// Oppo
        if ("OPPO".equalsIgnoreCase(brand)) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前手机是否为 Vivo 机型
     *
     * @return true 是Vivo，false 不是Vivo
     */
    public static boolean isVivo() {
// 获取手机制造商
        String brand = android.os.Build.MANUFACTURER;
// Vivo
        if ("vivo".equalsIgnoreCase(brand)) {
            return true;
        }
        return false;
    }
}
