/*
 * Reads a page's pull-to-refresh header settings from JSON into public fields, keeping the field
 * defaults for any key that is missing, and for every key when the arguments are empty.
 */
package app.ui.component;

import android.graphics.Color;

import app.jsbridge.JsonArgs;
import app.jsbridge.JsonReader;
import app.webview2.AppInfo2;
import app.webview2.TimedView;

/**
 * The look of a pull-to-refresh header a page asks for: colours, texts, image, and whether the
 * header and its time line show.
 */
public class ItemState extends JsonArgs {
    public int textColor = Color.GRAY;
    public int backgroundColor = Color.TRANSPARENT;
    public String title;
    public String subtitle;
    public String footerText;
    public String timeText;
    public String imageUrl;
    public boolean timeVisible = true;
    public boolean headerVisible;

    public ItemState(JsonReader json, TimedView view) {
        super(json, view);
        if (isEmpty()) return;
        // The colours replace the defaults only when AppInfo2.isColor accepts the text, so a
        // missing or unreadable value leaves gray text on a transparent background.
        String color = optString("textColor", null);
        if (AppInfo2.isColor(color)) textColor = AppInfo2.parseColor(color);
        String bg = optString("bgColor", null);
        if (AppInfo2.isColor(bg)) backgroundColor = AppInfo2.parseColor(bg);
        title = optString("textDown", null);
        subtitle = optString("textUp", null);
        footerText = optString("textLoading", null);
        imageUrl = optString("loadingImg", null);
        // Unlike showTime, visible defaults to false, so the header stays hidden unless the page
        // asks for it.
        timeVisible = optBoolean("showTime", true);
        headerVisible = optBoolean("visible", false);
    }

    public ItemState(String json, TimedView view) {
        this(JsonArgs.fromJson(json), view);
    }
}
