/*
 * Turns colour text from the server into an Android colour int, returning transparent instead of
 * throwing.
 */
package app.util;

import android.graphics.Color;
import android.text.TextUtils;

/** Colours given as text by the server's configuration. */
public class ColorUtils {

    /**
     * "#RRGGBB", "#AARRGGBB", "#RGB", "RRGGBB" or "rgb(r,g,b)"/"rgba(r,g,b,a)" to a colour;
     * empty or unreadable text gives transparent.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        String c = color.trim();
        try {
            if (c.startsWith("rgb")) {
                String[] parts = c.substring(c.indexOf('(') + 1, c.lastIndexOf(')')).split(",");
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                int a = 255;
                // The alpha part is a fraction from 0 to 1: rgba(255,0,0,0.5) gives round(127.5) =
                // 128.
                if (parts.length > 3) {
                    a = Math.round(Float.parseFloat(parts[3].trim()) * 255);
                }
                return Color.argb(a, r, g, b);
            }
            if (!c.startsWith("#")) {
                c = "#" + c;
            }
            // Three-digit forms are doubled digit by digit, so "#f0a" becomes "#ff00aa", because
            // Color.parseColor does not read the short form.
            if (c.length() == 4) {
                c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
            }
            return Color.parseColor(c);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
