/*
 * Each page is a RelativeLayout that its WidgetContainer sets up through setters; the first
 * PageAction also supplies name, transition and options. runCommands turns actions into URLs,
 * makes the AppView on first need at the bottom of the layout, and loads each URL resolved against
 * the container config's rootUrl. Named frames are kept in insertion order, and frame scripts,
 * bridge events, intents and data are routed to a frame or to the web view. status moves from 1 on
 * load to 2 when shown, 3 when hidden and 4 when destroyed; visibility, pause and resume calls
 * reach the web view.
 */
package app.webview2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import app.crash.PermissionRequest2;
import app.debug.ui.RelativeContainer.FrameLayoutParams;
import app.jsbridge.JsonArgs;
import app.jsbridge.JsonConfig;
import app.ui.component.ActionCommand;
import app.ui.component.ExtraData;
import app.ui.component.FrameSpec;
import app.ui.component.FrameWidget;
import app.ui.component.PageAction;
import app.ui.component.WindowTransition;
import app.ui.view.PageHandler;
import app.ui.view.PageSnapshot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One page of a widget container: a layout holding the page's web view (an AppView that loads the
 * action's URL against the widget root) and the frames opened over it. It keeps the page's name,
 * parent, transition, insets and flags, and passes the container's events on to its web view and
 * frames.
 */
public class PageContainer extends RelativeLayout implements PageHandler {
    /**
     * May be null; each use here checks it first.
     */
    protected final WidgetContainer container;
    private AppView webView;
    /**
     * Keeps frames in the order they were added, so getSnapshots lists them in that order; adding
     * a second frame under the same name replaces the first.
     */
    private final LinkedHashMap<String, PageHandler> frames = new LinkedHashMap<>();
    private String name;
    private String parentName;
    /**
     * Mode 3 makes isModal true.
     */
    private int mode;
    private int type;
    private int level;
    /**
     * 0 until a URL is loaded, then set to 1, 2, 3 or 4 by load, afterShow, onHideComplete and
     * destroy.
     */
    private int status;
    private int delay;
    /**
     * Bit set read by hasFlag and grown by addFlag; reset clears it to 0.
     */
    private int flags;
    private int topInset;
    private int bottomInset;
    private boolean locked;
    private boolean fullscreen;
    private boolean ready;
    /**
     * keepAlive and delay come from options and keep their earlier value when options lack the
     * key.
     */
    private boolean keepAlive;
    private String background;
    private JSONObject options;
    private JsonConfig jsonConfig;
    private TransitionConfig transition;
    private WindowTransition windowTransition;
    private PageAction action;
    /**
     * One-shot: cleared before it is called in onAnimationEnd.
     */
    private AnimationCallback animationCallback;

    public PageContainer(Context context, WidgetContainer parent) {
        super(context);
        this.container = parent;
    }

    public Activity getActivity() {
        // The cast assumes the page was made with an Activity context and throws for any other.
        return (Activity) getContext();
    }

    public WidgetContainer getContainer() {
        return container;
    }

    // ---- set-up by the container ----

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getPageName() {
        return name;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentName() {
        return parentName;
    }

    /** The page this one was opened from within the container, or null. */
    public PageHandler getParentPage() {
        // A page naming itself as parent counts as having none, so walking up from it cannot
        // return the page itself.
        return parentName != null && container != null && !parentName.equals(name) ? container.findWidget(parentName) : null;
    }

    /** 0 single page, 3 tabbed page. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOptions(JSONObject options) {
        this.options = options;
        if (options != null) {
            // The current value is the default, so options without keepAlive leave it unchanged.
            keepAlive = options.optBoolean("keepAlive", keepAlive);
            delay = options.optInt("delay", delay);
        }
    }

    public void setBackgroundSpec(String background) {
        this.background = background;
        // Only a value AppInfo2.isColor accepts is drawn; other specs are kept in the field only.
        if (background != null && AppInfo2.isColor(background)) {
            setBackgroundColor(AppInfo2.parseColor(background));
        }
    }

    public void setJsonConfig(JsonConfig config) {
        this.jsonConfig = config;
    }

    @Override
    public void loadConfig(JsonConfig config) {
        setJsonConfig(config);
    }

    /** Takes the page's arguments; the page is then ready (onPageReady) to build its views. */
    public void setAction(PageAction action) {
        this.action = action;
        if (action != null) {
            // The action's name is taken only when no name is set yet, so an earlier setName wins.
            if (action.name != null && name == null) name = action.name;
            if (action.transition != null) transition = action.transition;
            if (action.options != null) setOptions(action.options);
            // Runs for every non-null action, with or without options or transition.
            onPageReady(action);
        }
    }

    public void setTopInset(int inset) {
        this.topInset = inset;
        // The other three sides keep their padding, so top and bottom insets can be set
        // separately.
        setPadding(getPaddingLeft(), inset, getPaddingRight(), getPaddingBottom());
    }

    public void setBottomInset(int inset) {
        this.bottomInset = inset;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), inset);
    }

    public int getPageOffset() {
        return topInset;
    }

    public void setPageVisibility(int visibility) {
        setVisibility(visibility);
    }

    /** Shows or hides the page at once; velocity is not used. */
    public void setVisible(int velocity, boolean hide) {
        setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    // ---- loading ----

    /** Loads the (last) action's URL into the page's web view, making the view when needed. */
    public void runCommands(PageAction... actions) {
        if (actions == null) return;
        for (PageAction a : actions) {
            if (a == null) continue;
            // Only the first non-null action becomes the page's own; later ones only load their
            // URLs.
            if (action == null) setAction(a);
            String url = a.url;
            if (url == null && container != null && container.getConfig() != null) {
                // Actions without a URL fall back to the container config's startUrl; with
                // neither, the action is skipped.
                url = container.getConfig().startUrl;
            }
            if (url == null) continue;
            if (webView == null) {
                AppView view = new AppView(getContext(), container != null ? container.getConfig() : null, this);
                // If the view cannot be attached, the whole call stops and later actions are not
                // loaded.
                if (!attachPageView(view)) return;
                webView = view;
            }
            String root = container != null && container.getConfig() != null ? container.getConfig().rootUrl : null;
            // URLs ResourceUrl knows, and any URL when there is no root, load as given; others are
            // joined to the root by UrlUtils.buildUrl, so a relative page path resolves under the
            // widget's rootUrl.
            String full = ResourceUrl.isKnownUrl(url) || root == null ? url : UrlUtils.buildUrl(root, url);
            webView.loadUrl(full);
            status = 1;
        }
    }

    @Override
    public void addActions(PageAction... actions) {
        runCommands(actions);
    }

    /** Puts the page's web view into the layout; false when there is none to put. */
    public boolean attachPageView(View view) {
        if (view == null) return false;
        FrameLayoutParams params = new FrameLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Index 0 puts the web view beneath the frames and views added after it.
        addView(view, 0, params);
        return true;
    }

    /** The page's arguments are in place; the page counts as ready. */
    public void onPageReady(JsonArgs args) {
        ready = true;
    }

    public AppView getWebView() {
        return webView;
    }

    @Override
    public boolean isLoaded() {
        // Progress 100 means the web view finished loading; with no view yet the page counts as
        // not loaded.
        return webView != null && webView.getProgress() >= 100;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getUrl() {
        // Before the web view exists, the action's URL is returned instead.
        return webView != null ? webView.getUrl() : (action != null ? action.url : null);
    }

    @Override
    public String getPath() {
        return action != null ? action.url : null;
    }

    @Override
    public void openPage(String url, Intent intent, int requestCode) {
        // Opening a page loads the URL into this page's own web view through runCommands.
        PageAction action = new PageAction();
        action.url = url;
        runCommands(action);
    }

    @Override
    public void reload() {
        if (webView != null) webView.reload();
    }

    @Override
    public void refresh() {
        reload();
    }

    @Override
    public void runScript(String script) {
        if (webView != null) webView.evaluateJs(script);
    }

    /** Runs a frame-addressed script: in the named frame, else in this page. */
    public void applyInfo(FrameWidget call) {
        loadFrame(call);
    }

    @Override
    public void loadFrame(FrameWidget call) {
        if (call == null) return;
        // A frame name with no registered frame falls through to this page's web view, so the
        // script still runs.
        PageHandler frame = call.frameName != null ? frames.get(call.frameName) : null;
        if (frame != null) frame.runScript(call.script);
        else runScript(call.script);
    }

    @Override
    public void addAction(ActionCommand command) {
        dispatchCommand(command);
    }

    public void dispatchCommand(ActionCommand command) {
    }

    public void reset() {
        // Only frames and flags are cleared; the web view and status stay.
        frames.clear();
        flags = 0;
    }

    public void handleDefault(Object unused) {
        back(null, null);
    }

    // ---- frames ----

    public void addFrame(PageHandler frame, FrameSpec spec) {
        if (spec == null) return;
        // A null frame is ignored, so any earlier frame of that name stays.
        if (frame != null) frames.put(spec.name, frame);
    }

    public void pushFrame(PageHandler frame, FrameSpec spec) {
        addFrame(frame, spec);
    }

    @Override
    public PageHandler getChild(String path) {
        return frames.get(path);
    }

    public PageHandler findChild(String path) {
        return getChild(path);
    }

    @Override
    public List<PageSnapshot> getSnapshots() {
        List<PageSnapshot> list = new ArrayList<>();
        for (String frame : frames.keySet()) {
            PageSnapshot snap = new PageSnapshot(frame);
            // Each snapshot records this page as its parent.
            snap.parent = name;
            list.add(snap);
        }
        return list;
    }

    public List<PageSnapshot> getChildSnapshots() {
        return getSnapshots();
    }

    // ---- navigation ----

    public boolean hasPrevious() {
        return webView != null && webView.canGoBack();
    }

    public void back(Object target, Object callback) {
        // Goes back in the web view's history only; the arguments are not read.
        if (hasPrevious()) webView.goBack();
    }

    @Override
    public void onBack() {
        back(null, null);
    }

    /** The root page closes the whole container rather than itself. */
    public boolean isPersistent() {
        return "root".equals(name);
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public int getDelay() {
        return delay;
    }

    @Override
    public void setTimeout(int offset) {
        delay = offset;
    }

    // ---- animation ----

    @Override
    public void setTransition(TransitionConfig transition) {
        this.transition = transition;
    }

    @Override
    public TransitionConfig getTransition() {
        return transition;
    }

    @Override
    public void setWindowTransition(WindowTransition transition) {
        this.windowTransition = transition;
    }

    public void applyTransition(WindowTransition transition) {
        setWindowTransition(transition);
        // Visibility changes only for a transition whose rect is valid.
        if (transition != null && transition.isRectValid()) {
            setVisibility(transition.hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAnimationCallback(AnimationCallback callback) {
        this.animationCallback = callback;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // The callback is read and cleared before it is called, so it fires once even if it starts
        // another animation that sets a new one.
        AnimationCallback callback = animationCallback;
        if (callback != null) {
            animationCallback = null;
            callback.onAnimationFinished();
        }
    }

    @Override
    public void startAnimation(Animation animation) {
        if (animation == null) {
            // A null animation ends at once, so a waiting callback still runs.
            onAnimationEnd();
            return;
        }
        super.startAnimation(animation);
    }

    @Override
    public void setAnimation(Animation animation) {
        super.setAnimation(animation);
    }

    /** Makes the page visible (still transparent to touches) before its enter animation. */
    public void prepareForAnimation() {
        setVisibility(View.VISIBLE);
        // bringToFront draws the page above its siblings while it animates in.
        bringToFront();
    }

    public void prepareShow() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void afterShow() {
        // Status 2 marks the page as shown, and the web view resumes with it.
        status = 2;
        if (webView != null) webView.onResume();
    }

    @Override
    public void hide() {
        onHide();
    }

    public void onHide() {
        if (webView != null) webView.onPause();
    }

    public void onHideComplete() {
        // Status 3 is set once hiding has finished.
        status = 3;
    }

    @Override
    public void onPause() {
        onHide();
    }

    public void onResume() {
        if (webView != null) webView.onResume();
    }

    @Override
    public void onStop() {
        if (webView != null) webView.onPause();
    }

    @Override
    public void dismiss() {
        close();
    }

    @Override
    public void close() {
        destroy();
    }

    @Override
    public void clear() {
        frames.clear();
    }

    public void destroy() {
        frames.clear();
        if (webView != null) {
            // The view leaves the layout before it is destroyed; the field is then nulled so later
            // calls see no view and runCommands would make a new one.
            removeView(webView);
            webView.destroy();
            webView = null;
        }
        status = 4;
    }

    // ---- flags and state ----

    @Override
    public boolean hasFlag(int flag) {
        // True when any bit of flag is set, e.g. flags 0b0101 and flag 0b0110 share bit 0b0100, so
        // the result is true.
        return (flags & flag) != 0;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean checkFlag(int flag) {
        return hasFlag(flag);
    }

    @Override
    public boolean isFeatureEnabled(int feature) {
        return hasFlag(feature);
    }

    @Override
    public boolean isGranted(int permission) {
        return true;
    }

    @Override
    public boolean isModal() {
        return mode == 3;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void setIndex(int index, boolean animated) {
        // The index becomes translation Z, so a page with a larger index draws above siblings with
        // smaller ones.
        setTranslationZ(index);
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isInputBlocked() {
        return locked;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    // ---- events ----

    public boolean interceptKeyDown(int code) {
        // The back key is taken only while the web view has history to go back to.
        return code == KeyEvent.KEYCODE_BACK && hasPrevious();
    }

    public void handleKeyEvent(int code, boolean down) {
        if (down && interceptKeyDown(code)) back(null, null);
    }

    public boolean registerListener(ExtraData extra) {
        return extra != null;
    }

    @Override
    public boolean trigger(String eventType, AppView sender) {
        return dispatch(eventType, sender);
    }

    @Override
    public boolean dispatch(String eventType, AppView sender) {
        // The sender's own view is skipped so an event is not echoed back to the page that sent
        // it; false means nothing was delivered.
        if (webView == null || webView == sender) return false;
        // The event name is also passed as the extra, so handleEvent still has a name when the id
        // maps to none.
        webView.handleEvent(PathUtils.toEventId(eventType), null, eventType);
        return true;
    }

    @Override
    public boolean handle(ExtraData event) {
        onBridgeEvent(event);
        return true;
    }

    public void onBridgeEvent(ExtraData event) {
        if (webView != null && event != null) {
            webView.handleEvent(event.type, event.extraJson, event.extra);
        }
    }

    @Override
    public void setExtra(ExtraData extra) {
        onBridgeEvent(extra);
    }

    public void onIntent(Intent intent) {
        applyIntent(intent);
    }

    @Override
    public void applyIntent(Intent intent) {
        if (webView != null && intent != null) {
            // Only the event name is sent; nothing from the intent reaches the page.
            webView.handleEvent(PathUtils.toEventId("appintent"), null, "appintent");
        }
    }

    public void onObject(Object data) {
        applyData(data);
    }

    @Override
    public void applyData(Object data) {
        if (webView != null && data != null) {
            // The data is turned into a string and quoted into a JS literal; the script checks
            // that api.__onData exists before calling it.
            webView.evaluateJs("window.api&&api.__onData&&api.__onData(" + JSONObject.quote(String.valueOf(data)) + ");");
        }
    }

    public void onNotice(boolean state, String value) {
        applyResult(state, value);
    }

    @Override
    public void applyResult(boolean finished, String data) {
    }

    public void onActivityResult(String name, Intent intent, int requestCode) {
    }

    public void onPermissionRequest(boolean granted, PermissionRequest2 request) {
        handlePermission(granted, request);
    }

    @Override
    public void handlePermission(boolean granted, PermissionRequest2 request) {
        // The decision is recorded on the request object itself.
        if (request != null) request.granted = granted;
    }

    public int getContentHeight() {
        // 0 while there is no web view.
        return webView != null ? webView.getContentHeight() : 0;
    }
}
