// Stand-in for Tencent X5 / TBS (com.tencent.smtt, vendor browser engine, not served here): the X5 classes
// hand on to android.webkit, so pages load in the system WebView.
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * An X5 client is also a system client, so a WebView may take either kind; the X5 callbacks fall back to the
 * system ones of the same name.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
        onProgressChanged((android.webkit.WebView) view.getView(), newProgress);
    }

    public void onReceivedTitle(WebView view, String title) {
        onReceivedTitle((android.webkit.WebView) view.getView(), title);
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        uploadFile.onReceiveValue(null);
    }

    public abstract static class FileChooserParams {
        public abstract String[] getAcceptTypes();

        public abstract int getMode();
    }
}
