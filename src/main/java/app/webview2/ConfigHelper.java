package app.webview2;

import android.webkit.WebView;

/** Applies a widget config before its container starts: registers it and its debug setting. */
public final class ConfigHelper {
    private ConfigHelper() {
    }

    public static void apply(AppConfig config) {
        if (config == null) return;
        WidgetConfigs.prepare(config);
        if (config.debuggable) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
