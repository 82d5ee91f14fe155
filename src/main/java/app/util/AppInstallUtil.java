/*
 * Reports whether an app is installed by scanning the package manager's list of installed packages
 * for an exact package name. The shop-code check maps each code to one fixed package name and
 * hands it to the package-name check. Empty names, unknown codes and package-manager errors all
 * yield false.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AppInstallUtil {
    /**
     * 判断指定的购物应用是否已安装
     * 1淘宝 2京东 3拼多多 4天猫 5美团
     */
    public static boolean isShoppingAppInstalled(Context context, int shop) {
        // Codes 1 to 5 each select one package. Any other code, including 0 and negatives, falls
        // to default and returns false.
        switch (shop) {
            case 1:
                return isPackageInstalled(context, "com.taobao.taobao");
            case 2:
                return isPackageInstalled(context, "com.jingdong.app.mall");
            case 3:
                return isPackageInstalled(context, "com.xunmeng.pinduoduo");
            case 4:
                return isPackageInstalled(context, "com.tmall.wireless");
            case 5:
                return isPackageInstalled(context, "com.sankuai.meituan");
            default:
                break;
        }
        return false;
    }


    /**
     * 检测是否安装了指定包名的应用
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        // Null and empty names return false before the package manager is queried.
        if (null == packagename || "".equals(packagename)) {
            return false;
        }
        try {
            // Scans every package that is currently installed. Any exception from the package
            // manager counts as not installed.
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packagename.equals(packageInfos.get(i).packageName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
