package api.widget;

import android.app.Application;
import android.content.Context;

import app.base.util.StringUtils;
import app.webview2.AppDelegate;
import app.webview2.AppInfo2;

/**
 * WidgetManager is the single entry point for the widget module.
 * Call {@link #initialize(Context)} once before {@link #getInstance()}, otherwise {@link #getInstance()} throws.
 */
public class WidgetManager {
    /**
     * True when the application class implements an interface whose name contains the marker.
     */
    public static boolean hasPluginInterface;
    /**
     * Flag set through {@link #setDebugMode(boolean)}.
     */
    public static boolean debugMode;

    private static WidgetManager instance;
    private Application application;
    private AppDelegate engine;

    private WidgetManager(Context context) {
        application = (Application) context.getApplicationContext();
        hasPluginInterface = implementsPlugin(application.getClass());
        engine = AppDelegate.createInstance(AppInfo2.checkContext(context));
        engine.init(application);
    }

    public static WidgetManager getInstance() {
        if (instance != null)
            return instance;
        throw new RuntimeException("You must call APICloud.initialize at first!");
    }

    public static boolean implementsPlugin(Class<?> clazz) {
        final String marker = StringUtils.getMarker("");
        Class<?>[] interfaces = clazz.getInterfaces();
        if (interfaces != null) {
            for (Class<?> inter : interfaces) {
                if (inter.getName().contains(marker))
                    return true;
            }
        }
        return false;
    }

    public static WidgetManager initialize(Context context) {
        if (instance == null) {
            instance = new WidgetManager(context);
        }
        return instance;
    }

    public static void setDebugMode(boolean on) {
        debugMode = on;
    }

    public Context getContext() {
        return application;
    }

    public void onResume() {

    }

    public void onPause() {

    }
}
