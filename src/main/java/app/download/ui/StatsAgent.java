package app.download.ui;

import android.app.Activity;
import android.net.Uri;

import app.util.ApiEndpoints;

/** Statistics agent of one page frame: knows its activity and which addresses it may report to. */
public class StatsAgent {
    private Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    /** The app's own server (its API and page hosts) is allowed. */
    public boolean isAllowed(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        ApiEndpoints endpoints = ApiEndpoints.getInstance();
        return host.equals(hostOf(endpoints.baseUrl)) || host.equals(hostOf(endpoints.webBaseUrl));
    }

    private static String hostOf(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }
}
