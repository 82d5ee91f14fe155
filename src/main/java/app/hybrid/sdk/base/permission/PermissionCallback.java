package app.hybrid.sdk.base.permission;

import java.util.List;

/** Result of a runtime permission request, by request code. */
public interface PermissionCallback {
    void onPermissionGranted(int requestCode, List<String> permissions);

    void onPermissionDenied(int requestCode, List<String> permissions);
}
