/*
 * Process-wide hub, created once by initialize, that keeps event listeners grouped by an activity
 * key from AppInfo2.getActivityKey, plus a separate list of app lifecycle listeners. Listeners are
 * added and removed here, while WebViewCallback.onMessage reads the per-activity list through
 * getListeners and calls the ones that match. Outgoing events take another path: sendEvent and
 * dispatchEvent hand the payload to that activity's AppFrame with the numeric id from
 * PathUtils.toEventId. initialize must run before getInstance, which otherwise returns null.
 */
package api.widget;

import android.app.Activity;
import android.content.Context;

import app.util.Logger;
import app.jsbridge.AppLifecycleListener;
import app.webview2.AppDelegate;
import app.webview2.AppFrame;
import app.webview2.AppInfo2;
import app.webview2.PathUtils;

import com.uzmap.pkg.uzcore.UZPlatformBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 事件回掉的分发中心
 */
public final class ActivityEventHub {
    /**
     * Null until initialize runs; later initialize calls keep the first instance.
     */
    private static ActivityEventHub instance;
    public Context context;
    /**
     * Keyed by the activity key string; each list is created on first lookup with an initial
     * capacity of 5.
     */
    private HashMap<String, List<EventListener>> activityListeners = new HashMap<>();
    private ArrayList<AppLifecycleListener> appListeners = new ArrayList<>();

    private ActivityEventHub(Context context) {
        this.context = context;
    }

    private final void addListenerFor(Activity activity, EventListener listener) {
        List<EventListener> listeners = listenersOf(activity);
        listeners.add(listener);
    }

    private String keyOf(Activity activity) {
        return AppInfo2.getActivityKey(activity);
    }

    /**
     * A lookup creates and stores an empty list when none exists, so reading or removing for an
     * unknown activity also adds a map entry.
     */
    private List<EventListener> listenersOf(Activity activity) {
        String key = keyOf(activity);
        List<EventListener> eventListeners = activityListeners.get(key);
        if (eventListeners == null) {
            eventListeners = new ArrayList<>(5);
            activityListeners.put(key, eventListeners);
        }
        return eventListeners;
    }

    public static ActivityEventHub getInstance() {
        return instance;
    }

    public static void initialize(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the hub holds no reference to the activity
            // passed in.
            instance = new ActivityEventHub(context.getApplicationContext());
        }
    }

    private final void removeListenerFor(Activity activity, EventListener listener) {
        String key = keyOf(activity);
        // A null listener drops the whole list for that activity; removeActivityListeners uses
        // this, and removeListener filters null out before reaching here.
        if (listener == null) {
            activityListeners.remove(key);
        } else {
            List<EventListener> listeners = listenersOf(activity);
            listeners.remove(listener);
        }
    }

    private final void sendEventToH5(Activity activity, EventPayload eventPayload) {
        if (activity == null) {
            Logger.e("sendEventToH5 activity is null！");
            return;
        }
        // With no frame for the activity, the event is dropped without a log.
        AppFrame frame = AppFrame.getInstance(activity);
        if (frame == null)
            return;
        frame.sendEvent(PathUtils.toEventId(eventPayload.name), eventPayload.data);
    }

    public final void addActivityListener(Activity activity, EventListener listener) {
        if (listener != null) {
            addListenerFor(activity, listener);
        }
    }

    public final void addGlobalListener(EventListener listener) {
        if (listener != null) {
            // Global listeners are stored under whatever key getActivityKey returns for a null
            // activity.
            addListenerFor(null, listener);
        }
    }

    public final void addAppListener(AppLifecycleListener listener) {
        appListeners.add(listener);
        UZPlatformBridge uzPlatformBridge = AppDelegate.getInstance().getPlatformBridge();
        if (uzPlatformBridge != null) {
            uzPlatformBridge.r();
        }
    }

    /**
     * get activity listeners
     *
     * @param activity binded activity
     * @return listeners of the activity
     */
    public List<EventListener> getListeners(Activity activity) {
        // Returns the stored list itself rather than a copy, so changes the caller makes change
        // what onMessage later iterates.
        return listenersOf(activity);
    }

    public List<AppLifecycleListener> getAppListeners() {
        return appListeners;
    }

    /**
     * 订阅应用级别的事件
     */
    public final void registerAppListener(AppListener appListener) {
        addAppListener(appListener);
    }

    public final void removeActivityListeners(Activity activity) {
        removeListenerFor(activity, null);
    }

    public final void removeListener(Activity activity, EventListener listener) {
        if (listener == null) {
            return;
        }
        removeListenerFor(activity, listener);
    }

    public final void removeAppListener(AppLifecycleListener appListener) {
        appListeners.remove(appListener);
    }

    public final void sendEvent(Activity activity, EventPayload eventPayload) {
        dispatchEvent(activity, eventPayload);
    }

    @Deprecated
    public final void dispatchEvent(Activity activity, EventPayload eventPayload) {
        sendEventToH5(activity, eventPayload);
    }

    public final void unregisterAppListener(AppListener appListener) {
        removeAppListener(appListener);
    }
}
