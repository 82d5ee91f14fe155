package com.by.yuquan.base;

import app.util.ColorUtils;

/** Colours of the page modules' configuration. */
public class ColorUtil {

    /** "#RRGGBB" and the other forms ColorUtils reads; unreadable text gives transparent. */
    public static int formtColor(String color) {
        return ColorUtils.parseColor(color);
    }
}
