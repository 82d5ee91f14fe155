/*
 * A variant of the sheet row for the standalone cancel button, whose normal and pressed
 * backgrounds round all four corners.
 */
package app.dialog.sheet;

import android.content.Context;

public class CancelItemView extends BaseItemView {
    public CancelItemView(Context context) {
        super(context);
    }

    @Override
    public void updateBackground(int normalColor, int pressedColor) {
        applyBackground(SheetStyles.createStateDrawable(allCorners, normalColor, pressedColor));
    }
}
