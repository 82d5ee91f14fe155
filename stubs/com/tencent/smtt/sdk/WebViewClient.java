// Stand-in for Tencent X5 / TBS (com.tencent.smtt, vendor browser engine, not served here): the X5 classes
// hand on to android.webkit, so pages load in the system WebView.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * An X5 client is also a system client, so a WebView may take either kind; the X5 callbacks fall back to the
 * system ones of the same name.
 */
public class WebViewClient extends android.webkit.WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldOverrideUrlLoading((android.webkit.WebView) view.getView(), url);
    }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        onPageStarted((android.webkit.WebView) view.getView(), url, favicon);
    }

    public void onPageFinished(WebView view, String url) {
        onPageFinished((android.webkit.WebView) view.getView(), url);
    }

    public void onLoadResource(WebView view, String url) {
        onLoadResource((android.webkit.WebView) view.getView(), url);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        onReceivedError((android.webkit.WebView) view.getView(), errorCode, description, failingUrl);
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
