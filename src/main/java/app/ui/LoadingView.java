/*
 * Full-size overlay that centers a 140 dp rounded card holding an indeterminate spinner, an
 * optional title and a message. setAnimationType fills the show and hide animations; show and hide
 * pass these fields to startAnimation, and they are null until it runs. show brings the overlay to
 * the front and animates it in. hide marks it hiding and animates it out, and onAnimationEnd then
 * makes it invisible and removes it through a posted task. show clears the flag, so a new show
 * cancels a pending removal.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.webview2.AppInfo2;
import app.common.image.ImageLoader2;
import app.util.AsyncUtil;
import app.util.StringUtils;

public class LoadingView extends RelativeLayout
{
  private LinearLayout container;
  private ProgressBar progressBar;
  private TextView titleView;
  private TextView messageView;
  private Animation showAnimation;
  private Animation hideAnimation;
  /**
   * True from hide until removal or the next show; while it is false, the end of the show
   * animation leaves the view in place.
   */
  private boolean hiding;
  private Runnable removeRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      LoadingView.removeSelf(LoadingView.this);
    }
  };

  public LoadingView(Context context)
  {
    super(context);
    this.container = new LinearLayout(context);
    this.container.setOrientation(LinearLayout.VERTICAL);
    int cardSize = AppInfo2.dp2px(140);
    RelativeLayout.LayoutParams cardParams = UiCompat.toRelativeParams(cardSize, cardSize);
    // The 140 dp card is centered in the overlay.
    cardParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    this.container.setLayoutParams(cardParams);
    addView(this.container);
    // Both gradient stops are the same color, so the card is a solid fill with 10 px rounded
    // corners.
    GradientDrawable cardBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1275068416, -1275068416 });
    cardBackground.setCornerRadius(10.0F);
    ImageLoader2.setBackground(this.container, cardBackground);
    int padding = AppInfo2.dp2px(20);
    this.container.setPadding(padding, padding, padding, padding);
    this.progressBar = new ProgressBar(context);
    this.progressBar.setIndeterminate(true);
    int spinnerSize = AppInfo2.dp2px(40);
    LinearLayout.LayoutParams spinnerParams = UiCompat.createLinearParams(spinnerSize, spinnerSize);
    // Weight 1 on each child splits the card's leftover height among them.
    spinnerParams.gravity = Gravity.CENTER;
    spinnerParams.weight = 1.0F;
    spinnerParams.bottomMargin = AppInfo2.dp2px(5);
    this.progressBar.setLayoutParams(spinnerParams);
    this.progressBar.setMinimumHeight(10);
    this.container.addView(this.progressBar);
    this.titleView = new TextView(context);
    this.titleView.setTextColor(Color.WHITE);
    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
    // The title stays gone until setTexts supplies one; the message starts visible.
    this.titleView.setVisibility(View.GONE);
    this.titleView.setGravity(Gravity.CENTER);
    this.titleView.setSingleLine(true);
    this.titleView.setEllipsize(TextUtils.TruncateAt.END);
    LinearLayout.LayoutParams titleParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
    titleParams.topMargin = AppInfo2.dp2px(5);
    titleParams.weight = 1.0F;
    this.titleView.setLayoutParams(titleParams);
    this.container.addView(this.titleView);
    this.messageView = new TextView(context);
    LinearLayout.LayoutParams messageParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
    messageParams.topMargin = AppInfo2.dp2px(5);
    messageParams.weight = 1.0F;
    this.messageView.setLayoutParams(messageParams);
    this.messageView.setTextColor(Color.WHITE);
    this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
    this.messageView.setGravity(Gravity.CENTER);
    this.messageView.setSingleLine(true);
    this.messageView.setEllipsize(TextUtils.TruncateAt.END);
    this.container.addView(this.messageView);
  }

  public static void removeSelf(LoadingView view)
  {
    view.removeFromParent();
  }

  private void removeFromParent()
  {
    // Clears any running animation before detaching; hiding is reset even when there is no parent.
    ViewGroup parent = (ViewGroup)getParent();
    if (parent != null)
    {
      clearAnimation();
      parent.removeView(this);
    }
    this.hiding = false;
  }

  public void hide()
  {
    if (getParent() == null)
      return;
    // A view that is not on screen, for example under a hidden ancestor, is removed at once
    // without animating.
    if (!isShown())
    {
      setVisibility(View.INVISIBLE);
      removeFromParent();
      return;
    }
    this.hiding = true;
    startAnimation(this.hideAnimation);
  }

  @Override
  public void onAnimationEnd()
  {
    super.onAnimationEnd();
    if (this.hiding)
    {
      setVisibility(View.INVISIBLE);
      // post returns false when the task can't be queued, and removal then happens right away.
      if (!post(this.removeRunnable))
        removeFromParent();
    }
  }

  /**
   * Type 2 uses 250 ms plain fades. Otherwise the view scales about its own center: showing goes
   * from 1.5x to 1x with alpha 0.5→1, hiding from 1x to 0.4x with
   * alpha 1→0.5.
   */
  public void setAnimationType(int type)
  {
    if (2 == type)
    {
      this.showAnimation = new AlphaAnimation(0.0F, 1.0F);
      this.hideAnimation = new AlphaAnimation(1.0F, 0.0F);
    }
    else
    {
      this.showAnimation = new ScaleAnimation(1.5F, 1.0F, 1.5F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      this.hideAnimation = new ScaleAnimation(1.0F, 0.4F, 1.0F, 0.4F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      AlphaAnimation fadeIn = new AlphaAnimation(0.5F, 1.0F);
      AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.5F);
      AnimationSet showSet = new AnimationSet(true);
      AnimationSet hideSet = new AnimationSet(true);
      showSet.addAnimation(fadeIn);
      showSet.addAnimation(this.showAnimation);
      hideSet.addAnimation(fadeOut);
      hideSet.addAnimation(this.hideAnimation);
      this.showAnimation = showSet;
      this.hideAnimation = hideSet;
    }
    // Set on the outer sets, the 250 ms applies to their children too.
    this.showAnimation.setDuration(250L);
    this.hideAnimation.setDuration(250L);
  }

  public void setBackgroundDim(boolean dim)
  {
    // The dim color fills the whole overlay behind the card; false makes the overlay transparent.
    setBackgroundColor(dim ? -1879048192 : UiCompat.transparentColor);
  }

  public void setTexts(String title, String message)
  {
    // An empty value hides its line with GONE, so the weighted children share the card's height
    // only among the views shown.
    if (!StringUtils.isEmpty(title))
    {
      this.titleView.setText(title);
      if (!this.titleView.isShown())
        this.titleView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.titleView.setVisibility(View.GONE);
    }
    if (!StringUtils.isEmpty(message))
    {
      this.messageView.setText(message);
      if (!this.messageView.isShown())
        this.messageView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.messageView.setVisibility(View.GONE);
    }
  }

  public void setTouchable(boolean touchable)
  {
    // A clickable overlay consumes the touches that reach it, so views beneath it receive none.
    setClickable(touchable);
  }

  public void show()
  {
    this.hiding = false;
    // Raised above its siblings before it becomes visible, so the animation plays on top.
    bringToFront();
    setVisibility(View.VISIBLE);
    startAnimation(this.showAnimation);
  }

  public void showSpinner()
  {
    this.progressBar.setVisibility(View.VISIBLE);
  }
}
