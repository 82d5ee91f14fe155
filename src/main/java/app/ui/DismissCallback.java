/*
 * Listener for a toast's hide animation; when finished it posts a DismissRunnable that dismisses
 * the toast if still hiding.
 */
package app.ui;

import app.util.AsyncUtil;

public class DismissCallback extends EndAnimationListener
{
  public final FloatToast toast;

  public DismissCallback(FloatToast toast)
  {
    this.toast = toast;
  }

  public static FloatToast getToast(DismissCallback callback)
  {
    return callback.toast;
  }

  @Override
  public void onFinished()
  {
    AsyncUtil.post(new DismissRunnable(this));
  }
}
