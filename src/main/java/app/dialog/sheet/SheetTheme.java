/*
 * Default colours and sizes for the sheet. Sizes are static pixel values computed once from dp;
 * colours are per instance so parseTheme can override them.
 */
package app.dialog.sheet;

import app.webview2.AppInfo2;

public class SheetTheme {
    public static final float cornerRadius = AppInfo2.dp(6);

    public static final int dividerHeight = AppInfo2.dp(1);
    public static final int spacing = AppInfo2.dp(10);

    public int layerColor = 0x4C000000;
    public int itemNormalColor = 0xFFF1F1F1;
    public int itemPressColor = 0xFFE6E6E6;
    public int fontNormalColor = 0xFF007AFF;
    public int fontPressColor = 0xFF0060F0;
    public int titleFontColor = 0xFF8F8F8F;
}
