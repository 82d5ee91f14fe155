// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.ui.context;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class CallbackContext {
    public static volatile WeakReference<Activity> activity;

    public static void setActivity(Activity a) {
        activity = new WeakReference<>(a);
    }
}
