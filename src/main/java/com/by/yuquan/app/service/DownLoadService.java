/*
 * Starts downloading a zip archive from the configured base URL as soon as the service is created,
 * and offers no binding.
 */
package com.by.yuquan.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import app.core.main.module.api.PackageApi;
import app.util.ApiEndpoints;

public class DownLoadService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Any exception from starting the download is discarded, so onCreate still completes.
            PackageApi.getInstance().downloadFile(ApiEndpoints.getInstance().baseUrl + "/dist.zip");
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
