package app.engine.core.webview2;

import app.webview2.AppConfig;

import java.util.LinkedHashMap;

/** Widget configs known to the runtime, by name. */
public final class AppConfigs {
    private static final LinkedHashMap<String, AppConfig> configs = new LinkedHashMap<>();

    private AppConfigs() {
    }

    public static synchronized void register(AppConfig config) {
        if (config != null && config.name != null) {
            configs.put(config.name, config);
        }
    }

    /** The config of that name; with byId, the one whose app id it is. */
    public static synchronized AppConfig find(String name, boolean byId) {
        if (name == null) return null;
        if (!byId) return configs.get(name);
        for (AppConfig c : configs.values()) {
            if (name.equals(c.appId)) return c;
        }
        return null;
    }
}
