/*
 * Keeps one frame object per activity key, created lazily by obtain and dropped from the registry
 * in onDestroy. Most page and widget callbacks are forwarded to one FrameListener when it is set,
 * and otherwise return false or do nothing. Lifecycle, config and event calls go to a
 * WidgetManager that initConfig creates once; before that, the methods that check for it return
 * early. Two pieces of deferred state are kept: an auth string held until onLaunch marks the frame
 * ready, and one activity-result callback that onActivityResult consumes. Debug output (the
 * floating debug button, console forwarding, WebView debugging) runs only when shouldReport is
 * true, that is, in test mode or dev mode.
 */
package app.webview2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.widget.FrameLayout;

import com.uzmap.pkg.uzcore.annotation.InstanceMethod;

import java.util.Hashtable;

import org.json.JSONObject;

import app.download.ui.StatsAgent;
import app.util.AsyncUtil;
import app.util.Logger;
import app.webview.WebDebugHelper;
import api.widget.WebViewWrapper;
import app.env.Environment2;
import app.crash.PermissionRequest2;
import app.jsbridge.ActivityResultListener;
import app.jsbridge.JsonArgs;
import app.ui.component.ExtraData;
import app.ui.component.MessageSource;
import app.ui.component.PageAction;
import app.debug.ui.BlockingOverlay;
import app.debug.ui.FloatingDebugButton;
import app.ui.UiCompat;

public class AppFrame {
    /**
     * Null until initConfig runs. Methods that test it are no-ops, or return false, before then.
     */
    private WidgetManager dispatcher;
    /**
     * App-wide delegate. It supplies the fallback config when no manager exists, and it answers
     * getVersionName and getSessionId.
     */
    private AppDelegate config;
    private Activity activity;
    /**
     * Set by onLaunch and never cleared in this class. sendAuth queues its data while this is
     * false.
     */
    private boolean ready;
    /**
     * Holds only the latest auth string sent before launch, so an earlier one is overwritten and
     * never sent.
     */
    private String pendingAuth;
    /**
     * At most one callback waits for a result at a time. handleIntent refuses new requests while
     * this is set.
     */
    private ActivityResultListener pendingCallback;
    private FrameLayout frameLayout;
    private FrameListener listener;
    /**
     * Static, so it is shared by every frame. It is set by markInitialized and cleared by
     * clearInitialized and by onDestroy.
     */
    private static boolean initialized;
    /**
     * Static, so the right-d-pad guard in onKeyDown applies across all frames until onDestroy
     * resets it.
     */
    public static boolean flagShown = false;

    private String state;
    /**
     * Attached to the activity at construction. isAllowedUrl consults it as a second allow-list
     * after the config's own.
     */
    public StatsAgent statsAgent;

    /**
     * Private, so frames are created only through obtain, which keeps one instance per activity
     * key.
     */
    private AppFrame(Activity activity) {
        this.activity = activity;
        this.config = AppDelegate.getInstance();

        statsAgent = new StatsAgent();
        statsAgent.attach(activity);
    }

    /**
     * Keyed by AppInfo2.getKey(activity). Entries are removed only in onDestroy, and only after
     * initConfig has created the manager.
     */
    private static Hashtable<String, AppFrame> instances = new Hashtable<>();

    public static AppFrame getInstance(Activity activity) {
        if (activity == null) return null;

        return obtain(activity);
    }

    private static void removeInstance(Activity activity) {
        final String key = AppInfo2.getKey(activity);
        instances.remove(key);
    }

    private static AppFrame findInstance(Activity activity) {
        final String key = AppInfo2.getKey(activity);
        return instances.get(key);
    }

    /**
     * Looks up the frame by key and creates and registers one on a miss. Two activity objects that
     * produce the same key share one frame.
     */
    public static AppFrame obtain(Activity activity) {
        if (activity == null) return null;

        AppFrame instance = findInstance(activity);
        if (instance == null) {
            instance = new AppFrame(activity);
            register(activity, instance);
        }

        return instance;
    }

    private static void register(Activity activity, AppFrame instance) {
        final String key = AppInfo2.getKey(activity);
        instances.put(key, instance);
    }

    public static void markInitialized() {
        initialized = true;
    }

    public static void clearInitialized() {
        initialized = false;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Prefers the manager's current config. Before initConfig it falls back to the delegate's
     * loaded config.
     */
    public AppConfig getAppConfig() {
        if (dispatcher != null) {
            return dispatcher.getCurrentConfig();
        }
        return config.getLoadedConfig();
    }

    /**
     * Ignored before initConfig. After that, each call asks the manager to create a widget from
     * the given config.
     */
    public void setAppConfig(AppConfig config) {
        if (dispatcher == null) {
            return;
        }

        dispatcher.createWidget(config);
    }

    /**
     * First closes the current widget with force when the stack is not finished. It then builds a
     * config for the given address with the "wifidebug" tag on a background task, so setAppConfig,
     * and with it createWidget, runs off the calling thread.
     */
    public final void startWifiDebug(final String ip) {
        if (!isFinished()) {
            dispatchMessage(null, true);
        }

        AsyncUtil.execute(new Runnable() {
            @Override
            public void run() {
                final AppConfig config = AppConfig.create(ip, "wifidebug");
                setAppConfig(config);
            }
        });
    }

    /**
     * Only the first call does anything: it creates the manager and opens the widget. Later calls
     * are ignored even when they pass a different config.
     */
    public void initConfig(AppConfig config) {
        if (dispatcher == null) {
            dispatcher = new WidgetManager(this);

            dispatcher.openWidget(config);
        }
    }

    public final void dispatchIntent(Intent intent) {
        if (dispatcher == null) {
            return;
        }

        dispatcher.handleIntent(intent);
    }

    /**
     * Never returns null: unset state reads as the text of an empty JSON object.
     */
    public final String getState() {
        if (state == null) return "{}";

        return state;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final void setNetworkState(boolean navigatorHidden, PermissionRequest2 networkState) {
        if (dispatcher == null) {
            return;
        }
        dispatcher.notifyLoading(navigatorHidden, networkState);
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    @InstanceMethod
    public final void setEnabledFlag(boolean enabled) {
        if (listener != null) {
            listener.setEnabledFlag(enabled);
        }
    }

    /**
     * Returns false before initConfig, whatever the type.
     */
    public boolean isFeatureEnabled(int type) {
        if (dispatcher == null) {
            return false;
        }

        return dispatcher.checkCurrentFlag(type);
    }

    /**
     * Returns the manager's stacked state. startWifiDebug and the debug button's ready check use
     * it to decide whether to close the current widget.
     */
    public boolean isFinished() {
        return dispatcher.isStacked();
    }

    /** The page style the widget config sets (preference "style", a JSON object), or null. */
    public String getDefaultStyle() {
        AppConfig cfg = getAppConfig();
        app.engine.core.webview2.ConfigEntry entry = cfg != null ? cfg.getEntry("style") : null;
        return entry != null ? entry.value : null;
    }

    public void setFrameLayout(FrameLayout layout) {
        this.frameLayout = layout;
    }

    /**
     * Unlike getAppConfig, this asks the manager for getConfig rather than getCurrentConfig. The
     * delegate fallback is the same.
     */
    public AppConfig getCurrentConfig() {
        if (dispatcher != null) {
            return dispatcher.getConfig();
        }
        return config.getLoadedConfig();
    }

    /**
     * A null payload becomes empty data. Paths that are not special are passed through raw with
     * sendData, and only special paths are wrapped as a cloud_start_ad action. The manager's
     * current config must not be null here.
     */
    public void startAd(Object payload) {
        if (dispatcher == null) {
            return;
        }
        AppConfig currentConfig = dispatcher.getCurrentConfig();
        // A non-null payload is turned into text with toString. The original object is still what
        // sendData receives below.
        String data = payload != null ? payload.toString() : "";

        // The action is built before the path check because its data field is the value
        // isSpecialPath tests.
        PageAction action = new PageAction();
        action.id = "cloud_start_ad";
        action.data = data;
        action.setAppId(currentConfig.getAppId());
        action.setLocation(currentConfig.rootUrl,currentConfig.getVersion(),currentConfig.getPath());

        if (!UrlUtils.isSpecialPath(action.data)) {
            dispatcher.sendData(payload);
            return;
        }

        // Special paths are sent as an exclusive, animated, non-cacheable action with restart
        // turned off, and prepare runs before sendParams.
        action.cacheable = false;
        action.animated = true;
        action.exclusive = true;

        action.setRestart(false);
        action.prepare();

        dispatcher.sendParams(action);
    }

    @InstanceMethod
    public final void onLaunch() {
        // ready is set before the queued auth is flushed, so that sendAuth sends it now instead of
        // queuing it again.
        this.ready = true;
        if (pendingAuth != null) {
            sendAuth(pendingAuth);
            pendingAuth = null;
        }

        if (listener != null) {
            listener.onLaunch();
        }

        // In report mode the debug panel is shown with option level 0 and debugging turned on.
        if (shouldReport()) {
            // 打开开发工具
            FloatingDebugButton.Option debuggerOpt = new FloatingDebugButton.Option(0);
            showStartupPanel(debuggerOpt, true);
        }
    }

    @InstanceMethod
    public final boolean canHandle(String event) {
        if (listener != null) {
            return listener.canHandle(event);
        }

        return false;
    }

    /**
     * The listener sees the message first. The event is queued to the manager only after
     * initConfig, so before that only the listener receives it.
     */
    public final void onMessage(AppView widget, ExtraData data) {
        if (listener != null) {
            listener.onMessage(widget, data.type, data.getExtraValue());
        }
        if (dispatcher == null) {
            return;
        }
        dispatcher.addEvent(data);
    }

    public final void startActivity(String name, Intent intent, int requestCode) {
        if (dispatcher == null) {
            return;
        }
        dispatcher.startActivityForResult(name, intent, requestCode);
    }

    @InstanceMethod
    public final void notifyStateChange(int event) {
        if (listener != null) {
            listener.notifyStateChange(event);
        }
    }

    @InstanceMethod
    public final void onPageLoad(AppView widget, String url) {
        if (listener != null) {
            listener.onPageLoad(widget.getWebView(), url);
        }
    }

    @InstanceMethod
    public final void onNotify(AppView widget, String extra) {
        if (listener != null) {
            listener.onNotify(widget.getWebView(), extra);
        }
    }

    @InstanceMethod
    public boolean onDispatch(boolean async, AnimationPair animation) {
        if (listener != null) {
            return listener.onDispatch(async, animation);
        }

        return false;
    }

    @InstanceMethod
    public boolean onDispatchAsync(boolean enabled, AnimationPair animation) {
        if (listener != null) {
            return listener.onDispatchAsync(enabled, animation);
        }

        return false;
    }

    @InstanceMethod
    public final boolean handleBack(final boolean show) {
        if (listener != null) {
            return listener.handleBack(show);
        }
        return false;
    }

    // 回调事件
    @InstanceMethod
    public final boolean onResult(final BlockingOverlay popup, final int type) {
        if (listener != null) {
            return listener.onResult(popup, type);
        }
        return false;
    }

    @InstanceMethod
    public boolean onConfirm(final String title, final String content, final String extra) {
        if (listener != null) {
            return listener.onConfirm(title, content, extra);
        }

        return false;
    }

    /**
     * Claims the single callback slot, then keeps it only if the listener accepts the intent. If
     * there is no listener, or it returns false, the slot is cleared so the next request can go
     * ahead. For example, callback A is stored and the listener returns true: A waits for
     * onActivityResult, and a second call returns false at once. A null callback with no pending
     * one still forwards the intent.
     */
    @InstanceMethod
    public boolean handleIntent(ActivityResultListener callback, final Intent intent, final int requestCode, final boolean ignoreFailed) {
        if (pendingCallback != null) {
            // 已有等待结果的回调
            return false;
        }
        if (callback != null) {
            pendingCallback = callback;
        }
        if (listener != null && listener.handleIntent(intent, requestCode, ignoreFailed)) {
            return true;
        }

        pendingCallback = null;
        return false;
    }

    /**
     * Delivers the result once and frees the slot. A result that arrives with no pending callback
     * is dropped.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingCallback != null) {
            pendingCallback.onActivityResult(requestCode, resultCode, data);
            pendingCallback = null;
        }
    }

    @InstanceMethod
    public final boolean onRequest(AppView view, JsonArgs args) {
        if (listener != null) {
            return listener.onRequest(view.getWebView(), args);
        }

        return false;
    }

    /**
     * The listener's result is returned either way. In report mode the event and tag are also sent
     * to the debug button with an app id, taken from getCurrentConfig, then getAppConfig, then the
     * placeholder "YOUR_APP_ID".
     */
    @InstanceMethod
    public final boolean reportEvent(final String feature, final String event, final String tag) {
        boolean ret = false;

        if (listener != null) {
            ret = listener.reportEvent(feature, event, tag);
        }

        if (!shouldReport()) {
            return ret;
        }

        AppConfig config = getCurrentConfig();

        if (config == null) {
            config = getAppConfig();
        }

        final String nativeId = config != null ? config.appId : "YOUR_APP_ID";

        FloatingDebugButton panel = FloatingDebugButton.getInstance(activity);

        panel.sendLog(event, tag, nativeId);

        return ret;
    }

    @InstanceMethod
    public final boolean onEvent(AppView view, String category) {
        if (listener != null) {
            return listener.onEvent(view.getWebView(), category);
        }

        return false;
    }

    @InstanceMethod
    public final boolean onPageEvent(final AppView widget, final int type, final String key, final String value) {
        if (listener != null) {
            return listener.onPageEvent(widget, type, key, value);
        }

        return false;
    }

    @InstanceMethod
    public final void onFavicon(final AppView widget, final String url, final Bitmap bitmap) {
        if (listener != null) {
            listener.onFavicon(widget.getWebView(), url, bitmap);
        }
    }

    @InstanceMethod
    public boolean canGoBack() {
        if (listener != null) {
            return listener.canGoBack();
        }

        return false;
    }

    /**
     * Other keys always reach the listener. Right d-pad presses after the first return false
     * without reaching it, until onDestroy clears flagShown.
     */
    @InstanceMethod
    public boolean onKeyDown(final int keyCode) {
        if (listener != null) {
            // 方向键右只处理一次
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (flagShown)return false;

                flagShown = true;
            }

            return listener.onKeyDown(keyCode);
        }

        return false;
    }

    @InstanceMethod
    public final void onStop() {
        if (listener != null) {
            listener.onStop();
        }
    }

    @InstanceMethod
    public final void setStatusBarStyle(final boolean fullscreen, final boolean animated) {
        if (listener != null) {
            listener.setStatusBarStyle(fullscreen, animated);
        }
    }

    @InstanceMethod
    public final void onPageFinish(final AppView widget, int code) {
        if (listener != null) {
            listener.onPageFinish(widget.getWebView(), code);
        }
    }

    @InstanceMethod
    public boolean onOrientation(final boolean landscape) {
        if (listener != null) {
            return listener.onOrientation(landscape);
        }

        return false;
    }

    /**
     * Forwards only when getAppConfig reports the app as debuggable.
     */
    public final void logMessage(final String content) {
        if (isDebuggable()) {
            if (listener != null) {
                listener.logMessage(content);
            }
        }
    }

    @InstanceMethod
    public final void setOrientation(boolean show, int orientation) {
        if (listener != null) {
            listener.setOrientation(show, orientation);
        }
    }

    public void updateFlag(int flag, boolean enabled) {
        if (dispatcher == null) {
            return;
        }
        dispatcher.setWidgetVisible(flag, enabled);
    }

    /**
     * Every message goes to Logger. Level 3 is also routed to logMessage, which reaches the
     * listener only when debuggable. In report mode it is sent to the debug button with the
     * "app3c" tag as well.
     */
    @InstanceMethod
    public final void onConsoleMessage(int level, final String desc, final ConsoleMessage msg) {
        Logger.log(desc);

        if (level == 3) {
            logMessage(desc);
        }

        if (listener != null) {
            listener.onConsoleMessage(msg);
        }

        if (shouldReport()) {
            FloatingDebugButton panel = FloatingDebugButton.getInstance(activity);
            panel.sendEvent(level, "app3c", desc);
        }
    }

    @InstanceMethod
    public final String getVersionName() {
        return config.getVersionName();
    }

    @InstanceMethod
    public final String getSessionId() {
        return config.getSessionId();
    }

    /**
     * Without a listener this falls back to the frame layout's width, or 0 when no layout has been
     * set.
     */
    @InstanceMethod
    public final int getContentWidth(boolean horizontal) {
        if (listener != null) {
            return listener.getContentWidth(horizontal);
        }
        return frameLayout != null ? frameLayout.getWidth() : 0;
    }

    /**
     * Same fallback as getContentWidth, using the layout's height.
     */
    @InstanceMethod
    public final int getContentHeight(boolean adjusted) {
        if (listener != null) {
            return listener.getContentHeight(adjusted);
        }
        return frameLayout != null ? frameLayout.getHeight() : 0;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setCallback(WidgetContainer callback) {
        if (dispatcher == null) {
            return;
        }

        dispatcher.hideWidget(callback);
    }

    /**
     * Reads getAppConfig, so before initConfig it uses the delegate's loaded config.
     */
    public boolean isDebuggable() {
        return getAppConfig().debuggable;
    }

    public final boolean isReady() {
        return ready;
    }

    /**
     * Relies on DeviceInfo.init having run, because getInstance returns the stored singleton.
     */
    public boolean hasFeature() {
        return DeviceInfo.getInstance().isTestMode();
    }

    public boolean isDevMode() {
        return Environment2.isDevMode();
    }

    public boolean shouldReport() {
        return hasFeature() || isDevMode();
    }

    /**
     * Configures the shared debug button. In report mode its ready check closes the current widget
     * and returns true unless the stack is finished. Outside report mode it returns true when the
     * option is enabled, and otherwise closes the widget and returns false. The view is attached
     * only if it is not already shown.
     */
    public void showStartupPanel(final FloatingDebugButton.Option option, boolean flag) {
        FloatingDebugButton button = FloatingDebugButton.getInstance(activity);
        button.setIconFromPath(option.level, option.label);
        button.setCallback(new FloatingDebugButton.ReadyCheck() {
            @Override
            public boolean isReady() {
                if (shouldReport()) {
                    if (!isFinished()) {
                        dispatchMessage(null, false);
                        return true;
                    }
                    return false;
                }

                if (option.isEnabled()) {
                    return true;
                }

                dispatchMessage(null, false);

                return false;
            }
        });

        button.setServerInfo(isDevMode(), getAppConfig().appId);
        button.setDebugEnabled(flag);

        if (!button.isShown()) {
            button.attachView();
        }
    }

    /**
     * Detaches the debug button only when reporting is off. In report mode the button stays.
     */
    public void flushPending() {
        if (shouldReport()) {
            return;
        }

        FloatingDebugButton button = FloatingDebugButton.getInstance(activity);
        button.detachView();
    }

    /**
     * Returns the manager's goBack result, or false before initConfig.
     */
    public final boolean isRunning() {
        if (dispatcher == null) {
            return false;
        }
        return dispatcher.goBack();
    }

    /**
     * Asks the manager to close the widget for the given source, passing the force flag through.
     */
    public void dispatchMessage(MessageSource pp, boolean force) {
        if (dispatcher == null) {
            return;
        }

        dispatcher.closeWidget(pp, force);
    }

    /**
     * Before initConfig this returns at once, so the frame stays registered. Otherwise it clears
     * the static init flag, the widget cache and the global app state, then unregisters the frame
     * so the next obtain builds a fresh one, and resets the key guard.
     */
    public void onDestroy() {
        if (dispatcher == null) {
            return;
        }

        clearInitialized();
        dispatcher.clearWidgetCache();
        AppStateManager.getInstance().clear();
        removeInstance(activity);
        flagShown = false;
    }

    public final void onResume() {
        if (dispatcher == null) {
            return;
        }
        dispatcher.resumeWidget();

        // In report mode resume flushes the debug button's log, and onPause stops its debugging.
        if (shouldReport()) {
            FloatingDebugButton button = FloatingDebugButton.getInstance(activity);
            button.flushLog();
        }
    }

    public final void onPause() {
        if (dispatcher == null) {
            return;
        }

        dispatcher.pauseWidget();

        if (shouldReport()) {
            FloatingDebugButton button = FloatingDebugButton.getInstance(activity);
            button.stopDebug();
        }
    }

    public void onStart() {
        if (dispatcher == null) {
            return;
        }
        dispatcher.reloadWidget();

        // WebView debugging is turned on only when the config is debuggable and reporting is on.
        // Below KitKat the setting is not touched.
        if (UiCompat.sdkVersion >= Build.VERSION_CODES.KITKAT) {
            WebDebugHelper.setDebugging(activity, isDebuggable() && shouldReport());
        }
    }

    public void onFinish() {
        if (dispatcher == null) {
            return;
        }

        dispatcher.destroyWidget();
    }

    public final void callAsync(final String listener, final String type, final String data) {
        if (dispatcher == null) {
            return;
        }

        dispatcher.sendEventParams(listener, type, data);
    }

    public final void sendEvent(int type, JSONObject payload) {
        if (dispatcher == null) {
            return;
        }

        // Wraps the payload in an ExtraData with null constructor arguments and the given numeric
        // type, then queues it like onMessage does.
        ExtraData event = new ExtraData(null, null);
        event.type = type;
        event.extraJson = payload;

        dispatcher.addEvent(event);
    }

    public final void sendAuth(String data) {
        if (!isReady()) {
            // 尚未启动，启动后再发送
            pendingAuth = data;
            return;
        }

        // Once ready, auth goes out as an exclusive, animated, non-cacheable action, prepared with
        // prepareMessage rather than prepare.
        PageAction action = new PageAction();

        action.id = "msmAuth";
        action.data = data;

        action.cacheable = false;
        action.animated = true;
        action.exclusive = true;

        action.prepareMessage();

        dispatcher.sendParams(action);
    }

    public final void sendNamedEvent(String category, JSONObject payload) {
        // Maps the category name to its numeric event id, then sends it like sendEvent.
        int type = PathUtils.getEventId(category);
        sendEvent(type, payload);
    }

    /**
     * Special paths are rejected first. The whole URL is then checked against the config's
     * allow-list and after that the stats agent's, and the result is false when neither allows it.
     */
    @InstanceMethod
    public final boolean isAllowedUrl(String url) {
        if (UrlUtils.isSpecialPath(url)) {
            return false;
        }

        String domain = url;
        if (getAppConfig().isAllowed(domain)) {
            return true;
        }


        if (statsAgent.isAllowed(domain)) {
            return true;
        }

        return false;
    }

    public final void setRedirect(boolean redirect, String redirectTo) {
        if (dispatcher == null) {
            return;
        }
        dispatcher.setPageFlag(redirect, redirectTo);
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    /**
     * Host-side callbacks. AppFrame passes back the boolean results of most of them, but it
     * ignores those of onStop, notifyStateChange, setEnabledFlag and setStatusBarStyle.
     */
    public interface FrameListener {
        boolean onStop();

        boolean onEvent(WebViewWrapper webview, String category);

        boolean onKeyDown(int keyCode);

        void onLaunch();

        // 接收消息
        void onMessage(AppView widget, int type, Object payload);

        boolean notifyStateChange(int event);

        void logMessage(String entry);

        boolean handleIntent(Intent intent, int requestCode, boolean ignoreFailed);

        boolean handleBack(boolean requestRequired);

        boolean onResult(BlockingOverlay popup, int type);

        boolean onDispatch(boolean async, AnimationPair animation);

        boolean onDispatchAsync(boolean animated, AnimationPair animation);

        boolean reportEvent(String feature, String event, String tag);

        boolean canHandle(String event);

        void onFavicon(WebViewWrapper webview, String url, Bitmap icon);

        void onNotify(WebViewWrapper webview, String extra);

        boolean onPageEvent(AppView widget, int type, String key, String value);

        void onPageFinish(WebViewWrapper webview, int code);

        boolean onConfirm(String title, String content, String extra);

        boolean setEnabledFlag(boolean enabled);

        boolean onRequest(WebViewWrapper webview, JsonArgs args);

        void onPageLoad(WebViewWrapper webview, String url);

        int getContentWidth(boolean load);

        int getContentHeight(boolean load);

        boolean onOrientation(boolean landscape);

        void setOrientation(boolean show, int orientation);

        boolean setStatusBarStyle(boolean enabled, boolean visible);

        boolean canGoBack();

        void onConsoleMessage(ConsoleMessage consoleMessage);
    }
}
