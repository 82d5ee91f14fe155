/*
 * Hands out view ids: the platform's generateViewId from API 17 (JELLY_BEAN_MR1) onward, and the
 * view's hashCode below that. baseId is fetched once at class load, and sharedId equals it.
 */
package app.debug.ui;

import android.os.Build;
import android.view.View;

import app.common.image.DrawableFactory;

public class ViewIds {
    public static final int sharedId;
    public static final int baseId;

    static {
        baseId = DrawableFactory.generateId();
        sharedId = baseId;
    }

    public static int generateId(View view) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return view.hashCode();
        } else {
            return View.generateViewId();
        }

    }
}
