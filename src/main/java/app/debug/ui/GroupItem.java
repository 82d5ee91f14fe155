/*
 * An image configuration holding nested child and extra item styles with expanded and selected
 * flags; its large icon is a placeholder of size 80.
 */
package app.debug.ui;

import android.graphics.drawable.Drawable;

import app.jsbridge.JsonArgs;

import java.util.List;

public class GroupItem extends ImageConfig {
    public List<ItemStyle> children;
    public List<ItemStyle> extras;
    public boolean expanded;
    public boolean selected;
    public String title;

    public GroupItem(JsonArgs jsonArgs) {
        super(jsonArgs);
    }

    public Drawable getLargeIcon() {
        return loadPlaceholder(80);
    }
}
