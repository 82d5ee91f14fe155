/*
 * Sheet dialog whose button click sends the pressed button's index back to the page as a JSON
 * result and then empties the dialog slot of the DialogHandler that owns the task that created it.
 */
package app.jsbridge;

import android.content.Context;
import android.content.DialogInterface;

import app.dialog.sheet.BaseSheetDialog;
import app.ui.JsonBuilder;
import app.ui.component.SimpleWidget;

public class ConfirmDialog extends BaseSheetDialog {
    private final SimpleWidget widget;
    public final ShowDialogTask task;

    public ConfirmDialog(ShowDialogTask task, Context context, SimpleWidget widget) {
        super(context);
        this.task = task;
        this.widget = widget;
    }

    @Override
    public void onButtonClick(DialogInterface dialog, int index) {
        JsonBuilder builder = new JsonBuilder();
        // The result carries only this one key, so a tap on the button at index 1 yields
        // buttonIndex 1.
        builder.putInt("buttonIndex", index);
        this.widget.sendJsonResult(builder.build(), true);
        // The handler is reached through the creating task, because this dialog keeps no direct
        // reference to it.
        DialogHandler.setDialog(ShowDialogTask.getOuter(this.task), null);
    }
}
