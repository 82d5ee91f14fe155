/*
 * Singleton that gives the update engine its server addresses and the app's version. The version
 * code and name are read once from the package manager, when the first getInstance call builds the
 * instance. The addresses are not stored: each call reads them from ApiEndpoints, so a change of
 * endpoint takes effect at once.
 */
package app.crash;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.by.yuquan.app.AppApplication;

import app.util.ApiEndpoints;

/** Where the engine's update checks, reports and licence checks go, and what the app sends there. */
public class UpdateHost {
    private static UpdateHost instance;

    public final String systemType = "2";
    public int versionCode;
    public String appVersion = "";
    private int incNo;

    public static synchronized UpdateHost getInstance() {
        if (instance == null) {
            instance = new UpdateHost();
        }
        return instance;
    }

    /**
     * If there is no application context yet, or the lookup throws, versionCode stays 0 and
     * appVersion stays empty for the life of the cached instance. A versionCode of 0 also makes
     * shouldSendVersionCode false.
     */
    private UpdateHost() {
        Context context = getContext();
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = info.versionCode;
                appVersion = info.versionName;
            } catch (Exception ignored) {
            }
        }
    }

    public Context getContext() {
        return AppApplication.instance;
    }

    public String getHost() {
        return ApiEndpoints.getInstance().host;
    }

    public String getBaseUrl() {
        return ApiEndpoints.getInstance().baseUrl;
    }

    /**
     * Both paths are built on getBaseUrl, so a base URL B gives B + "/AM_Service_API/Verify".
     */
    public String getVerifyPath() {
        return getBaseUrl() + "/AM_Service_API/Verify";
    }

    public String getReportUrl() {
        return getBaseUrl() + "/AM_Service_API/ReportSmartUpdate";
    }

    /** Number of the last incremental package installed. */
    public int getIncNo() {
        return incNo;
    }

    public boolean shouldSendVersionCode() {
        return versionCode > 0;
    }

    public boolean isReportVersionCode() {
        return shouldSendVersionCode();
    }

    /** Only packages still waiting are checked for, not new ones. */
    public boolean isPendingOnly() {
        return false;
    }
}
