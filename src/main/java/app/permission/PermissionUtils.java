package app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app may read the phone's identity (device id, number). */
public class PermissionUtils {

    public static boolean hasPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
