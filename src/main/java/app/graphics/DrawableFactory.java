package app.graphics;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/** Drawables and colour lists for the runtime's bars: normal and selected states. */
public final class DrawableFactory {
    private DrawableFactory() {
    }

    /** The picture at a local path or a colour value, or null. */
    public static Drawable loadDrawable(String path) {
        if (path == null || path.length() == 0) return null;
        if (app.webview2.AppInfo2.isColor(path)) {
            return app.common.image.DrawableFactory.fromColorString(path);
        }
        return app.common.image.DrawableFactory.fromPath(path);
    }

    /** Text colours: selected in the selected state, normal otherwise. */
    public static ColorStateList createColorStateList(int normal, int selected) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}},
                new int[]{selected, selected, normal});
    }

    /** Icon that shows the selected picture when selected or pressed, the normal one otherwise. */
    public static StateListDrawable createStateDrawable(String icon, String selectedIcon) {
        StateListDrawable states = new StateListDrawable();
        Drawable selected = loadDrawable(selectedIcon);
        Drawable normal = loadDrawable(icon);
        if (selected != null) {
            states.addState(new int[]{android.R.attr.state_selected}, selected);
            states.addState(new int[]{android.R.attr.state_pressed}, selected);
        }
        if (normal != null) {
            states.addState(new int[]{}, normal);
        }
        return states;
    }
}
