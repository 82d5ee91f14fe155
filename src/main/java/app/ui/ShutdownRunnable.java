/*
 * Runnable whose run throws a RuntimeException every time.
 */
package app.ui;

public class ShutdownRunnable
  implements Runnable
{
  @Override
  public void run()
  {
    throw new RuntimeException("Runtime Shutting down VM");
  }
}
