package api.widget;

import app.host.lifecycle.AppLifecycleListener;

/**
 * Application-level listener registered through {@link ActivityEventHub#registerAppListener(AppListener)}.
 */
public interface AppListener extends AppLifecycleListener {

}
