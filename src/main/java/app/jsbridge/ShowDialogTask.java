/*
 * Runnable that builds a ConfirmDialog for a DialogHandler and shows it. run stores the new dialog
 * in the handler's slot first, then sets its theme and config through that slot before showing it.
 * Storing it first is what lets the dialog's click callback later clear the same slot through
 * getOuter.
 */
package app.jsbridge;

import app.dialog.sheet.SheetConfig;
import app.dialog.sheet.SheetTheme;
import app.ui.UiCompat;
import app.ui.component.SimpleWidget;

public class ShowDialogTask implements Runnable {
    public final DialogHandler handler;
    private final SimpleWidget widget;
    private final SheetTheme theme;
    private final SheetConfig config;


    public ShowDialogTask(DialogHandler dialogHandler, SheetTheme theme, SheetConfig config, SimpleWidget widget) {
        this.handler = dialogHandler;
        this.theme = theme;
        this.config = config;
        this.widget = widget;
    }

    @Override
    public void run() {
        DialogHandler.setDialog(this.handler, new ConfirmDialog(this, DialogHandler.getContext(this.handler), this.widget));
        DialogHandler.getDialog(this.handler).setTheme(this.theme);
        DialogHandler.getDialog(this.handler).setConfig(this.config);
        // From API level 21 up, create runs before show.
        if (UiCompat.sdkVersion >= 21) {
            DialogHandler.getDialog(this.handler).create();
        }
        DialogHandler.getDialog(this.handler).show();
    }

    public static DialogHandler getOuter(ShowDialogTask task) {
        return task.handler;
    }
}
