/*
 * An item style adding normal and selected icon paths to the inherited image configuration; text
 * colours come from the inherited sizeMode and width fields.
 */
package app.debug.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;

import app.graphics.DrawableFactory;
import app.jsbridge.JsonArgs;

public class ItemStyle extends ImageConfig {
    public String iconPath;
    public String selectedIconPath;
    /**
     * A negative value means unset: ItemView then uses a 2 dp label margin and centres a text-only
     * label.
     */
    public int bottomMargin = -1;

    public ItemStyle(JsonArgs attrs) {
        super(attrs);
    }

    public ColorStateList getTextColors() {
        return DrawableFactory.createColorStateList(this.sizeMode, this.width);
    }

    /**
     * Builds a two-state drawable from the normal and selected icon paths.
     */
    public StateListDrawable getBackgroundDrawable() {
        return DrawableFactory.createStateDrawable(this.iconPath, this.selectedIconPath);
    }
}
