package app.webview2;


/** The installed web app: ready when its config is on disk (bundled or patched). */
public final class WidgetStore {
    private static final WidgetStore instance = new WidgetStore();

    private WidgetStore() {
    }

    public static WidgetStore getInstance() {
        return instance;
    }

    public boolean isWidgetReady() {
        if (PatchEngine.isPatchEnabled()) return true;
        AppConfig config;
        try {
            config = AppDelegate.getInstance().getAppConfig();
        } catch (IllegalAccessError notCreated) {
            return false;
        }
        return config != null && config.content != null;
    }
}
