package app.webview2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;

import app.base.chooser.FileChooser;
import app.env.Environment2;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime's chrome client base: asks Android for the permissions a page's request needs and
 * keeps the page's open file chooser. The host activity hands permission results back through
 * onRequestPermissionsResult.
 */
public class BaseChromeClient extends WebChromeClient {
    public static final int PERMISSION_REQUEST_CODE = 0x7A01;

    protected final Activity activity;
    protected FileChooser fileChooser;
    private PermissionCallback pendingCallback;
    private Uri pendingOrigin;

    public BaseChromeClient(Activity activity) {
        this.activity = activity;
    }

    /** Answer to a page's permission request: which origin, whether allowed, whether asked. */
    public interface PermissionCallback {
        void onResult(Uri resource, boolean allow, boolean userSet);
    }

    /** Grants at once when all are held; otherwise asks the user and answers with the result. */
    protected void requestPermission(Uri origin, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(origin, true, false);
            return;
        }
        pendingCallback = callback;
        pendingOrigin = origin;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    /** The host activity's permission result; answers the waiting page request. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (requestCode != PERMISSION_REQUEST_CODE || pendingCallback == null) return false;
        boolean allowed = results.length > 0;
        for (int r : results) {
            if (r != PackageManager.PERMISSION_GRANTED) allowed = false;
        }
        PermissionCallback callback = pendingCallback;
        Uri origin = pendingOrigin;
        pendingCallback = null;
        pendingOrigin = null;
        callback.onResult(origin, allowed, true);
        return true;
    }

    /** The page withdrew its request; a later result is dropped. */
    protected void cancelPermission() {
        pendingCallback = null;
        pendingOrigin = null;
    }

    /** The file chooser has answered; a new one may open. */
    public void clearFileChooser() {
        fileChooser = null;
    }

    public static final class ChromeSettings {
        private ChromeSettings() {
        }

        public static boolean isDebugMode() {
            return Environment2.isDebugMode();
        }
    }
}
