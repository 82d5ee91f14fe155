/*
 * Holds an enter and an exit animation and configures them as a pair. prepare() sets fill,
 * background, wallpaper and easing on both, and the z-order decides which one draws on top. flip()
 * puts the exit animation on top. prepare() keeps that choice because it sets the default order
 * only while the pair is not flipped.
 */
package app.webview2;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import app.ui.UiCompat;

/**
 * 进入动画及退出动画。
 */
public class AnimationPair {
  public Animation enterAnimation;
  public Animation exitAnimation;

  /**
   * Set only by flip() and never cleared.
   */
  private boolean flipped;

  public AnimationPair(Animation inAnimation, Animation outAnimation) {
    this.enterAnimation = inAnimation;
    this.exitAnimation = outAnimation;
  }

  /**
   * Fill-after is set on the enter animation only, so the incoming view keeps its final
   * transformation once the animation ends.
   */
  public void prepare() {
    enterAnimation.setFillEnabled(true);
    enterAnimation.setFillAfter(true);
    if (UiCompat.sdkVersion >= 14) {
      enterAnimation.setBackgroundColor(UiCompat.noLimitsFlag);
    }
    enterAnimation.setDetachWallpaper(false);
    enterAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

    if (UiCompat.sdkVersion >= 14) {
      exitAnimation.setBackgroundColor(UiCompat.noLimitsFlag);
    }
    exitAnimation.setDetachWallpaper(false);
    exitAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

    if (!flipped) {
      enterAnimation.setZAdjustment(Animation.ZORDER_TOP);
      exitAnimation.setZAdjustment(Animation.ZORDER_NORMAL);
    }
  }

  public void setDuration(long duration) {
    enterAnimation.setDuration(duration);
    exitAnimation.setDuration(duration);
  }

  public boolean isFlipped() {
    return flipped;
  }

  public void flip() {
    flipped = true;
    enterAnimation.setZAdjustment(Animation.ZORDER_NORMAL);
    exitAnimation.setZAdjustment(Animation.ZORDER_TOP);
  }
}
