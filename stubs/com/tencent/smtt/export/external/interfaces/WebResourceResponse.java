// Stand-in for Tencent X5 / TBS (com.tencent.smtt, vendor browser engine, not served here): the X5 classes
// hand on to android.webkit, so pages load in the system WebView.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse {
    private String mimeType;
    private String encoding;
    private InputStream data;
    private Map<String, String> responseHeaders;

    public WebResourceResponse() {
    }

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public InputStream getData() {
        return data;
    }

    public void setData(InputStream data) {
        this.data = data;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> headers) {
        this.responseHeaders = headers;
    }

    /**
     * The system response gets only the MIME type, encoding, body and any set headers; this class
     * keeps no status code or reason phrase, which the X5 class has.
     */
    android.webkit.WebResourceResponse toSystem() {
        android.webkit.WebResourceResponse r = new android.webkit.WebResourceResponse(mimeType, encoding, data);
        if (responseHeaders != null) {
            r.setResponseHeaders(responseHeaders);
        }
        return r;
    }

    public static android.webkit.WebResourceResponse toSystem(WebResourceResponse response) {
        return response == null ? null : response.toSystem();
    }
}
