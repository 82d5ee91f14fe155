/*
 * Builds, shows and returns an AlertDialog with a message, an optional title, and cancel and
 * confirm buttons. Each button reports to the one listener, with false or true.
 */
package base.common.core.app.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A two-button question dialog; the listener hears which button was pressed (true for the
 * confirm button) and gets the dialog to dismiss.
 */
public class ConfirmDialog {

    public interface OnDialogClickListener {
        void onClick(Dialog dialog, boolean isOk);
    }

    private final Context context;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public Dialog show(String title, String message, String cancelText, String okText,
                       final OnDialogClickListener listener) {
        // Not cancelable, so back and outside taps do nothing and the user can leave only by a
        // button, which the listener then hears about.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(false);
        // A null or empty title adds no title bar at all.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null listener is allowed; the button then just closes the dialog, which
                // AlertDialog does by itself after any button click.
                if (listener != null) {
                    listener.onClick((Dialog) dialog, false);
                }
            }
        });
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick((Dialog) dialog, true);
                }
            }
        });
        // The dialog is shown before it is returned, so the caller gets it already on screen and
        // must pass a context that can host a dialog, such as an Activity.
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
