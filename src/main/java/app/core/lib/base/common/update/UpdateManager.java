/*
 * download starts a worker thread on which fetch streams the file to savePath/update.apk; each
 * progress step and the final result are posted back through mainHandler, so the listener and
 * toasts run on the main thread. A downloaded file goes to installWhenAllowed, which installs at
 * once or first sends the user through the permission activity and installs from its callback. A
 * failed download only shows a toast naming title.
 */
package app.core.lib.base.common.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.by.yuquan.app.base.appupdate.AndroidOPermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app's update package in the background, reports the progress, and then opens the
 * system installer on it (on Android 8 and later after the user allowed installing unknown apps,
 * asked through AndroidOPermissionActivity).
 */
public class UpdateManager {

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressListener progressListener;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * May be null; progress is then not reported.
     */
    public void setUpdateListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /** Downloads url into the folder savePath and installs it; title names the download. */
    public void download(final String url, final String savePath, final String title) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because network I/O is not allowed on it; fetch returns
                // null on any failure.
                final File apk = fetch(url, savePath);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apk == null) {
                            Toast.makeText(activity, title + "下载失败", Toast.LENGTH_SHORT).show();
                        } else {
                            installWhenAllowed(apk);
                        }
                    }
                });
            }
        }).start();
    }

    private File fetch(String url, String savePath) {
        HttpURLConnection conn = null;
        try {
            File dir = new File(savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is fixed, so each download overwrites the previous package in that folder.
            File apk = new File(dir, "update.apk");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Only 2xx responses are read: 206/100 is 2, while 404/100 is 4 and returns null.
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            // -1 when the server sends no length, and the listener then gets -1 as totalByte.
            final int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = null;
            try {
                out = new FileOutputStream(apk);
                byte[] buffer = new byte[8192];
                int read;
                int done = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (progressListener != null) {
                        // The running count is copied into a final local because the posted
                        // Runnable runs later, after done has grown; the 8192-byte buffer gives at
                        // most one post per chunk read.
                        final int current = done;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onProgress(current, total);
                            }
                        });
                    }
                }
            } finally {
                // The nested finally closes the input stream even if closing the file throws.
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
            return apk;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void installWhenAllowed(final File apk) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            // The callback goes into a static field of the permission activity, which must call it
            // with the user's answer, so it is set before that activity starts.
            AndroidOPermissionActivity.callback = new InstallCallback() {
                @Override
                public void onInstallAllowed() {
                    install(apk);
                }

                @Override
                public void onInstallDenied() {
                    Toast.makeText(activity, "未允许安装未知来源应用，无法安装更新", Toast.LENGTH_SHORT).show();
                }
            };
            activity.startActivity(new Intent(activity, AndroidOPermissionActivity.class));
        } else {
            install(apk);
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    public interface ProgressListener {
        void onProgress(int currentByte, int totalByte);
    }

    public interface InstallCallback {
        void onInstallAllowed();

        void onInstallDenied();
    }
}
