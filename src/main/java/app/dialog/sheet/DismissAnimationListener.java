/*
 * Finishes the sheet's exit once onFinished fires for the slide-out. It closes the window through
 * Dialog.dismiss, clears the animating flag, then posts the button callback so onButtonClick runs
 * after the window is gone, with the already shifted index.
 */
package app.dialog.sheet;

import app.ui.EndAnimationListener;
import app.util.AsyncUtil;

public class DismissAnimationListener extends EndAnimationListener {
    public final BaseSheetDialog sheet;
    private final int index;

    public DismissAnimationListener(BaseSheetDialog sheetDialog, int i) {

        this.sheet = sheetDialog;
        this.index = i;

    }

    public static BaseSheetDialog getSheet(DismissAnimationListener listener) {
        return listener.sheet;
    }

    @Override
    public void onFinished() {
        BaseSheetDialog.superDismiss(sheet);
        BaseSheetDialog.setAnimating(sheet,false);

        AsyncUtil.post(new DismissCallbackRunnable(this,index));
    }
}
