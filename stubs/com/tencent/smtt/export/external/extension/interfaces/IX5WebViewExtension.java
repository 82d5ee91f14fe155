// Stand-in for Tencent X5 / TBS (com.tencent.smtt, vendor browser engine, not served here): the X5 classes
// hand on to android.webkit, so pages load in the system WebView.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
