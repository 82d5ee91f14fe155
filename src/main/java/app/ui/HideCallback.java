/*
 * Show-animation listener for FloatToast; when finished it posts a HideRunnable that dismisses the
 * toast only if hiding began.
 */
package app.ui;

import app.util.AsyncUtil;

public class HideCallback extends EndAnimationListener
{
  public final FloatToast toast;

  public HideCallback(FloatToast toast)
  {
    this.toast = toast;
  }

  public static FloatToast getToast(HideCallback callback)
  {
    return callback.toast;
  }

  @Override
  public void onFinished()
  {
    AsyncUtil.post(new HideRunnable(this));
  }
}
