package app.base.chooser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import app.webview2.BaseChromeClient;

/**
 * A page's file chooser: opens the system picker the page's parameters describe and gives the
 * picked files (or null) back to the page once the host activity passes the result on.
 */
public class FileChooser {
    public static final int REQUEST_CODE = 0x7A02;

    private final Activity activity;
    private final BaseChromeClient client;
    private ValueCallback<Uri[]> callback;

    public FileChooser(Activity activity, BaseChromeClient client) {
        this.activity = activity;
        this.client = client;
    }

    public void open(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        this.callback = callback;
        Intent intent = params != null ? params.createIntent() : new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            finish(null);
        }
    }

    /** The host activity's result for the picker. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) return false;
        finish(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        return true;
    }

    private void finish(Uri[] result) {
        ValueCallback<Uri[]> cb = callback;
        callback = null;
        if (cb != null) cb.onReceiveValue(result);
        client.clearFileChooser();
    }
}
