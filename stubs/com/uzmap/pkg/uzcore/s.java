// Stand-in for the APICloud engine (com.uzmap.pkg, proprietary host engine, in no registry), under the names the
// code uses (some are the vendor jar's shortened names): plain, with the members the code calls.
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

import app.webview2.AppView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The engine's frame group: named page views shown in one frame, opened from a parent page. */
public class s extends FrameLayout {
    private final String parentName;
    private final LinkedHashMap<String, AppView> views = new LinkedHashMap<>();

    public s(Context context, String parentName) {
        super(context);
        this.parentName = parentName;
    }

    /** Adds a page view under its name. */
    public void a(String name, AppView view) {
        views.put(name, view);
        addView(view);
    }

    /** The page view of that name, or null. */
    public AppView r(String name) {
        return name == null ? null : views.get(name);
    }

    /** Hands a runtime event to every page view. */
    public void m(int code, JSONObject data, String extra) {
        for (AppView view : views.values()) {
            view.handleEvent(code, data, extra);
        }
    }

    /** Stops loading in every page view. */
    public void C() {
        for (AppView view : views.values()) {
            view.stopLoading();
        }
    }

    /** Detaches and destroys every page view. */
    public void B() {
        for (AppView view : views.values()) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
            view.destroy();
        }
        views.clear();
    }

    /** Name of the page the frame group was opened from. */
    public String y() {
        return parentName;
    }

    /** Names of the page views. */
    public List<String> z() {
        return new ArrayList<>(views.keySet());
    }
}
