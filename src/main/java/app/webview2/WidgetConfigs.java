package app.webview2;

import app.engine.core.webview2.AppConfigs;

/** Makes a widget config known to the runtime before its container opens. */
public final class WidgetConfigs {
    private WidgetConfigs() {
    }

    /** Registers the config by name and makes the widget's file folder. */
    public static void prepare(AppConfig config) {
        if (config == null) return;
        AppConfigs.register(config);
        UrlRules rules = UrlRules.getInstance();
        if (rules != null && config.appId != null) {
            rules.getAppPath(config.appId);
        }
    }
}
