package app.base.graphics;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.webview2.AppInfo2;

/** Sets a page's background from its config value: a colour, or the path of a picture. */
public final class BackgroundHelper {
    private BackgroundHelper() {
    }

    public static void apply(View view, String background) {
        if (view == null || background == null || background.length() == 0) return;
        if (AppInfo2.isColor(background)) {
            view.setBackgroundColor(AppInfo2.parseColor(background));
            return;
        }
        String path = background.startsWith("file://") ? background.substring(7) : background;
        Drawable drawable = app.common.image.DrawableFactory.fromPath(path);
        if (drawable != null) view.setBackground(drawable);
    }
}
