/*
 * Shows a horizontal progress dialog while a file at a set URL downloads, then opens the saved
 * file in another app. Callers set the URL, and optionally a MIME type and a callback, before
 * show(). Showing the dialog enqueues the download with DownloadManager2, with this dialog as the
 * listener. Status updates are posted to a Handler, which then updates progress, dismisses the
 * dialog or opens the file. Success, cancel and failure all end by passing null to the callback,
 * marking the dialog as finished.
 */
package app.download.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.ValueCallback;

import app.content.UriHelper;
import app.util.StringUtils;
import app.file.FileUtil;
import app.file.download.DownloadEvent;
import app.file.download.DownloadListener;
import app.file.download.DownloadManager2;
import app.file.download.DownloadRequest;
import app.ui.FloatToast;
import app.webview2.UiStrings;

import java.io.File;

import org.json.JSONObject;

public class DownloadDialog extends ProgressDialog implements DownloadListener {

    private String url;
    private DownloadRequest downloadTask;
    private ValueCallback<Object> callback;
    private Handler handler = new Handler();
    private String mimeType;

    public DownloadDialog(Context context, Object cacheDir) {
        super(context);
        setupDialog();
    }

    private void setupDialog() {
        setTitle(UiStrings.downloadAttachment);
        setProgress(0);
        // Back-press and outside taps cannot close the dialog, so the button is the only early
        // exit, and it also cancels the download.
        setCancelable(false);
        setProgressStyle(STYLE_HORIZONTAL);
        setMax(100);
        setButton(DialogInterface.BUTTON_POSITIVE, UiStrings.cancel, (dialog, which) -> cancelDownload(this));
    }

    public static void cancelDownload(DownloadDialog dialog) {
        dialog.cancelAndDismiss();
    }

    public static void openDownloadedFile(DownloadDialog dialog, String filePath, String mimeType) {
        dialog.openFile(filePath, mimeType);
    }

    /**
     * 用系统应用打开已下载的文件
     */
    private void openFile(String filePath, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!filePath.contains("file://")) {
            filePath = "file://" + filePath;
        }
        Uri fileUri = Uri.parse(filePath);
        // This is a fallback for a string that still parses without a scheme, turning it into a
        // file Uri directly.
        if (fileUri.getScheme() == null) {
            fileUri = Uri.fromFile(new File(filePath));
        }
        // Another app may not be handed a file:// Uri (Android 7 and later), so the file goes
        // through the app's file provider, with leave to read it.
        intent.setDataAndType(UriHelper.getUri(getContext(), new File(fileUri.getPath())), mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            FloatToast.showText(UiStrings.noAppFound);
        }
    }

    public static String getMimeType(DownloadDialog dialog) {
        return dialog.mimeType;
    }

    private void startDownload() {
        // Precondition: setUrl must run before show(), otherwise this throws after the dialog has
        // appeared.
        if (StringUtils.isEmpty(url)) {
            throw new RuntimeException("download url is null");
        }
        downloadTask = new DownloadRequest();
        downloadTask.setUrl(url);
        // Up to 5 retries are allowed, an existing file is overwritten, and no system notification
        // is shown because the dialog itself displays progress.
        downloadTask.setRetries(5);
        String path = FileUtil.getDownloadDir();
        downloadTask.setSavePath(path);
        downloadTask.setOverwrite(true);
        downloadTask.setShowNotification(false);
        DownloadManager2.getInstance().enqueue(downloadTask, this);
    }

    private void cancelAndDismiss() {
        // The cancel button is only reachable after show(), so downloadTask has already been
        // created by startDownload.
        DownloadManager2.getInstance().cancel(downloadTask.getId());
        dismiss();
        notifyCallback();
    }

    public static void invokeCallback(DownloadDialog dialog) {
        dialog.notifyCallback();
    }

    private void notifyCallback() {
        if (callback != null) {
            // A null value only signals that the dialog has finished, whatever the outcome.
            callback.onReceiveValue(null);
        }
    }

    public void setCallback(ValueCallback<Object> callback) {
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public void onStatusChanged(int status, JSONObject json) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 0: 下载中, 1: 下载成功, 2: 下载失败
                if (status == 0) {
                    // The percent arrives as a string, and "42.7" becomes progress 42 out of the
                    // maximum of 100.
                    float percent = Float.parseFloat(json.optString("percent"));
                    setProgress((int) percent);
                } else if (1 == status) {
                    dismiss();
                    String savePath = json.optString("savePath");
                    // A MIME type given through setMimeType takes precedence over the contentType
                    // reported in the status data.
                    openDownloadedFile(DownloadDialog.this, savePath, getMimeType(DownloadDialog.this) != null ? getMimeType(DownloadDialog.this) : json.optString("contentType"));
                    invokeCallback(DownloadDialog.this);
                } else if (2 == status) {
                    dismiss();
                    FloatToast.showText(UiStrings.downloadFailed);
                    notifyCallback();
                }
            }
        };
        // Posting keeps every dialog change on the looper thread that created the dialog,
        // whichever thread reports status.
        handler.post(runnable);
    }

    @Override
    public void onDownloadEvent(DownloadEvent event) {

    }

    @Override
    public void show() {
        super.show();
        // The download starts only once the dialog is visible, so progress always has somewhere to
        // appear.
        startDownload();
    }
}
