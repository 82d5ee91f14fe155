/*
 * Static lookups that each answer with "" instead of failing: the app's version and label from the
 * package manager, a device id, the stored user's mobile number, and a download folder that is
 * created when missing.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

/** Facts about the installed app, the device and the signed-in user. */
public class AppInfo2 {

    /**
     * A failed lookup of the app's own package and a null versionName both give "".
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /** The device id, "" when the permission is missing or there is none. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // The telephony id is tried first. A missing permission (SecurityException), any other
        // runtime failure, no telephony service or an empty id all fall through to ANDROID_ID.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            if (imei != null && imei.length() > 0) {
                return imei;
            }
        } catch (SecurityException ignored) {
        } catch (RuntimeException ignored) {
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /** The signed-in user's mobile number from the stored profile (USERINFO), or "". */
    public static String getUserPhone(Context context) {
        // String.valueOf turns whatever SharedPrefs returns into text before the empty check.
        String userInfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
        if (userInfo.length() == 0) {
            return "";
        }
        try {
            // Malformed JSON makes Gson throw an unchecked exception, which is caught below to
            // give ""; double quotes are stripped from the value that is found.
            HashMap map = new Gson().fromJson(userInfo, HashMap.class);
            Object mobile = map == null ? null : map.get("mobile");
            return mobile == null ? "" : String.valueOf(mobile).replace("\"", "");
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The folder downloads (the app's update package) are saved to, with a trailing "/". */
    public static String getDownloadDir(Context context) {
        // getExternalFilesDir can return null when shared storage is unavailable; a download
        // subfolder of the internal files folder is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
