package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.webview2.AppDelegate;
import app.webview2.AppInfo2;
import app.util.AsyncUtil;

import java.util.Hashtable;

/**
 * In-layout toast: the platform toast's view is added to a RelativeLayout and animated there.
 * There is at most one per layout, keyed by the layout's hashCode in instances.
 */
public class FloatToast
{
  /**
   * Entries are removed only by dismiss().
   */
  public static Hashtable<Integer, FloatToast> instances = new Hashtable<>();
  /**
   * Margins are computed once, when the class loads.
   */
  public static int verticalMargin = AppInfo2.dp2px(80);
  public static int horizontalMargin = AppInfo2.dp2px(18);
  private Toast toast;
  private View view;
  private Integer key;
  public ToastConfig config;
  private boolean hiding;
  private boolean dismissed;
  /**
   * startShow posts this after config.duration ms to begin the fade-out.
   */
  private Runnable hideRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      FloatToast.startHide(FloatToast.this);
    }
  };
  private Animation showAnimation;
  private Animation hideAnimation;

  private FloatToast(Toast paramToast, View paramView, ToastConfig paramToastConfig, Integer paramInteger)
  {
    this.toast = paramToast;
    this.config = paramToastConfig;
    this.view = paramView;
    this.key = paramInteger;
    initAnimations(paramView.getContext());
  }

  private FloatToast(ToastConfig paramToastConfig)
  {
    this.config = paramToastConfig;
  }

  /**
   * Used by SystemToast; no toast, view or animations are set.
   */
  public FloatToast(ToastConfig paramToastConfig, FloatToast paramFloatToast)
  {
    this(paramToastConfig);
  }

  /**
   * Always centered horizontally with side margins. Gravity 2 pins to the top, 1 centers, and
   * anything else pins to the bottom. The view's parent must be a RelativeLayout.
   */
  private static final void applyGravity(View paramView, int paramInt)
  {
    int m = UiCompat.WRAP_CONTENT;
    RelativeLayout.LayoutParams localLayoutParams = UiCompat.toRelativeParams(m, m);
    // Rules 14, 10, 13 and 12 are CENTER_HORIZONTAL, ALIGN_PARENT_TOP, CENTER_IN_PARENT and
    // ALIGN_PARENT_BOTTOM; -1 is TRUE.
    localLayoutParams.addRule(14, -1);
    if (paramInt == 2)
    {
      localLayoutParams.addRule(10, -1);
      localLayoutParams.topMargin = verticalMargin;
    }
    else if (paramInt == 1)
    {
      localLayoutParams.addRule(13, -1);
    }
    else
    {
      localLayoutParams.addRule(12, -1);
      localLayoutParams.bottomMargin = verticalMargin;
    }
    localLayoutParams.rightMargin = localLayoutParams.leftMargin = horizontalMargin;
    paramView.setLayoutParams(localLayoutParams);
  }

  /**
   * Show is a 300 ms rise from 120 px below with alpha 0.3→1 and overshoot; the set shares its
   * interpolator and duration with both parts. Hide is a 150 ms fade.
   */
  private void initAnimations(Context paramContext)
  {
    this.hideAnimation = new AlphaAnimation(1.0F, 0.0F);
    this.hideAnimation.setDuration(150L);
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.3F, 1.0F);
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, 120.0F, 0.0F);
    AnimationSet localAnimationSet = new AnimationSet(true);
    localAnimationSet.addAnimation(localAlphaAnimation);
    localAnimationSet.addAnimation(localTranslateAnimation);
    localAnimationSet.setInterpolator(AnimationUtils.loadInterpolator(paramContext, android.R.anim.overshoot_interpolator));
    this.showAnimation = localAnimationSet;
    localAnimationSet.setDuration(300L);
  }

  /**
   * Repeat calls do nothing. Removing the key lets the next show() for this layout create a fresh
   * toast.
   */
  public void dismiss()
  {
    if (isDismissed())
      return;
    this.view.setVisibility(4);
    ViewGroup localViewGroup = (ViewGroup)this.view.getParent();
    if (localViewGroup != null)
    {
      localViewGroup.removeView(this.view);
      this.view = null;
    }
    if (this.toast != null)
    {
      this.toast.cancel();
      this.toast = null;
    }
    instances.remove(this.key);
    setDismissed(true);
  }

  /**
   * Runs at the end of both animations, but dismisses only once a hide has begun.
   */
  public static void hideIfPendingStatic(FloatToast paramHideToast)
  {
    paramHideToast.dismissIfHiding();
  }

  public static void startHide(FloatToast paramFloatToast)
  {
    paramFloatToast.hideAnimated();
  }

  public static final void showText(String paramString)
  {
    ToastConfig localToastConfig = new ToastConfig(true);
    localToastConfig.text = paramString;
    new SystemToast(AppDelegate.getInstance().getContext(), localToastConfig).startShow();
  }

  /**
   * With replaceExisting, this layout's overlay is dropped and an unshown SystemToast is returned.
   * Otherwise any system toast is cancelled and an existing overlay is reused with the new
   * settings. The caller must call startShow().
   */
  public static FloatToast show(RelativeLayout paramRelativeLayout, ToastConfig paramToastConfig)
  {
    Context localContext = paramRelativeLayout.getContext();
    Integer localInteger = Integer.valueOf(paramRelativeLayout.hashCode());
    FloatToast localFloatToast = instances.get(localInteger);
    if (paramToastConfig.replaceExisting)
    {
      if (localFloatToast != null)
        localFloatToast.dismiss();
      return new SystemToast(localContext, paramToastConfig);
    }
    SystemToast.hideIfPending();
    if (localFloatToast != null)
    {
      localFloatToast.setDuration2(paramToastConfig.duration);
      localFloatToast.setGravity(paramToastConfig.gravity);
      localFloatToast.setText(paramToastConfig.text);
      return localFloatToast;
    }
    // Only the toast's view is used; it is attached to the layout rather than shown as a system
    // toast.
    Toast localToast = Toast.makeText(localContext, paramToastConfig.text, 0);
    localToast.setText(paramToastConfig.text);
    View localView = localToast.getView();
    if (localView != null)
    {
      applyGravity(localView, paramToastConfig.gravity);
      paramRelativeLayout.addView(localView);
    }
    else
      return new SystemToast(localContext, paramToastConfig);
    FloatToast localCreated = new FloatToast(localToast, localView, paramToastConfig, localInteger);
    instances.put(localInteger, localCreated);
    return localCreated;
  }

  /**
   * Takes effect on the next startShow().
   */
  public final void setDuration2(int paramInt)
  {
    this.config.duration = paramInt;
  }

  public boolean isDismissed()
  {
    return this.dismissed;
  }

  public final void setGravity(int paramInt)
  {
    if (this.config.gravity == paramInt)
      return;
    this.config.gravity = paramInt;
    applyGravity(this.view, paramInt);
  }

  private void dismissIfHiding()
  {
    if (this.hiding)
      dismiss();
  }

  public final void setText(String paramString)
  {
    if (this.toast != null)
      this.toast.setText(paramString);
  }

  /**
   * Non-positive durations become 2000 ms. Calling again restarts the hide countdown.
   */
  public void startShow()
  {
    if (this.config.duration <= 0)
      this.config.duration = 2000;
    this.hiding = false;
    // When the show animation ends, this dismisses only if a hide already started.
    this.showAnimation.setAnimationListener(new HideCallback(this));
    AsyncUtil.remove(this.hideRunnable);
    AsyncUtil.postDelayed(this.hideRunnable, this.config.duration);
    this.view.startAnimation(this.showAnimation);
  }

  private void hideAnimated()
  {
    if (isDismissed())
      return;
    // hiding is cleared only by startShow, so any later animation end until then dismisses.
    this.hiding = true;
    // A view that isn't shown would not run the fade, so dismissal is posted directly.
    if (!this.view.isShown())
    {
      AsyncUtil.post(new Runnable()
      {
        @Override
        public void run()
        {
          FloatToast.hideIfPendingStatic(FloatToast.this);
        }
      });
      return;
    }
    this.hideAnimation.setAnimationListener(new DismissCallback(this));
    this.view.startAnimation(this.hideAnimation);
  }

  private void setDismissed(boolean paramBoolean)
  {
    this.dismissed = paramBoolean;
  }

  /**
   * Plain platform toast; the static current keeps only one on screen at a time.
   */
  public static class SystemToast extends FloatToast
  {
    private static Toast current;
    public Context context;

    public SystemToast(Context paramContext, ToastConfig paramToastConfig)
    {
      super(paramToastConfig, null);
      this.context = paramContext;
    }

    public static void hideIfPending()
    {
      Toast localToast = current;
      if (localToast != null)
        localToast.cancel();
      current = null;
    }

    public static void setCurrent(Toast paramToast)
    {
      hideIfPending();
      current = paramToast;
    }

    @Override
    public void startShow()
    {
      FloatToast.ToastConfig localToastConfig = this.config;
      // Durations over 2000 ms use LENGTH_LONG; others use LENGTH_SHORT.
      int m = localToastConfig.duration > 2000 ? 1 : 0;
      Toast localToast = Toast.makeText(this.context, localToastConfig.text, m);
      localToast.setText(this.config.text);
      // The default is 80 (bottom) at 80 dp. Gravity 2 uses 48 (top) at 60 dp, and 1 uses 17
      // (center) moved 10 dp up.
      m = 80;
      int n = AppInfo2.dp2px(80);
      int i1 = this.config.gravity;
      if (i1 == 2)
      {
        m = 48;
        n = AppInfo2.dp2px(60);
      }
      else if (i1 == 1)
      {
        m = 17;
        n = -AppInfo2.dp2px(10);
      }
      localToast.setGravity(m, 0, n);
      // Cancels the previous system toast before this one shows.
      setCurrent(localToast);
      localToast.show();
    }
  }

  /**
   * duration is in ms; gravity 1 centers, 2 places at the top, and other values at the bottom.
   * replaceExisting routes show() to a system toast.
   */
  public static class ToastConfig
  {
    public int duration;
    public int gravity;
    public final boolean replaceExisting;
    public String text;

    public ToastConfig(boolean paramBoolean)
    {
      this.replaceExisting = paramBoolean;
    }
  }
}
