package app.webview2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;

/** The app's package facts for the runtime: package and application info, meta-data, strings. */
public class AppInfoProvider {
    private final Context context;
    private ApplicationInfo applicationInfo;
    private PackageInfo packageInfo;

    public AppInfoProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public ApplicationInfo getApplicationInfo() {
        if (applicationInfo == null) {
            try {
                applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                applicationInfo = context.getApplicationInfo();
            }
        }
        return applicationInfo;
    }

    public PackageInfo getPackageInfo() {
        if (packageInfo == null) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = new PackageInfo();
            }
        }
        return packageInfo;
    }

    /** A string resource of the app by name, or null. */
    public String getStringRes(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : null;
    }

    /** The app key from the manifest meta-data (uz_app_key), or null. */
    public String getAppKey() {
        ApplicationInfo info = getApplicationInfo();
        return info.metaData != null ? info.metaData.getString("uz_app_key") : null;
    }

    /** The debuggable flag of the installed app. */
    public boolean isTestMode() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the soft keyboard is up (the input method is taking text). */
    public boolean isKeyboardShown() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isAcceptingText();
    }
}
