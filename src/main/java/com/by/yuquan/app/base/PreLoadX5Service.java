/*
 * A started, not bound, service that warms up the X5 web core. On creation it builds an X5Helper,
 * starts X5 environment initialisation with a callback that does nothing, and pre-initialises TBS
 * if its core is not yet initialised. onDestroy stops and releases the helper.
 */
package com.by.yuquan.app.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.tencent.smtt.sdk.QbSdk;

import app.common.X5Helper;

public class PreLoadX5Service extends Service {

    private String tag = "PreLoadX5Service";

    private X5Helper x5Helper;

    public PreLoadX5Service() {
    }

    public QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
        @Override
        public void onCoreInitFinished() {
        }

        @Override
        public void onViewInitFinished(boolean isX5) {
        }
    };

    private void initX5() {
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }

    private void releaseX5Helper() {
        if (x5Helper != null) {
            x5Helper.stop();
            x5Helper.release();
        }
    }

    /**
     * 预加载 X5 内核
     */
    private void preInitTbs() {
        // Pre-initialisation is skipped once the core reports itself initialised, so repeated
        // service starts do not repeat it.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplicationContext(), null);
        }
    }

    @Override
    public void onCreate( ) {
        super.onCreate();
        x5Helper = new X5Helper(PreLoadX5Service.this);
        initX5();
        preInitTbs();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only works through startService.
        return null;
    }

    @Override
    public void onDestroy() {
        releaseX5Helper();
        super.onDestroy();
    }

}
