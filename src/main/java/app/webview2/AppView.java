/*
 * Wraps one web view page together with its widget config and its owning page handler, and keeps
 * its load, close, destroy, suspend and touch states in plain flags. Scripts all pass through
 * evaluate, which drops them once the view is destroyed. handleEvent turns an event code, or a
 * fallback name, into a dispatch script and only sends it after load has run. Native views can be
 * laid over the page with an optional fade-in, and the wrapper object is made on first request and
 * then reused.
 */
package app.webview2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.ValueCallback;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import org.json.JSONObject;

import api.widget.WebViewWrapper;
import app.ui.view.PageHandler;

/**
 * A page of the web app: a web view that knows its widget config, the page (handler) it belongs
 * to, and can carry native views laid over the page.
 */
public class AppView extends TimedView {
    /**
     * May be null; getWidgetInfo then returns null and load does nothing.
     */
    private AppConfig config;
    private PageHandler pageHandler;
    private WebViewWrapper wrapper;
    private String rootPath;
    private boolean loaded;
    private boolean closed;
    private boolean destroyed;
    private boolean suspended;
    private boolean touching;

    public AppView(Context context, AppConfig config, PageHandler pageHandler) {
        super(context, true);
        this.config = config;
        this.pageHandler = pageHandler;
        // Starts as the config's rootUrl and can be replaced through setRootPath; getBaseUrl falls
        // back to it while the page has no URL yet.
        this.rootPath = config != null ? config.rootUrl : null;
    }

    public AppConfig getConfig() {
        return config;
    }

    public AppConfig getAppConfig() {
        return config;
    }

    public UZWidgetInfo getWidgetInfo() {
        return config != null ? config.getWidgetInfo() : null;
    }

    public PageHandler getPageHandler() {
        return pageHandler;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    /** The URL relative page paths resolve against: the page's own, else the widget root. */
    public String getBaseUrl() {
        String url = getUrl();
        return url != null ? url : rootPath;
    }

    public String getCurrentUrl() {
        return getUrl();
    }

    public WebViewWrapper getWrapper() {
        // Made on first request and kept, so every caller gets the same wrapper for this view.
        if (wrapper == null) wrapper = new WebViewWrapper(this);
        return wrapper;
    }

    public WebViewWrapper getWebView() {
        return getWrapper();
    }

    public void evaluate(String script, ValueCallback<String> callback) {
        // After destroy, scripts are dropped rather than sent to a torn-down web view; a null
        // script is dropped as well.
        if (destroyed || script == null) return;
        evaluateJavascript(script, callback);
    }

    public void evaluateJs(String script) {
        evaluate(script, null);
    }

    public void execScript(String script) {
        evaluate(script, null);
    }

    /** Delivers a runtime event to the page's script (api.sendEvent listeners). */
    public void handleEvent(int code, JSONObject data, String extra) {
        // Codes without a mapped name fall back to the extra string, e.g. an unmapped code with
        // extra "appintent" dispatches "appintent". Nothing is sent without a name or before
        // load() has set loaded.
        String name = PathUtils.toEventName(code);
        if (name == null) name = extra;
        if (name == null || !loaded) return;
        // JSONObject.quote escapes the name into a JS string literal, and the script checks that
        // window.api and __dispatchEvent exist, so pages without the API just ignore it; null data
        // becomes an empty object.
        String js = "window.api&&api.__dispatchEvent&&api.__dispatchEvent(" + JSONObject.quote(name) + ","
                + (data != null ? data.toString() : "{}") + ");";
        evaluateJs(js);
    }

    /** Lays a native view over the page, fading it in when asked. */
    public void attachView(View view, ViewGroup.LayoutParams params, String style, boolean animation, boolean cached) {
        // A view can have only one parent, so it is taken out of its current one first; addView
        // would throw otherwise.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (params != null) addView(view, params);
        else addView(view);
        if (animation) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            // Fades from fully transparent to opaque over 300 ms.
            fade.setDuration(300);
            view.startAnimation(fade);
        }
    }

    public void attachView(View view, boolean animation) {
        // With no params, addView uses the view's default layout params.
        attachView(view, null, null, animation, false);
    }

    public void beginTouch() {
        touching = true;
    }

    public boolean isTouching() {
        return touching;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
        // The flag and the web view's pause state are changed together.
        if (suspended) onPause();
        else onResume();
    }

    public boolean isSuspended() {
        return suspended;
    }

    /** Loads the config's start page. */
    public void load() {
        if (destroyed || config == null) return;
        // config.url wins over startUrl. loaded is set whether or not a URL was found, which lets
        // handleEvent send from then on.
        String url = config.url != null ? config.url : config.startUrl;
        if (url != null) loadUrl(url);
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void refresh() {
        if (!destroyed) reload();
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void close() {
        closed = true;
    }

    @Override
    public void destroy() {
        // Sets closed too, and sets destroyed before the superclass teardown so evaluate stops
        // sending scripts.
        closed = true;
        destroyed = true;
        super.destroy();
    }

    public String describe() {
        return "page[" + getUrl() + "]";
    }
}
