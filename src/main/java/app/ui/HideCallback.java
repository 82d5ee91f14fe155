package app.ui;

import app.util.AsyncUtil;

/**
 * Posts the dismiss check instead of running it inside the animation callback.
 */
public class HideCallback extends EndAnimationListener
{
  public final FloatToast toast;

  public HideCallback(FloatToast paramHideToast)
  {
    this.toast = paramHideToast;
  }

  public static FloatToast getToast(HideCallback paramHideCallback)
  {
    return paramHideCallback.toast;
  }

  @Override
  public void onFinished()
  {
    AsyncUtil.post(new HideRunnable(this));
  }
}
