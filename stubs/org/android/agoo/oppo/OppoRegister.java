// Stand-in for the Umeng push SDK and its channels (vendor push service): registration gives no device
// token and no message ever arrives; every call returns at once.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
