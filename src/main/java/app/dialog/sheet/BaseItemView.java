/*
 * Builds one tappable row of a bottom sheet: a FrameLayout holding a centred, multi-line label
 * with fixed margins. Backgrounds come from SheetStyles using one of the shared four-value corner
 * arrays. The label takes either a single colour or a normal/pressed ColorStateList. Subclasses
 * override updateBackground to choose which corners are rounded.
 */
package app.dialog.sheet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.image.ImageLoader2;
import app.ui.UiCompat;
import app.webview2.AppInfo2;

public class BaseItemView extends FrameLayout {
    /**
     * Each corner array holds one radius per corner in PaintDrawable order: top-left, top-right,
     * bottom-right, bottom-left. SheetStyles doubles each value into an x/y pair.
     */
    public static final float radius = SheetTheme.cornerRadius;
    public static final float[] topCorners    = new float[]{ radius, radius, 0f, 0f };
    public static final float[] bottomCorners = new float[]{ 0f, 0f, radius, radius };
    public static final float[] noCorners     = new float[]{ 0f, 0f, 0f, 0f };
    public static final float[] allCorners    = new float[]{ radius, radius, radius, radius };

    private TextView label;

    public BaseItemView(Context context) {
        super(context);
        // Being clickable gives the row the pressed state that its StateListDrawable background
        // and ColorStateList label react to.
        setClickable(true);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // This is 16dp and not scaled by the user's font size.
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        label.setSingleLine(false);
        // Short labels stay at least 34dp tall; longer text wraps and makes the row taller.
        label.setMinimumHeight(AppInfo2.dp(34));
        LayoutParams lp = UiCompat.createFrameParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        int horizontalMargin = AppInfo2.dp(15);
        int verticalMargin = AppInfo2.dp(5);
        lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        label.setLayoutParams(lp);
        addView(label);
    }

    public void updateBackground(int normalColor, int pressedColor) {

        // The base row rounds its two top corners. CancelItemView and SheetItemView override this
        // to use other corners.
        applyBackground(SheetStyles.createStateDrawable(topCorners, normalColor, pressedColor));
    }

    public void setLabelColorStates(ColorStateList colors){
        label.setTextColor(colors);
    }

    public void applyBackground(Drawable drawable) {
        ImageLoader2.setBackground(this,drawable);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setLabelColor(int color) {
        label.setTextColor(color);
    }

    public void updateLabelColors(int normalColor, int pressedColor) {
        setLabelColorStates(SheetStyles.createTextColor(normalColor, pressedColor));
    }

    /**
     * Uses a single fill with no pressed state; the sheet's title row is drawn this way.
     */
    public void updateBackgroundColor(int color) {
        applyBackground(SheetStyles.createRoundedDrawable(topCorners, color));
    }

}
