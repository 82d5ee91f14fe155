/*
 * Reads a list page's panel name, size and insets from the JSON that the base class holds. Every
 * value keeps its default (null panel, -1 for the numbers) when the action is empty or the key is
 * absent.
 */
package app.webview2.model.args;

import app.jsbridge.JsonReader;
import app.ui.component.PageAction;
import app.webview2.AppInfo2;
import app.webview2.TimedView;

/**
 * Arguments of a list (tab item) page: the page plus its panel, size and own insets
 * (-1 when the widget's are used).
 */
public class TabArgs extends PageAction {
    public String panel;
    public int width = -1;
    public int height = -1;
    public int topInset = -1;
    public int bottomInset = -1;

    public TabArgs(JsonReader json, TimedView view) {
        super(json, view, false);
        if (isEmpty()) return;
        panel = optString("panel", null);
        JsonReader rect = getChild("rect");
        // Without a rect child, width and height stay -1. A missing w or h is parsed as "auto".
        if (rect != null) {
            width = AppInfo2.parseDimension(rect.optString("w", "auto"));
            height = AppInfo2.parseDimension(rect.optString("h", "auto"));
        }
        topInset = optInt("topInset", -1);
        bottomInset = optInt("bottomInset", -1);
    }

    /**
     * Any negative inset falls back to the caller's value, but 0 is kept: topInset 0 gives 0,
     * while -1 with fallback 24 gives 24.
     */
    public int resolveTopInset(int fallback) {
        return topInset >= 0 ? topInset : fallback;
    }

    public int resolveBottomInset(int fallback) {
        return bottomInset >= 0 ? bottomInset : fallback;
    }
}
