// Stand-in for the Umeng push SDK and its channels (vendor push service): registration gives no device
// token and no message ever arrives; every call returns at once.
package com.taobao.agoo;

import android.content.Context;

public final class TaobaoRegister {
    private TaobaoRegister() {
    }

    public static void setAccsConfigTag(Context context, String configTag) {
    }
}
