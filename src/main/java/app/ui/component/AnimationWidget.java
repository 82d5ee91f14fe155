/*
 * Builds a transition spec from JSON arguments: initAnimator turns an optional animation object's
 * type, subType and duration into a TransitionConfig, or picks an unset or default config when the
 * object is absent. getAnimator builds an AnimationPair from the stored config, and start and
 * reset change that same field, so later calls see whatever config the last of them left.
 */
package app.ui.component;

import app.jsbridge.IntParser;
import app.jsbridge.JsonArgs;
import app.jsbridge.JsonReader;
import app.ui.AnimationFactory;
import app.webview2.AnimationPair;
import app.webview2.AppInfo2;
import app.webview2.TimedView;
import app.webview2.TransitionConfig;

public class AnimationWidget extends JsonArgs {
  public TransitionConfig animator;

  public AnimationWidget() {
    this(null);
  }

  public AnimationWidget(JsonReader json) {
    this(json, null, false);
  }

  public AnimationWidget(JsonReader json, TimedView context, boolean defaultNone) {
    super(json, context);
    initAnimator(defaultNone);
  }

  public AnimationWidget(String json, TimedView context, boolean defaultNone) {
    this(JsonArgs.fromJson(json), context, defaultNone);
  }

  /**
   * Empty arguments always give an unset config. A present animation object wins over defaultNone,
   * which only chooses between unset and default when the object is missing.
   */
  private void initAnimator(boolean defaultNone) {
    if (isEmpty()) {
      animator = TransitionConfig.createUnset();
      return;
    }
    JsonReader animation = getChild("animation");
    if (animation != null) {
      int type = IntParser.parse(animation.getStr("type"), 0);
      int subType = IntParser.parse(animation.getStr("subType"), 0);
      double duration = AppInfo2.parseDuration(animation.getStr("duration"));
      // values up to 10 are taken as seconds, larger ones as milliseconds
      long time = (long) (duration <= 10.0 ? duration * 1000 : duration);
      // The cast truncates, so 0 falls back to 300 ms, and so does anything under 1 ms after
      // scaling: 0.0004 becomes 0.4 and then 0.
      if (0 == time)
        time = 300;
      animator = TransitionConfig.create(type, subType, time);
      animator.setOverridden(true);
    } else if (defaultNone) {
      animator = TransitionConfig.createUnset();
    } else
      animator = TransitionConfig.createDefault();
  }

  public AnimationPair getAnimator() {
    return AnimationFactory.createFromSpec(animator);
  }

  public void start() {
    if (null == animator)
      animator = TransitionConfig.createUnset();
    animator.resetUnset();
  }

  public void reset() {
    animator = TransitionConfig.createDefault();
  }

  public boolean hasNoAnimation() {
    return !optFlag("animation");
  }
}
