package app.util.init;

import android.app.Application;
import android.content.Context;

import app.webview2.AppDelegate;

/**
 * Starts the bundled web-app runtime with the application, whole (its session manager too, which
 * its screen's listeners need), so that its singleton exists before any of its pages, bridges or
 * helpers ask for it.
 */
public class AppInitializer {

    public static void init(Context context) {
        AppDelegate.createInstance(true).init((Application) context.getApplicationContext());
    }
}
