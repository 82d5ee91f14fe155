// Stand-in for the Umeng push SDK and its channels (vendor push service): registration gives no device
// token and no message ever arrives; every call returns at once.
package org.android.agoo.honor;

import android.app.Application;

public class HonorRegister {
    public static void register(Application application) {
    }
}
