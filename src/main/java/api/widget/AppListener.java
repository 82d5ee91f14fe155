package api.widget;

import app.jsbridge.AppLifecycleListener;

/**
 * Application-level listener registered through {@link ActivityEventHub#registerAppListener(AppListener)}.
 */
public abstract class AppListener extends AppLifecycleListener {

}
