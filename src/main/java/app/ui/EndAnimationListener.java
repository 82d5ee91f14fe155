/*
 * Lets subclasses implement only onFinished, which runs when the animation ends; the start and
 * repeat callbacks are final and do nothing.
 */
package app.ui;

import android.view.animation.Animation;

public abstract class EndAnimationListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        onFinished();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    public abstract void onFinished();
}
