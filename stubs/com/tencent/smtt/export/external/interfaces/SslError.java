// Stand-in for Tencent X5 / TBS (com.tencent.smtt, vendor browser engine, not served here): the X5 classes
// hand on to android.webkit, so pages load in the system WebView.
package com.tencent.smtt.export.external.interfaces;

import android.net.http.SslCertificate;

public class SslError {
    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    public int getPrimaryError() {
        return error.getPrimaryError();
    }

    public String getUrl() {
        return error.getUrl();
    }

    public SslCertificate getCertificate() {
        return error.getCertificate();
    }

    public boolean hasError(int error) {
        return this.error.hasError(error);
    }
}
