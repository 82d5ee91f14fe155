package app.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.util.ColorUtils;

/** Drawables made from configuration values: colours, local picture files, resources. */
public class DrawableFactory {

    /** True when no resource is given (0 or -1). */
    public static boolean isUnset(int resId) {
        return resId == 0 || resId == -1;
    }

    public static Drawable fromColorString(String color) {
        return new ColorDrawable(ColorUtils.parseColor(color));
    }

    public static Drawable solidColor(int color) {
        return new ColorDrawable(color);
    }

    /**
     * A colour drawable standing for resource resId (its size mode and load type do not change a
     * plain colour).
     */
    public static Drawable colorDrawable(int color, int resId, int loadType, int sizeMode) {
        return new ColorDrawable(color);
    }

    /** The picture at a local path ("file://" allowed), or null when it cannot be read. */
    public static Drawable fromPath(String path) {
        if (path == null) {
            return null;
        }
        String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        return bitmap == null ? null : new BitmapDrawable(null, bitmap);
    }

    public static int generateId() {
        return View.generateViewId();
    }
}
