package app.webview2;

import com.uzmap.pkg.uzcore.b.a;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import app.engine.core.webview2.ConfigEntry;
import app.ui.component.MessageSource;
import app.ui.component.PageAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * One web app (widget) as its config describes it: id, name, version, where its pages live, the
 * start page, the window insets and background, the origins it may reach and its named entries.
 */
public class AppConfig {
    public String appId;
    public String name;
    public String version;
    /** Folder the widget's pages live in, with a trailing slash. */
    public String path;
    /** Root URL the page paths resolve against. */
    public String rootUrl;
    public String startUrl;
    /** Start page; null when the config could not be read. */
    public String content;
    public String url;
    public String background;
    public int topInset;
    public int bottomInset;
    public boolean hasFramework;
    public boolean fromDebug;
    public boolean active = true;
    public boolean debuggable;
    public boolean logEnabled;
    public boolean reportEnabled = true;
    public boolean rewriteUrls;
    public MessageSource messageSource;
    public TransitionConfig transition;
    public PageAction launchAction;
    /** Origins the pages may load; "*" allows all. */
    public final List<String> allowedOrigins = new ArrayList<>();
    public final LinkedHashMap<String, ConfigEntry> entries = new LinkedHashMap<>();
    private final String sessionId = UUID.randomUUID().toString();

    /** A config for pages served by a debugging host, e.g. the debug tool's address. */
    public static AppConfig create(String host, String id) {
        AppConfig config = new AppConfig();
        String base = host.startsWith("http") ? host : "http://" + host;
        if (!base.endsWith("/")) base = base + "/";
        config.appId = id;
        config.name = id;
        config.path = base;
        config.rootUrl = base;
        config.startUrl = base + "index.html";
        config.content = config.startUrl;
        config.url = config.startUrl;
        config.debuggable = true;
        config.fromDebug = true;
        config.allowedOrigins.add("*");
        return config;
    }

    /** A config that opens the given page; name defaults to the page's URL. */
    public static AppConfig of(String url, String name) {
        AppConfig config = new AppConfig();
        config.name = name != null ? name : url;
        config.appId = config.name;
        config.startUrl = url;
        config.content = url;
        config.url = url;
        int slash = url != null ? url.lastIndexOf('/') : -1;
        config.path = slash >= 0 ? url.substring(0, slash + 1) : "";
        config.rootUrl = config.path;
        config.allowedOrigins.add("*");
        return config;
    }

    public AppInfo getAppInfo() {
        AppInfo info = new AppInfo();
        info.id = appId;
        info.name = name;
        info.version = version;
        return info;
    }

    public UZWidgetInfo getWidgetInfo() {
        UZWidgetInfo info = new UZWidgetInfo();
        info.id = appId;
        info.name = name;
        info.widgetPath = path;
        return info;
    }

    public String getAppId() {
        return appId;
    }

    public String getPath() {
        return path;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return version;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getBackground() {
        return background;
    }

    public TransitionConfig getTransition() {
        return transition;
    }

    public boolean hasLaunchAction() {
        return launchAction != null;
    }

    public PageAction getLaunchAction() {
        return launchAction;
    }

    public ConfigEntry getEntry(String name) {
        return entries.get(name);
    }

    /** This config with the transition laid over its own (the config itself is changed). */
    public AppConfig merge(TransitionConfig over) {
        TransitionConfig base = transition != null ? transition : TransitionConfig.createUnset();
        transition = base.merge(over);
        return this;
    }

    /** Whether the pages may reach this domain or URL. */
    public boolean isAllowed(String domain) {
        if (allowedOrigins.contains("*")) return true;
        if (domain == null) return false;
        for (String origin : allowedOrigins) {
            if (domain.equals(origin) || startsWithOrigin(domain, origin) || domain.endsWith("." + origin)) {
                return true;
            }
        }
        return false;
    }

    private static boolean startsWithOrigin(String s, String origin) {
        if (!s.startsWith(origin)) return false;
        int n = origin.length();
        if (s.length() == n || origin.endsWith("/")) return true;
        int i = n;
        if (s.charAt(i) == ':') {
            i++;
            while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
            if (i == s.length()) return true;
        }
        return "/?#".indexOf(s.charAt(i)) >= 0;
    }

    public boolean isBlocked(String url) {
        if (url == null || allowedOrigins.contains("*")) return false;
        android.net.Uri uri = android.net.Uri.parse(url);
        String host = uri.getHost();
        return host != null && !isAllowed(host) && !isAllowed(url);
    }

    /** Which page origins may call the native API: all, or the listed ones. */
    public a getAccessPolicy() {
        boolean all = allowedOrigins.isEmpty() || allowedOrigins.contains("*");
        return new a(all, false);
    }
}
