// Stand-in for Tencent X5 / TBS (com.tencent.smtt, vendor browser engine, not served here): the X5 classes
// hand on to android.webkit, so pages load in the system WebView.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
