package photo.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Lets the user choose where a photo comes from: the gallery (onPick(GALLERY)) or the camera
 * (onPick(CAMERA)). The listener then asks for the permissions and opens the chosen source.
 */
public class PhotoPicker {
    public static final int GALLERY = 100;
    public static final int CAMERA = 200;

    public interface OnPickListener {
        void onPick(int source);
    }

    /** title may be null (no title). */
    public static AlertDialog show(Activity activity, final OnPickListener listener, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPick(which == 0 ? CAMERA : GALLERY);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        return builder.show();
    }
}
