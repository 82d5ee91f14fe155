// Stand-in for the Umeng push SDK and its channels (vendor push service): registration gives no device
// token and no message ever arrives; every call returns at once.
package com.taobao.accs;

import android.content.Context;

public class ACCSClient {
    private ACCSClient() {
    }

    public static boolean init(Context context, AccsClientConfig config) {
        return true;
    }
}
