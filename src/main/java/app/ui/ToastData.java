/*
 * Holds toast text, duration, gravity and size; the constructor sets only text.
 */
package app.ui;

public class ToastData
{
  public int duration;
  public int gravity;
  public int height;
  public String text;
  public int width;

  public ToastData(String text)
  {
    this.text = text;
  }
}
