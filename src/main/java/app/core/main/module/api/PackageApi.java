package app.core.main.module.api;

import app.util.ApiEndpoints;
import app.util.HttpUtil;

/**
 * Downloads a package file (the web bundle dist.zip) into the download directory of ApiEndpoints,
 * on a background thread.
 */
public class PackageApi {
    private static PackageApi instance;

    public static synchronized PackageApi getInstance() {
        if (instance == null) {
            instance = new PackageApi();
        }
        return instance;
    }

    public void downloadFile(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.downloadFile(url, ApiEndpoints.getInstance().downloadDir, HttpUtil.token);
            }
        }).start();
    }
}
