/*
 * Abstract contract for a floating window. Subclasses measure its size, build its view, show and
 * hide it, and follow pause and resume. They also take orientation, width and height changes and
 * bind JsonArgs data. Fullscreen is off unless a subclass overrides isFullscreen.
 */
package app.jsbridge;

import android.content.Context;
import android.view.View;

public abstract class FloatingWindow {
  public static final int ORIENTATION_PORTRAIT = 0;
  public static final int ORIENTATION_LANDSCAPE = 1;

  public abstract int measureWidth(Context context);

  public abstract int measureHeight(Context context);

  public boolean isFullscreen() {
    return false;
  }

  /**
   * 创建窗口的视图
   */
  public abstract View createView(Context context);

  public abstract void show();

  public abstract void hide();

  public abstract void onPause();

  public abstract void onResume();

  public abstract void setOrientation(int orientation);

  public abstract void bindWindow(JsonArgs data);

  public abstract void setWidth(int width);

  public abstract void setHeight(int height);
}
