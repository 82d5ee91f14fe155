/*
 * Small rounded text badge configured from a JsonReader. applyAttributes reads offsets, corner
 * radius, text colour, font size and background, and callers read the stored offsets through
 * getOffsetX and getOffsetY. Background colours go through a pill-shaped PaintDrawable, while
 * other background values are loaded through the ListItem.
 */
package app.debug.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import app.util.StringUtils;
import app.jsbridge.JsonReader;

public class LabelView extends TextView {

    private int backgroundColor;
    private int textColor;
    private CharSequence text;
    private int x;
    private int y;
    private String backgroundValue;

    private int radius;

    public LabelView(Context ctx) {
        super(ctx);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        this.setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        this.setBackgroundColor(Color.RED);

        final int padding = ItemLayout.dp(2);
        setPadding(padding, 0, padding, 0);
    }

    public int getRadius() {
        return this.radius;
    }

    public void applyAttributes(JsonReader reader, ListItem item) {
        // When optFlag reports true for a key, its default is used: 5 for x and y, 10 for radius,
        // each then converted with ItemLayout.dp. The offsets and radius are only stored here.
        int xValue = reader.optFlag("x") ? 5 : reader.getInt("x");
        xValue = ItemLayout.dp(xValue);
        if (this.x != xValue) {
            this.x = xValue;
        }

        int yValue = reader.optFlag("y") ? 5 : reader.getInt("y");
        yValue = ItemLayout.dp(yValue);
        if (this.y != yValue) {
            this.y = yValue;
        }

        int newRadius = reader.optFlag("radius") ? 10 : reader.getInt("radius");
        newRadius = ItemLayout.dp(newRadius);
        if (radius != newRadius) {
            radius = newRadius;
        }

        // Text colour and font size are applied only when optFlag is false, with black passed as
        // the colour parse fallback and 12 sp as the size default.
        if (!reader.optFlag("color")) {
            String color = reader.getStr("color");
            setTextColor(PageConfig.parseColor(color, Color.BLACK));
        }

        if (!reader.optFlag("fontSize")) {
            int fontSize = reader.optInt("fontSize", 12);
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }

        if (!reader.optFlag("background")) {
            String backgroundColor = reader.optString("background", null);
            // A colour value takes the pill path and returns. Any other string is treated as an
            // image and reloaded only when it differs from the last value loaded.
            if (StringUtils.isColor(backgroundColor)) {
                int color = PageConfig.parseColor(backgroundColor, Color.RED);
                this.setBackgroundColor(color);
                return;
            }
            if (!backgroundColor.equals(this.backgroundValue)) {
                this.backgroundValue = backgroundColor;
                Drawable drawable = item.load(backgroundColor, 0, 0, 0, 0);
                setBackgroundDrawable(drawable);
            }
        }
    }

    public void setLabel(String text) {
        this.text = text;
        super.setText(text);
    }

    public int getOffsetX() {
        return this.x;
    }

    public int getOffsetY() {
        return this.y;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Rebuilds only on a change; the constructor's red sets the first value. The 100 px corner
        // radius rounds the ends of a short label into a pill.
        if (this.backgroundColor != color) {
            this.backgroundColor = color;
            PaintDrawable drawable = new PaintDrawable(this.backgroundColor);
            drawable.setCornerRadius(100.0f);
            setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setTextColor(int color) {
        this.textColor = color;
        super.setTextColor(color);
    }
}
