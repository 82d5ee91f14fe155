/*
 * Built through create, then driven by the host: startup opens the session once, onResume and
 * onPause forward to AppSession, and reset or release end it. The started flag guards startup and
 * only reset clears it, so after release a further startup does nothing. Log lines go to the crash
 * config only when local logging is on or no environment was given.
 */
package app.crash;

import android.app.Application;

import app.crash.task.AppSession;
import app.crash.task.CrashConfig;
import app.update.smart.UpdateListener;
import app.update.smart.UpdateStateListener;
import auth.AuthListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's session and crash bookkeeping: the foreground session (a new one after 30 seconds in
 * the background), the last known location, and the listeners that want update and verification
 * results.
 */
public class CrashManager {
    private final Application application;
    private final CrashEnvironment environment;
    private final AppSession session = new AppSession();
    /**
     * Copy-on-write lists let listeners be added and removed from any thread without a lock.
     */
    private final List<UpdateListener> updateListeners = new CopyOnWriteArrayList<>();
    private final List<UpdateStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<AuthListener> authListeners = new CopyOnWriteArrayList<>();
    private double longitude;
    private double latitude;
    private boolean started;

    private CrashManager(Application application, CrashEnvironment environment) {
        this.application = application;
        this.environment = environment;
    }

    /**
     * Each call makes a new manager; there is no shared instance.
     */
    public static CrashManager create(Application application, CrashEnvironment environment) {
        return new CrashManager(application, environment);
    }

    /** Starts the first session. */
    public void startup() {
        if (started) {
            return;
        }
        started = true;
        session.onResume();
        log("startup, session " + session.getSessionId());
    }

    /** Ends the session and forgets the listeners; startup begins anew. */
    public void reset() {
        // Clears all three listener lists, so listeners have to be added again.
        session.onFinish();
        updateListeners.clear();
        stateListeners.clear();
        authListeners.clear();
        started = false;
    }

    public void release() {
        session.onFinish();
        log("release, session " + session.getSessionId());
    }

    public void onResume() {
        session.onResume();
    }

    public void onPause() {
        session.onPause();
    }

    public void updateLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public void addListener(UpdateListener listener) {
        updateListeners.add(listener);
    }

    /**
     * Removes the object from both the update and the state lists; a list that does not hold it
     * stays unchanged.
     */
    public void removeListener(UpdateStateListener listener) {
        updateListeners.remove(listener);
        stateListeners.remove(listener);
    }

    public void addAuthListener(AuthListener listener) {
        authListeners.add(listener);
    }

    private void log(String msg) {
        if (environment == null || environment.isSecondaryEnabled()) {
            CrashConfig.getInstance().recordLog(msg);
        }
    }
}
