package app.debug.ui;

import org.json.JSONArray;
import org.json.JSONObject;

import app.jsbridge.JsonArgs;
import app.jsbridge.JsonReader;
import app.ui.component.PageAction;
import app.ui.component.WindowTransition;
import app.webview2.AppInfo2;
import app.webview2.TimedView;

import java.util.ArrayList;

/**
 * A tabbed page's arguments: the page itself plus its "navigationBar" and "tabBar" objects
 * (tabBar: index, scrollEnabled, hidden, list of items, frames of the tabs). Also holds the colour
 * rule the bars share.
 */
public class PageConfig extends PageAction {
    private final TimedView view;

    public PageConfig(JsonReader args, TimedView view) {
        super(args, view, false);
        this.view = view;
    }

    /** The colour the value names, or the fallback when it names none. */
    public static int parseColor(String value, int fallback) {
        if (!AppInfo2.isColor(value)) return fallback;
        return AppInfo2.parseColor(value);
    }

    public String getPageName() {
        return name;
    }

    public JsonReader getNavBarConfig() {
        return isEmpty() ? null : getChild("navigationBar");
    }

    public boolean isNavBarHidden() {
        JsonReader nav = getNavBarConfig();
        return nav != null && nav.optBoolean("hidden", false);
    }

    /** The tab bar's settings, or null when the page has no tab bar. */
    public ListItem getTabBarConfig() {
        JsonReader tab = isEmpty() ? null : getChild("tabBar");
        if (tab == null) return null;
        PageConfig tabArgs = new PageConfig(tab, view);
        ListItem config = new ListItem(tabArgs);
        config.minWidth = tab.optInt("index", 0);
        config.enabled = tab.optBoolean("scrollEnabled", true);
        config.visible = !tab.optBoolean("hidden", false);
        config.items = new ArrayList<>();
        JSONArray list = tab.optJsonArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item == null) continue;
                ItemStyle style = new ItemStyle(new JsonArgs(JsonArgs.fromJson(item.toString())));
                style.iconPath = item.optString("iconPath", null);
                style.selectedIconPath = item.optString("selectedIconPath", null);
                config.items.add(style);
            }
        }
        config.styles = new ArrayList<>();
        JSONArray frames = tab.optJsonArray("frames");
        if (frames != null) {
            for (int i = 0; i < frames.length(); i++) {
                JSONObject frame = frames.optJSONObject(i);
                if (frame != null) {
                    config.styles.add(new WindowTransition(frame.toString(), view));
                }
            }
        }
        return config;
    }

    public boolean isTabBarHidden() {
        JsonReader tab = isEmpty() ? null : getChild("tabBar");
        return tab != null && tab.optBoolean("hidden", false);
    }
}
