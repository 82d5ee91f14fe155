/*
 * A horizontal row of an optional icon followed by a label. Both children start hidden and only
 * become visible once an icon name or text is set.
 */
package app.debug.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.graphics.DrawableFactory;

public class IconTextRow extends LinearLayout {
    private ImageView iconView;
    private TextView labelView;

    public IconTextRow(Context context) {
        super(context);
        initViews();
    }

    /**
     * Treats the literal text "null" like an empty string, so that value shows nothing.
     */
    private boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    /**
     * The icon starts as a 17 dp square; setIconFromName later replaces that size with one derived
     * from the drawable.
     */
    public void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        int iconSize = ItemLayout.dp(17);
        this.iconView = new ImageView(getContext());
        this.iconView.setVisibility(View.GONE);
        this.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.iconView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        addView(this.iconView);
        this.labelView = new TextView(getContext());
        this.labelView.setGravity(Gravity.CENTER);
        this.labelView.setVisibility(View.GONE);
        // The label fills the rest of the row and centres its text.
        LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.labelView.setLayoutParams(labelLp);
        addView(this.labelView);
    }

    public void setLabelColor(int color) {
        this.labelView.setTextColor(color);
    }

    /**
     * The size is always applied in scaled pixels, whatever unit is passed.
     */
    public void setLabelTextSize(int unit, float size) {
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Empty or "null" names leave the icon hidden and unchanged.
     */
    public void setIconFromName(String icon) {
        if (isEmptyText(icon)) {
            return;
        }
        Drawable drawable = DrawableFactory.loadDrawable(icon);
        this.iconView.setImageDrawable(drawable);
        // Both dimensions go through dp, then a quarter, then dp again: if dp doubled values, a
        // 40-pixel drawable would become 80, then 20, then 40.
        int origW = drawable.getIntrinsicWidth();
        int origH = drawable.getIntrinsicHeight();
        int scaledW = ItemLayout.dp(origW) / 4;
        int scaledH = ItemLayout.dp(ItemLayout.dp(origH) / 4);
        int sizeW = ItemLayout.dp(scaledW);
        this.iconView.setImageDrawable(drawable);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.iconView.getLayoutParams();
        lp.width = sizeW;
        lp.height = scaledH;
        this.iconView.setLayoutParams(lp);
        this.iconView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the row's minimum width in pixels, which the layout honours even when the icon and
     * label need less room.
     */
    public void setMinWidthPx(int widthPx) {
        setMinimumWidth(widthPx);
    }

    /**
     * Any text, even empty, makes the label visible.
     */
    public void setLabelText(String text) {
        this.labelView.setText(text);
        this.labelView.setVisibility(View.VISIBLE);
    }
}
