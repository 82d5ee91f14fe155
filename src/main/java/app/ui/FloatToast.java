/*
 * Shows short messages, either as a platform toast view inserted into a RelativeLayout or, as a
 * fallback, as a system Toast. show finds or creates the in-layout instance, keyed by the layout's
 * hash code in the shared instances table, and returns it without starting it. startShow plays the
 * show animation and schedules hideRunnable after the configured duration. hideRunnable leads to
 * hideAnimated, which marks the toast hiding and plays a fade; the DismissCallback and
 * HideCallback listeners then post a dismissIfHiding check. dismiss detaches the view, cancels the
 * Toast and drops the table entry, so a later show for that layout builds a fresh instance.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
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

public class FloatToast
{
  /**
   * Keyed by Integer.valueOf(parentLayout.hashCode()); holds at most one in-layout toast per key,
   * added in show and removed in dismiss.
   */
  public static Hashtable<Integer, FloatToast> instances = new Hashtable<>();
  /**
   * Computed once at class load; applyGravity uses it as the top or bottom offset, and
   * horizontalMargin as both side margins.
   */
  public static int verticalMargin = AppInfo2.dp2px(80);
  public static int horizontalMargin = AppInfo2.dp2px(18);
  private Toast toast;
  private View view;
  private Integer key;
  public ToastConfig config;
  /**
   * Set by hideAnimated and cleared by startShow; a posted dismissIfHiding check that runs after a
   * new show does nothing.
   */
  private boolean hiding;
  private boolean dismissed;
  /**
   * startShow posts this with a delay of config.duration after removing any earlier post, so
   * reshowing restarts the countdown instead of queuing two hides.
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

  private FloatToast(Toast toast, View view, ToastConfig config, Integer key)
  {
    this.toast = toast;
    this.config = config;
    this.view = view;
    this.key = key;
    initAnimations(view.getContext());
  }

  private FloatToast(ToastConfig config)
  {
    this.config = config;
  }

  /**
   * Used by SystemToast: toast, view, key and both animations stay null, and SystemToast's own
   * startShow needs none of them.
   */
  public FloatToast(ToastConfig config, FloatToast ignored)
  {
    this(config);
  }

  private static final void applyGravity(View view, int gravity)
  {
    RelativeLayout.LayoutParams params = UiCompat.toRelativeParams(UiCompat.WRAP_CONTENT, UiCompat.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    // Gravity 2 pins the view to the top and 1 centers it; any other value pins it to the bottom,
    // and top and bottom both use verticalMargin.
    if (gravity == 2)
    {
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
      params.topMargin = verticalMargin;
    }
    else if (gravity == 1)
    {
      params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    }
    else
    {
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
      params.bottomMargin = verticalMargin;
    }
    params.rightMargin = params.leftMargin = horizontalMargin;
    view.setLayoutParams(params);
  }

  private void initAnimations(Context context)
  {
    this.hideAnimation = new AlphaAnimation(1.0F, 0.0F);
    this.hideAnimation.setDuration(150L);
    AlphaAnimation fadeIn = new AlphaAnimation(0.3F, 1.0F);
    // Starts 120 px below its rest spot and slides up while fading in from 0.3 alpha; the set
    // shares the overshoot interpolator, so the view passes its rest spot and settles back.
    TranslateAnimation rise = new TranslateAnimation(0.0F, 0.0F, 120.0F, 0.0F);
    AnimationSet showSet = new AnimationSet(true);
    showSet.addAnimation(fadeIn);
    showSet.addAnimation(rise);
    showSet.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.overshoot_interpolator));
    this.showAnimation = showSet;
    showSet.setDuration(300L);
  }

  public void dismiss()
  {
    if (isDismissed())
      return;
    this.view.setVisibility(View.INVISIBLE);
    ViewGroup parent = (ViewGroup)this.view.getParent();
    if (parent != null)
    {
      parent.removeView(this.view);
      this.view = null;
    }
    if (this.toast != null)
    {
      this.toast.cancel();
      this.toast = null;
    }
    // Dropping the entry lets the next show for this layout create a new instance instead of
    // reusing this dismissed one.
    instances.remove(this.key);
    setDismissed(true);
  }

  public static void hideIfPendingStatic(FloatToast toast)
  {
    toast.dismissIfHiding();
  }

  public static void startHide(FloatToast toast)
  {
    toast.hideAnimated();
  }

  public static final void showText(String text)
  {
    ToastConfig config = new ToastConfig(true);
    config.text = text;
    new SystemToast(AppDelegate.getInstance().getContext(), config).startShow();
  }

  public static FloatToast show(RelativeLayout parentLayout, ToastConfig config)
  {
    Context context = parentLayout.getContext();
    Integer key = Integer.valueOf(parentLayout.hashCode());
    FloatToast existing = instances.get(key);
    // replaceExisting skips the in-layout path: any existing instance is dismissed, and an
    // unstarted SystemToast is returned.
    if (config.replaceExisting)
    {
      if (existing != null)
        existing.dismiss();
      return new SystemToast(context, config);
    }
    // Cancels any system toast still showing before the in-layout one is reused or created.
    SystemToast.hideIfPending();
    if (existing != null)
    {
      // Reuse updates duration, gravity and text but does not restart the toast; the caller's
      // startShow reschedules the hide.
      existing.setDuration2(config.duration);
      existing.setGravity(config.gravity);
      existing.setText(config.text);
      return existing;
    }
    Toast platformToast = Toast.makeText(context, config.text, Toast.LENGTH_SHORT);
    platformToast.setText(config.text);
    View toastView = platformToast.getView();
    if (toastView != null)
    {
      applyGravity(toastView, config.gravity);
      parentLayout.addView(toastView);
    }
    else
      return new SystemToast(context, config);
    FloatToast created = new FloatToast(platformToast, toastView, config, key);
    instances.put(key, created);
    return created;
  }

  public final void setDuration2(int duration)
  {
    this.config.duration = duration;
  }

  public boolean isDismissed()
  {
    return this.dismissed;
  }

  public final void setGravity(int gravity)
  {
    // Skips re-layout when the gravity is unchanged; otherwise fresh layout params replace the old
    // ones.
    if (this.config.gravity == gravity)
      return;
    this.config.gravity = gravity;
    applyGravity(this.view, gravity);
  }

  private void dismissIfHiding()
  {
    if (this.hiding)
      dismiss();
  }

  public final void setText(String text)
  {
    if (this.toast != null)
      this.toast.setText(text);
  }

  public void startShow()
  {
    // A duration of zero or less falls back to 2000 ms, so a config left at its default 0 hides
    // after two seconds.
    if (this.config.duration <= 0)
      this.config.duration = 2000;
    this.hiding = false;
    // At the end of the show animation the toast is dismissed only if a hide began in the
    // meantime.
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
    // When the view is not on screen, the fade is skipped and the dismiss check is posted
    // directly.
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
    // DismissCallback posts the final dismiss once the 150 ms fade ends.
    this.hideAnimation.setAnimationListener(new DismissCallback(this));
    this.view.startAnimation(this.hideAnimation);
  }

  private void setDismissed(boolean dismissed)
  {
    this.dismissed = dismissed;
  }

  public static class SystemToast extends FloatToast
  {
    /**
     * setCurrent cancels the Toast held here before storing the new one.
     */
    private static Toast current;
    public Context context;

    public SystemToast(Context context, ToastConfig config)
    {
      super(config, null);
      this.context = context;
    }

    public static void hideIfPending()
    {
      Toast toast = current;
      if (toast != null)
        toast.cancel();
      current = null;
    }

    public static void setCurrent(Toast toast)
    {
      hideIfPending();
      current = toast;
    }

    @Override
    public void startShow()
    {
      FloatToast.ToastConfig toastConfig = this.config;
      // Durations above 2000 ms pick LENGTH_LONG and all others LENGTH_SHORT: 3000 gives long,
      // while 2000 or a default 0 gives short.
      int m = toastConfig.duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
      Toast systemToast = Toast.makeText(this.context, toastConfig.text, m);
      systemToast.setText(this.config.text);
      // The default is BOTTOM at 80 dp. Gravity 2 uses TOP at 60 dp, and 1 uses CENTER moved
      // 10 dp up.
      m = Gravity.BOTTOM;
      int yOffset = AppInfo2.dp2px(80);
      int position = this.config.gravity;
      if (position == 2)
      {
        m = Gravity.TOP;
        yOffset = AppInfo2.dp2px(60);
      }
      else if (position == 1)
      {
        m = Gravity.CENTER;
        yOffset = -AppInfo2.dp2px(10);
      }
      systemToast.setGravity(m, 0, yOffset);
      setCurrent(systemToast);
      systemToast.show();
    }
  }

  public static class ToastConfig
  {
    /**
     * In milliseconds; FloatToast.startShow turns zero or less into 2000, but SystemToast only
     * compares the value against 2000.
     */
    public int duration;
    public int gravity;
    public final boolean replaceExisting;
    public String text;

    public ToastConfig(boolean replaceExisting)
    {
      this.replaceExisting = replaceExisting;
    }
  }
}
