/*
 * Posted task that asks the callback's toast to dismiss itself, which happens only while it is
 * hiding.
 */
package app.ui;

public class DismissRunnable
  implements Runnable
{
  public final DismissCallback callback;

  public DismissRunnable(DismissCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    FloatToast.hideIfPendingStatic(DismissCallback.getToast(this.callback));
  }
}
