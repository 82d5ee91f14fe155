/*
 * Requests Android runtime permissions in fixed groups: storage (which also carries the two phone
 * permissions), location and camera. A request is skipped at API level 21 and below, and also when
 * every permission in the group is already granted. Otherwise the whole group is requested, not
 * only the denied ones. All requests use request code 1, so the activity's result handler cannot
 * tell the groups apart by code.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

//安卓6.0动态申请权限
public class PermissionUtil {
    private static String[] STORAGE_PERMISSIONS = {
            //读存储权限
            Manifest.permission.READ_EXTERNAL_STORAGE,
            //写存储权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            //电话权限
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
    };

    private static String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    private static String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
    };

    private static int REQUEST_CODE = 1;


    public static void requestPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (!anyPermissionDenied(activity, STORAGE_PERMISSIONS)) {
            return;
        }

        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE);
    }

    //permissionType   1是存储；2是地址；3是摄像头
    public static void requestPermissionsByType(Activity activity, int permissionType) {

        // Any type other than 2 or 3 falls back to the storage group.
        String[] permissions = STORAGE_PERMISSIONS;
        if (permissionType == 1) {
            permissions = STORAGE_PERMISSIONS;
        } else if (permissionType == 2) {
            permissions = LOCATION_PERMISSIONS;
        } else if (permissionType == 3) {
            permissions = CAMERA_PERMISSIONS;
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (!anyPermissionDenied(activity, permissions)) {
            return;
        }

        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    private static boolean isPermissionDenied(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Stops at the first denied permission. An empty list returns false, so nothing would be
     * requested.
     */
    public static boolean anyPermissionDenied(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
