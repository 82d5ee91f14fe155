package app.ui.component;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import org.json.JSONObject;

import app.jsbridge.JsonArgs;
import app.jsbridge.JsonConfig;
import app.jsbridge.JsonReader;
import app.webview2.AppConfig;
import app.webview2.TimedView;
import app.webview2.TransitionConfig;

/**
 * The parameters of opening a page (window or frame): its name and address (or inline data), the
 * page parameter handed to it, its opening animation, background and reload/caching switches.
 */
public class PageAction extends JsonArgs {
    public String id;
    public String name;
    public String url;
    public String data;
    public String parentName;
    public String tag;
    public String background;
    public JSONObject options;
    public JsonConfig jsonConfig;
    public TransitionConfig transition;
    public boolean tabbed;
    public boolean bounces = true;
    public boolean cacheable = true;
    public boolean animated = true;
    public boolean exclusive;
    public boolean forceReload;
    /** Space kept free above and below the page; -1 while unset. */
    public int topInset = -1;
    public int bottomInset = -1;
    private String appId;
    private String rootUrl;
    private String version;
    private String path;
    private boolean restart = true;
    /** Whether the address was already resolved against the widget's root. */
    private final boolean resolved;

    public PageAction() {
        super();
        resolved = false;
    }

    public PageAction(JsonReader json, TimedView context, boolean resolved) {
        super(json, context);
        this.resolved = resolved;
        if (isEmpty()) {
            return;
        }
        name = getStr("name");
        url = getStr("url");
        data = optString("data", null);
        tag = optString("tag", null);
        background = optString("bgColor", null);
        options = optJsonObject("pageParam");
        bounces = optBoolean("bounces", true);
        forceReload = optBoolean("reload", false);
    }

    @Override
    public void setRootPath(String path) {
        super.setRootPath(path);
        if (!resolved && url != null && url.length() > 0) {
            url = resolvePath(url);
        }
    }

    /** A reloaded widget: the page is opened anew in the frame named frameName of the new widget. */
    public void updateWidget(boolean isReload, String frameName, UZWidgetInfo newInfo) {
        if (isReload) {
            forceReload = true;
        }
        if (frameName != null && frameName.length() > 0 && (name == null || name.length() == 0)) {
            name = frameName;
        }
        if (newInfo != null && url != null && url.length() > 0) {
            url = resolvePathWith(url, newInfo);
        }
    }

    public String getParentName() {
        return parentName;
    }

    public int resolveTopInset(int fallback) {
        return topInset >= 0 ? topInset : fallback;
    }

    public int resolveBottomInset(int fallback) {
        return bottomInset >= 0 ? bottomInset : fallback;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** The widget the page belongs to: its root address (which relative addresses resolve against), version and folder. */
    public void setLocation(String rootUrl, String version, String path) {
        this.rootUrl = rootUrl;
        this.version = version;
        this.path = path;
        if (rootUrl != null && url != null && url.length() > 0 && !url.contains("://")) {
            url = rootUrl.endsWith("/") && url.startsWith("/") ? rootUrl + url.substring(1)
                    : rootUrl.endsWith("/") || url.startsWith("/") ? rootUrl + url : rootUrl + "/" + url;
        }
    }

    public boolean hasBackground() {
        return background != null && background.length() > 0;
    }

    /** Own background, or the one of the transition/app config when there is none. */
    public String resolveBackground(Object fallback) {
        if (hasBackground()) {
            return background;
        }
        if (fallback instanceof AppConfig) {
            return ((AppConfig) fallback).getBackground();
        }
        return null;
    }

    public void setRestart(boolean restart) {
        this.restart = restart;
    }


    /** A page opened by the app itself: it is known by its id. */
    public void prepare() {
        if (name == null || name.length() == 0) {
            name = id;
        }
    }

    /** A message page: opened by id, never reused from a cache. */
    public void prepareMessage() {
        prepare();
        cacheable = false;
        forceReload = true;
    }
}
