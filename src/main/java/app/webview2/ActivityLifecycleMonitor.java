/*
 * Tracks whether one activity class, fixed in activityClass, is currently resumed, using
 * application-wide lifecycle callbacks. getInstance returns the shared monitor and register
 * installs one ActivityTracker. isInForeground reads the tracker's resumed flag, which only the
 * target activity's pause and resume events change. Every callback also calls logLifecycle, whose
 * body is empty.
 */
package app.webview2;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.by.yuquan.app.superwebview.SuperWebViewActivity;

public class ActivityLifecycleMonitor {
  /**
   * Created on the first getInstance call, with no synchronization.
   */
  private static ActivityLifecycleMonitor instance;
  private static final Class<?> activityClass = SuperWebViewActivity.class;
  private Application application;
  private ActivityTracker callbacks;

  private ActivityLifecycleMonitor() {
  }

  public static ActivityLifecycleMonitor getInstance() {
    if (instance == null) {
      instance = new ActivityLifecycleMonitor();
    }
    return instance;
  }

  /**
   * Empty hook that every tracker callback calls with the event name.
   */
  public static void logLifecycle(String event, Object activity) {
  }

  /**
   * Compares exact classes with ==, so a subclass of the target is not matched. A null activity
   * throws NullPointerException.
   */
  public static boolean isTargetActivity(Object activity) {
    return activityClass == activity.getClass();
  }

  /**
   * Registers only once: a later call, even with another Application, is ignored because callbacks
   * is already set. Below API 14 nothing is registered.
   */
  public void register(Application application) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      return;
    }
    if (callbacks == null) {
      callbacks = new ActivityTracker();
      application.registerActivityLifecycleCallbacks(callbacks);
      this.application = application;
    }
  }

  /**
   * Reports true before register has run or below API 14, so callers such as ClientCertClient go
   * ahead when tracking is unavailable.
   */
  public boolean isInForeground() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      return true;
    }
    return callbacks != null ? callbacks.isResumed() : true;
  }

  public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Starts false, so after register and before the target's first resume the app counts as
     * background.
     */
    private boolean resumed = false;

    public boolean isResumed() {
      return resumed;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      logLifecycle("onActivityCreated", activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      logLifecycle("onActivityDestroyed", activity);
    }

    /**
     * Only the target activity clears the flag; pausing other activities leaves it unchanged.
     */
    @Override
    public void onActivityPaused(Activity activity) {
      if (isTargetActivity(activity)) {
        resumed = false;
      }
      logLifecycle("onActivityPaused", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
      if (isTargetActivity(activity)) {
        resumed = true;
      }
      logLifecycle("onActivityResumed", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      logLifecycle("onActivitySaveInstanceState", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
      logLifecycle("onActivityStarted", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
      logLifecycle("onActivityStopped", activity);
    }
  }
}
