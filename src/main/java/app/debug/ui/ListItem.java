/*
 * A list configuration built from a page config, holding item styles, window transitions,
 * visibility, size limits and the text colours and font size shared by its items.
 */
package app.debug.ui;

import android.graphics.drawable.Drawable;

import app.ui.component.WindowTransition;

import java.util.List;

public class ListItem extends ImageConfig {
    public boolean enabled;
    public int minHeight;
    public int minWidth;
    public List<ItemStyle> items;
    public List<WindowTransition> styles;
    public boolean visible;
    public int textColor;
    public int selectedTextColor;
    public int fontSize;

    public ListItem(PageConfig pageConfig) {
        super(pageConfig);
    }

    /**
     * Placeholder image at size 48, smaller than the 80 used by group items.
     */
    public Drawable getSmallIcon() {
        return loadPlaceholder(48);
    }
}
