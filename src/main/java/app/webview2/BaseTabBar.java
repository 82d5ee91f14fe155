package app.webview2;

import android.app.Application;

/** Size of the runtime's tab bars, taken from the screen once at start. */
public final class BaseTabBar {
    private static int defaultHeight;

    private BaseTabBar() {
    }

    public static void initTabBar(Application application) {
        float density = application.getResources().getDisplayMetrics().density;
        defaultHeight = Math.round(50 * density);
    }

    public static int getDefaultHeight() {
        return defaultHeight;
    }
}
