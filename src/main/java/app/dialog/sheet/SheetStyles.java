/*
 * Turns plain colours and four-value corner arrays into the drawables and colour lists the sheet
 * rows use. It also parses a sheet theme and a sheet configuration from a JsonReader. Both parsers
 * start from the defaults of SheetTheme and SheetConfig and overwrite only what the input
 * provides, so a null reader yields pure defaults.
 */
package app.dialog.sheet;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;

import app.jsbridge.JsonReader;
import app.webview2.AppInfo2;
import app.webview2.JsonArrayAccess;
import app.webview2.UiStrings;

import java.util.ArrayList;
import java.util.List;

public final class SheetStyles {

    public static ColorStateList createTextColor(int normal, int press) {
        // A ColorStateList picks the first row whose states are all present. An enabled, pressed
        // view gets press; an enabled view that is neither pressed nor focused gets normal. A
        // focused view that is not enabled gets press, and anything else falls to the empty row
        // and gets normal.
        return new ColorStateList(
                new int[][]{
                        new int[]{ android.R.attr.state_pressed, android.R.attr.state_enabled },
                        new int[]{ android.R.attr.state_enabled, android.R.attr.state_focused },
                        new int[]{ android.R.attr.state_enabled },
                        new int[]{ android.R.attr.state_focused },
                        new int[]{ android.R.attr.state_window_focused },
                        new int[]{}
                },
                new int[]{ press, press, normal, press, normal, normal }
        );
    }

    /**
     * Expects at least four radii, one per corner in top-left, top-right, bottom-right,
     * bottom-left order. Each is doubled into the x/y pair PaintDrawable needs, so {6,6,0,0}
     * becomes {6,6,6,6,0,0,0,0}. color1 is the normal fill and color2 the pressed fill.
     */
    public static StateListDrawable createStateDrawable(float[] radii, int color1, int color2) {
        float[] r = new float[]{
                radii[0], radii[0],
                radii[1], radii[1],
                radii[2], radii[2],
                radii[3], radii[3]
        };
        PaintDrawable normal = new PaintDrawable(color1);
        normal.setCornerRadii(r);
        PaintDrawable pressed = new PaintDrawable(color2);
        pressed.setCornerRadii(r);

        StateListDrawable drawable = new StateListDrawable();
        // Pressed must come first: the empty state set matches every state, so a pressed entry
        // placed after it would never be reached.
        drawable.addState(new int[]{ android.R.attr.state_pressed }, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * The same radius expansion, but with a single fill and no pressed state.
     */
    public static Drawable createRoundedDrawable(float[] radii, int color) {
        float[] r = new float[]{
                radii[0], radii[0],
                radii[1], radii[1],
                radii[2], radii[2],
                radii[3], radii[3]
        };
        PaintDrawable d = new PaintDrawable(color);
        d.setCornerRadii(r);
        return d;
    }

    public static SheetTheme parseTheme(JsonReader config) {
        SheetTheme theme = new SheetTheme();
        // A null config returns the default theme.
        if (config == null) {
            return theme;
        }
        // Each colour replaces its default only when its key reads as non-null;
        // AppInfo2.parseColor turns the string into a colour int.
        String layerColor = config.optString("layerColor", null);
        if (layerColor != null) {
            theme.layerColor = AppInfo2.parseColor(layerColor);
        }
        String itemNormalColor = config.optString("itemNormalColor", null);
        if (itemNormalColor != null) {
            theme.itemNormalColor = AppInfo2.parseColor(itemNormalColor);
        }
        String itemPressColor = config.optString("itemPressColor", null);
        if (itemPressColor != null) {
            theme.itemPressColor = AppInfo2.parseColor(itemPressColor);
        }
        String fontNormalColor = config.optString("fontNormalColor", null);
        if (fontNormalColor != null) {
            theme.fontNormalColor = AppInfo2.parseColor(fontNormalColor);
        }
        String fontPressColor = config.optString("fontPressColor", null);
        if (fontPressColor != null) {
            theme.fontPressColor = AppInfo2.parseColor(fontPressColor);
        }
        String titleFontColor = config.optString("titleFontColor", null);
        if (titleFontColor != null) {
            theme.titleFontColor = AppInfo2.parseColor(titleFontColor);
        }

        return theme;
    }

    public static SheetConfig parseSheetConfig(JsonReader config) {
        SheetConfig sheetConfig = new SheetConfig();
        if (config == null) {
            return sheetConfig;
        }
        // title and destructiveTitle come straight from getStr; cancelTitle is read with
        // UiStrings.cancel as its fallback.
        sheetConfig.title = config.getStr("title");
        sheetConfig.cancelTitle = config.optString("cancelTitle", UiStrings.cancel);
        sheetConfig.destructiveTitle = config.getStr("destructiveTitle");
        JsonArrayAccess buttonsArr = config.getArray("buttons");
        // Without a buttons array, the config keeps its empty default list.
        if (buttonsArr == null) {
            return sheetConfig;
        }
        int len = buttonsArr.size();
        // A fresh ArrayList, which buildItems may later insert the destructive title into.
        List<String> btnList = new ArrayList<String>();
        for (int i = 0; i < len; ++i) {
            btnList.add(buttonsArr.getString(i));
        }
        sheetConfig.buttons = btnList;
        return sheetConfig;
    }
}
