/*
 * Describes a page transition by mode, level and duration, where a mode of -1 means unset. merge()
 * builds a new config. When the argument is marked overridden, its values win outright. Otherwise
 * this config's mode and duration are kept and its level is passed through
 * AnimationFactory.resolveType.
 */
package app.webview2;

import app.ui.AnimationFactory;

public class TransitionConfig {
  public int mode;
  public int level;
  public long duration;
  /**
   * Only setOverridden changes it, so configs from the factory methods start as not overridden.
   */
  private boolean overridden;

  public static TransitionConfig create(int mode, int level, long duration) {
    TransitionConfig t = new TransitionConfig();
    t.mode = mode;
    t.level = level;
    t.duration = duration;
    return t;
  }

  public static TransitionConfig createUnset() {
    TransitionConfig t = new TransitionConfig();
    t.resetUnset();
    return t;
  }

  public static TransitionConfig createDefault() {
    TransitionConfig t = new TransitionConfig();
    t.resetDefault();
    return t;
  }

  public TransitionConfig merge(TransitionConfig transition) {
    // A null argument, or one not marked overridden, keeps this config's values.
    boolean override = transition != null && transition.isOverridden();
    int mode = this.mode;
    int easingType = AnimationFactory.resolveType(this.level, -1);
    long duration = this.duration;
    if (override) {
      mode = transition.mode;
      // The overriding level is used as it is, without resolveType.
      easingType = transition.level;
      duration = transition.duration;
    }
    return TransitionConfig.create(mode, easingType, duration);
  }

  public void resetDefault() {
    this.mode = 0;
    this.level = 0;
    this.duration = 300;
  }

  public void setOverridden(boolean overridden) {
    this.overridden = overridden;
  }

  /**
   * Unset is judged by mode alone, so the duration still gets 300.
   */
  public void resetUnset() {
    mode = -1;
    level = -1;
    duration = 300;
  }

  public boolean isOverridden() {
    return overridden;
  }

  public boolean isUnset() {
    return mode == -1;
  }

}
