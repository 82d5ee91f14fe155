/*
 * Lifecycle hooks with empty default bodies, so a subclass overrides only the stages it needs.
 * Each stage has a deprecated form and a form that also receives the AppInfo. Back-press handling
 * is declined by default.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;

public abstract class AppLifecycleListener {
  @Deprecated
  public void onCreate(Activity context) {
  }

  public void onCreateWithInfo(Activity context, AppInfo appInfo) {
  }

  @Deprecated
  public void onResume(Activity context) {
  }

  public void onResumeWithInfo(Activity context, AppInfo appInfo) {
  }

  @Deprecated
  public void onPause(Activity context) {
  }

  public void onPauseWithInfo(Activity context, AppInfo appInfo) {
  }

  @Deprecated
  public void onDestroy(Context context) {
  }

  public void onDestroyWithInfo(Context context, AppInfo appInfo) {
  }

  public boolean handlesBackPress() {
    return false;
  }
}
