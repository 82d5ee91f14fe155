/*
 * Posted task that runs the toast's dismiss-if-hiding check once its show animation has finished.
 */
package app.ui;

public class HideRunnable
  implements Runnable
{
  public final HideCallback callback;

  public HideRunnable(HideCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    FloatToast.hideIfPendingStatic(HideCallback.getToast(this.callback));
  }
}
