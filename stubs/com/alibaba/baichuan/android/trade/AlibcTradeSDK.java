// Stand-in for Alibaba Baichuan trade SDK (com.alibaba.baichuan, vendor trade SDK, not served here): init
// answers at once, a login never succeeds (its callback hears onFailure) and trade pages go to the system.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    private static boolean initialized;

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
