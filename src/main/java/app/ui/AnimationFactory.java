/*
 * Builds Android view animations in two ways. The slide helpers each make one TranslateAnimation
 * measured in the view's own size, start it on the given view when one is passed, and return it.
 * createFromSpec reads a TransitionConfig, uses its mode to pick a builder and its level to pick a
 * direction, and returns an AnimationPair of an enter and an exit animation that move by fractions
 * of the parent's size. Levels 0 to 3 are base directions, and 999 to 1002 are the extended ones
 * that resolveType produces by adding 999 when no preferred type is given. Any builder result of
 * null is replaced by a pair of scale animations that leave the view unchanged.
 */
package app.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import app.webview2.AnimationPair;
import app.webview2.TransitionConfig;

/**
 * There are no fields, and every call builds new animation objects with new, so a returned
 * animation is never shared between callers.
 */
public final class AnimationFactory {

    /**
     * Shifts a base level into the extended range the builders switch on: 0 becomes 999, 1 becomes
     * 1000, 2 becomes 1001 and 3 becomes 1002. A value such as 4 gives 1003, which no builder
     * handles.
     */
    private static int toExtendedType(int type) {
        return type + 999;
    }

    /**
     * A preferredType of -1 means none was chosen, so the default is moved into the extended
     * range. Any other value, base or extended, is returned unchanged. Example: resolveType(0, -1)
     * gives 999, while resolveType(0, 2) gives 2.
     */
    public static int resolveType(int defaultType, int preferredType) {
        return -1 == preferredType ? toExtendedType(defaultType) : preferredType;
    }

    /**
     * Slides the view down by its own height over 300 ms, with Y going from 0 to 1 and X fixed.
     * The animation is built and returned even when v is null. It is only started when a view is
     * given, so a caller can attach it later.
     */
    public static TranslateAnimation slideOutDown(View v) {
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(300);

        if (null != v) {
            v.startAnimation(translateAnimation);
        }

        return translateAnimation;
    }

    /**
     * Pipeline behind createFromSpec: pick the builder for type, let it choose vectors for
     * animType, use the fallback when it gives null, then call prepare and set the duration on the
     * pair.
     */
    private static AnimationPair createAnimation(int type, int animType, long duration) {
        // A zero or negative duration counts as unset and becomes 300 ms. For example, -5 gives
        // 300, while 450 stays 450.
        if (duration <= 0) {
            duration = 300;
        }

        AnimationPair animation = null;

        // A type outside 0 to 9 matches no case and leaves animation null, which reaches the
        // fallback below. Types 3 and 5 to 9 route to builders that return null for every level,
        // so they reach it too.
        switch (type) {
            case 0:
                animation = createSlide(animType);
                break;
            case 1:
                animation = createScaleSlide(animType);
                break;
            case 2:
                animation = createFade(animType);
                break;
            case 3:
                animation = createMode3(animType);
                break;
            case 4:
                animation = createZoomSlide(animType);
                break;
            case 5:
                animation = createMode5(animType);
                break;
            case 6:
                animation = createMode6(animType);
                break;
            case 7:
                animation = createMode7(animType);
                break;
            case 8:
                animation = createMode8(animType);
                break;
            case 9:
                animation = createMode9(animType);
                break;
        }

        // Fallback for an unknown type, or for a level the chosen builder does not handle. Both
        // halves are scale animations from 1 to 1, so the views stay in place at full size.
        if (null == animation) {
            ScaleAnimation enter = new ScaleAnimation(1f, 1f, 1f, 1f);
            ScaleAnimation exit = new ScaleAnimation(1f, 1f, 1f, 1f);

            animation = new AnimationPair(enter, exit);
            // The fallback always runs 200 ms and replaces the caller's duration, even a positive
            // one such as 500.
            duration = 200;
        }

        animation.prepare();

        // The duration is applied after prepare and on the pair as a whole. The value passed is
        // the caller's own, the 300 ms default, or the 200 ms fallback.
        animation.setDuration(duration);

        return animation;
    }

    /**
     * Maps the config's mode to the builder type and its level to the direction, and passes its
     * duration through. A null spec throws NullPointerException on the first field read. Example:
     * mode 0, level 1000 and duration 0 give the createSlide pair for 1000 at 300 ms.
     */
    public static AnimationPair createFromSpec(TransitionConfig spec) {
        return createAnimation(spec.mode, spec.level, spec.duration);
    }

    /**
     * Slides the view up into place from one view height below, with Y going from 1 to 0, over 300
     * ms. It is returned whether or not v is null and started only when v is set.
     */
    public static TranslateAnimation slideInUp(View v) {
        // Set the animation enter direction
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);

        if (null != v) {
            v.startAnimation(translateAnimation);
        }

        return translateAnimation;
    }

    /**
     * Slides both halves straight across, in fractions of the parent size. Level 0 enters from the
     * right (X 1 to 0) and exits left (X 0 to -1). Level 1 enters from the left and exits right.
     * Level 2 enters from above (Y -1 to 0) and exits down, and level 3 enters from below and
     * exits up. Each extended level reuses one base level's vectors: 999 matches 1, 1000 matches
     * 0, 1001 matches 3 and 1002 matches 2. Any other level returns null.
     */
    private static AnimationPair createSlide(int type) {
        AnimationPair animation = null;

        switch (type) {
            case 0: {
                TranslateAnimation enter = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                TranslateAnimation exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                animation = new AnimationPair(enter, exit);
                break;
            }
            case 1: {
                TranslateAnimation enter = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                TranslateAnimation exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                animation = new AnimationPair(enter, exit);
                break;
            }
            case 2: {
                TranslateAnimation enter = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                TranslateAnimation exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);

                animation = new AnimationPair(enter, exit);
                break;
            }
            case 3: {
                TranslateAnimation enter = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                TranslateAnimation exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);

                animation = new AnimationPair(enter, exit);
                break;
            }
            // resolveType turns a default of 0 into 999, so a default of 0 produces the level 1
            // motion here: enter from the left, exit to the right.
            case 999: {
                TranslateAnimation enter = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                TranslateAnimation exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                animation = new AnimationPair(enter, exit);
                break;
            }
            case 1000: {
                TranslateAnimation enter = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                TranslateAnimation exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                animation = new AnimationPair(enter, exit);
                break;
            }
            case 1001: {
                TranslateAnimation enter = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                TranslateAnimation exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);

                animation = new AnimationPair(enter, exit);
                break;
            }
            case 1002: {
                TranslateAnimation enter = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                TranslateAnimation exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);

                animation = new AnimationPair(enter, exit);
                break;
            }
        }

        return animation;
    }

    /**
     * Slides the view up out of place by its own height, with Y going from 0 to -1, over 300 ms.
     * Like the other slide helpers, it is returned even when v is null and is only started when v
     * is given.
     */
    public static TranslateAnimation slideOutUp(View v) {
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        translateAnimation.setDuration(300);

        if (null != v) {
            v.startAnimation(translateAnimation);
        }

        return translateAnimation;
    }

    /**
     * At base levels 0 to 3, the entering view slides in from the same edges as in createSlide,
     * and the exiting view gets a 1-to-1 scale that leaves it still. The extended levels swap the
     * roles. The entering view holds still and the exiting view slides off: 999 to the right, 1000
     * to the left, 1001 up and 1002 down. flip is then called on the pair, only for these four
     * levels. Other levels return null.
     */
    private static AnimationPair createScaleSlide(int type) {
        AnimationPair animation = null;

        switch (type) {
            case 0: {
                TranslateAnimation enter = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                // A scale from 1 to 1 on both axes gives the exit half an animation that leaves
                // the view exactly where and as large as it is.
                ScaleAnimation exit = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);

                animation = new AnimationPair(enter, exit);
                break;
            }
            case 1: {
                TranslateAnimation enter = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                ScaleAnimation exit = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);

                animation = new AnimationPair(enter, exit);
                break;
            }
            case 2: {
                TranslateAnimation enter = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                ScaleAnimation exit = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);

                animation = new AnimationPair(enter, exit);
                break;
            }
            case 3: {
                TranslateAnimation enter = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                ScaleAnimation exit = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);

                animation = new AnimationPair(enter, exit);
                break;
            }
            case 999: {
                ScaleAnimation enter = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);

                TranslateAnimation exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                animation = new AnimationPair(enter, exit);
                animation.flip();
                break;
            }
            case 1000: {
                ScaleAnimation enter = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);

                TranslateAnimation exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

                animation = new AnimationPair(enter, exit);
                animation.flip();
                break;
            }
            case 1001: {
                ScaleAnimation enter = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);

                TranslateAnimation exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);

                animation = new AnimationPair(enter, exit);
                animation.flip();
                break;
            }
            case 1002: {
                ScaleAnimation enter = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);

                TranslateAnimation exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);

                animation = new AnimationPair(enter, exit);
                animation.flip();
                break;
            }
        }

        return animation;
    }

    /**
     * Slides the view down into place from one view height above, with Y going from -1 to 0, over
     * 300 ms. It is started on v only when v is non-null.
     */
    public static TranslateAnimation slideInDown(View v) {
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);

        if (null != v) {
            v.startAnimation(translateAnimation);
        }

        return translateAnimation;
    }

    /**
     * Every handled level gives the same fade: enter goes from 0.2 to full alpha, and exit goes
     * from full alpha to 0. The base and extended groups build identical pairs in separate
     * branches. Levels outside these eight return null and so get the fallback in createAnimation.
     */
    private static AnimationPair createFade(int type) {
        AnimationPair animation = null;

        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Entering starts at 0.2 rather than 0, so the incoming view is faintly visible
                // from the first frame.
                AlphaAnimation enter = new AlphaAnimation(0.2f, 1.0f);
                AlphaAnimation exit = new AlphaAnimation(1.0f, 0.0f);

                animation = new AnimationPair(enter, exit);
                break;
            case 999:
            case 1000:
            case 1001:
            case 1002:
                AlphaAnimation enter2 = new AlphaAnimation(0.2f, 1.0f);
                AlphaAnimation exit2 = new AlphaAnimation(1.0f, 0.0f);

                animation = new AnimationPair(enter2, exit2);
                break;
        }

        return animation;
    }

    /**
     * Returns null for every level, so mode 3 always ends in the fallback pair at 200 ms.
     */
    private static AnimationPair createMode3(int type) {
        return null;
    }

    /**
     * The entering view always holds still under a 1-to-1 scale, and only the exit slides, by one
     * parent width or height. Level 0 goes left (X 0 to -1), 1 goes right, 2 goes down (Y 0 to 1)
     * and 3 goes up. 999 goes right, 1000 left, 1001 up and 1002 down. Unlike createScaleSlide,
     * flip is called for base and extended levels alike.
     */
    private static AnimationPair createZoomSlide(int type) {
        AnimationPair animation = null;

        ScaleAnimation enter = null;
        TranslateAnimation exit = null;

        switch (type) {
            case 0: {
                enter = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);
                exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, -1,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
                break;
            }
            case 1: {
                enter = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);
                exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
                break;
            }
            case 2: {
                enter = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);
                exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1);
                break;
            }
            case 3: {
                enter = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);
                exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, -1);
                break;
            }
            case 999: {
                enter = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);
                // The Y end value -0.0f is the same as 0 for the motion, so this is a purely
                // horizontal exit to the right, the same as level 1.
                exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, -0.0f);
                break;
            }
            case 1000: {
                enter = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);
                exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, -1,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
                break;
            }
            case 1001: {
                enter = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);
                exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, -1);
                break;
            }
            case 1002: {
                enter = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);
                exit = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1);
                break;
            }
        }

        // Both stay null only when the level matched no case. Null is then returned, and
        // createAnimation falls back.
        if (null != enter && null != exit) {
            animation = new AnimationPair(enter, exit);
            animation.flip();
        }

        return animation;
    }

    /**
     * Modes 5 to 9 all return null for every level, so createAnimation gives them the fallback
     * pair at 200 ms.
     */
    private static AnimationPair createMode5(int type) {
        return null;
    }

    private static AnimationPair createMode6(int type) {
        return null;
    }

    private static AnimationPair createMode7(int type) {
        return null;
    }

    private static AnimationPair createMode8(int type) {
        return null;
    }

    private static AnimationPair createMode9(int type) {
        return null;
    }
}
