package app.hybrid.sdk.base.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import java.util.List;

/** Explaining denied runtime permissions to the user and asking again. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** Whether Android advises explaining any of the permissions before asking again. */
    public static boolean needsRationale(Activity activity, List<String> permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions == null) return false;
        for (String p : permissions) {
            if (activity.shouldShowRequestPermissionRationale(p)) return true;
        }
        return false;
    }

    /** The permissions' short names (after the last dot), joined with "、". */
    public static String joinNames(List<String> permissions) {
        StringBuilder sb = new StringBuilder();
        if (permissions == null) return "";
        for (String p : permissions) {
            if (sb.length() > 0) sb.append('、');
            sb.append(p.substring(p.lastIndexOf('.') + 1));
        }
        return sb.toString();
    }

    /** Tells the user what is needed; agreeing asks for the permissions again. */
    public static void showRationale(final Activity activity, String summary, final int requestCode, final List<String> permissions) {
        new AlertDialog.Builder(activity)
                .setMessage("需要以下权限才能继续：" + summary)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.requestPermissions(permissions.toArray(new String[0]), requestCode);
                        }
                    }
                })
                .show();
    }
}
