// Stand-in for Tencent X5 / TBS (com.tencent.smtt, vendor browser engine, not served here): the X5 classes
// hand on to android.webkit, so pages load in the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;

/** The X5 video player is never available. */
public class TbsVideo {
    public static boolean canUseTbsPlayer(Context context) {
        return false;
    }

    public static void openVideo(Context context, String videoUrl) {
    }

    public static boolean openVideo(Context context, String videoUrl, Bundle extraData) {
        return false;
    }
}
