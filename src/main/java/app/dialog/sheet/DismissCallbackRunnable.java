/*
 * Delivers the chosen index to the sheet's onButtonClick, passing the sheet itself as the
 * DialogInterface; it is posted after the window has been dismissed.
 */
package app.dialog.sheet;

public class DismissCallbackRunnable implements Runnable {
    private final int index;
    public final DismissAnimationListener listener;

    public DismissCallbackRunnable(DismissAnimationListener listener, int i) {
        this.listener = listener;
        this.index = i;
    }

    @Override
    public void run() {
         DismissAnimationListener.getSheet(listener).onButtonClick(DismissAnimationListener.getSheet(listener), index);
    }
}
