/*
 * A row for one sheet button that remembers its position in the list and picks its corners and
 * label colours from flags fixed at construction.
 */
package app.dialog.sheet;

import android.content.Context;

public class SheetItemView extends BaseItemView {
    private final int cornerType;
    private boolean destructive = false;
    private int index;

    public SheetItemView(Context context, int cornerType, boolean destructive) {
        super(context);
        this.cornerType = cornerType;
        this.destructive = destructive;
    }

    /**
     * Code 0 rounds the top corners, 2 the bottom corners and any other value none, matching the
     * codes buildItems computes.
     */
    @Override
    public void updateBackground(int normalColor, int pressedColor) {
        float[] r = noCorners;
        if (cornerType == 0) {
            r = topCorners;
        } else if (cornerType == 2) {
            r = bottomCorners;
        }
        applyBackground(SheetStyles.createStateDrawable(r, normalColor, pressedColor));
    }

    @Override
    public void updateLabelColors(int normal, int pressed) {
        // Destructive rows use red for both normal and pressed text, ignoring the theme colours
        // passed in.
        if (!destructive) {
            super.updateLabelColors(normal, pressed);
            return;
        }
        int red = 0xFFFF0000;
        setLabelColorStates(SheetStyles.createTextColor(red, red));
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int i) {
        index = i;
    }
}
