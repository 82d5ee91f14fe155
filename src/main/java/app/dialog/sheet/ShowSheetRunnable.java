/*
 * Starts the sheet's entry: makes the invisible container visible and slides it from one parent
 * height below up to its final place over 350 ms. ShowAnimationListener clears the animating flag
 * at the end, so input is ignored until the sheet has settled.
 */
package app.dialog.sheet;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ShowSheetRunnable implements Runnable {
    public final BaseSheetDialog sheet;

    public ShowSheetRunnable(BaseSheetDialog dialog2) {
        this.sheet = dialog2;
    }

    @Override
    public void run() {
        Animation enter = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f
        );
        enter.setAnimationListener(new ShowAnimationListener(this));
        enter.setDuration(350);
        BaseSheetDialog.getContainer(sheet).setVisibility(View.VISIBLE);
        BaseSheetDialog.getContainer(sheet).startAnimation(enter);
    }

    public static BaseSheetDialog getSheet(ShowSheetRunnable showSheetRunnable) {
        return showSheetRunnable.sheet;
    }
}
