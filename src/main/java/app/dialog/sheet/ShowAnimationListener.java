/*
 * Clears the sheet's animating flag when the slide-in ends, which lets taps, the back key and
 * dismissals take effect.
 */
package app.dialog.sheet;

import app.ui.EndAnimationListener;

public class ShowAnimationListener extends EndAnimationListener {


    public final ShowSheetRunnable runnable;

    public ShowAnimationListener(ShowSheetRunnable runnable) {

        this.runnable = runnable;
    }

    @Override
    public void onFinished() {
        BaseSheetDialog.setAnimating(ShowSheetRunnable.getSheet(runnable), false);
    }
}
