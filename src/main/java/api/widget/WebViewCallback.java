/*
 * Frame listener that WidgetView installs on its AppFrame. Page callbacks such as start, finish,
 * progress, errors, downloads, request interception, favicons and console messages go to the
 * optional ApiListener, and return false or do nothing when none is set. onMessage delivers
 * incoming frame messages to the hub's listeners for the view's activity and, when the view is a
 * WidgetView, sends them on to its container by name. Content size is read from the view's bounds
 * and cached until an orientation change clears it.
 */
package api.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ConsoleMessage;

import app.webview2.AnimationPair;
import app.webview2.AppFrame;
import app.webview2.AppInfo2;
import app.webview2.AppView;
import app.webview2.DeviceInfo;
import app.webview2.PathUtils;
import app.webview2.ViewBounds;
import app.debug.ui.BlockingOverlay;
import app.jsbridge.JsonArgs;

import org.json.JSONObject;

import java.util.List;

/**
 * Frame callbacks of a view; page callbacks are forwarded to its {@link ApiListener}.
 */
public final class WebViewCallback implements AppFrame.FrameListener {
    private final View view;
    private ApiListener listener;
    /**
     * -1 marks an uncached size; any value at or below 0 triggers a fresh read.
     */
    private int cachedWidth = -1;
    private int cachedHeight = -1;
    /**
     * Built with the device density and filled lazily by getScreenHelper.
     */
    private ViewBounds screenHelper;

    public WebViewCallback(View view) {
        this.view = view;
        this.screenHelper = new ViewBounds(DeviceInfo.getInstance().density);
    }

    private void resetCachedSize() {
        cachedWidth = -1;
        cachedHeight = -1;
    }

    @Override
    public void onFavicon(WebViewWrapper view, String url, Bitmap icon) {
        if (listener == null) return;
        listener.onReceivedIcon(view, url, icon);
    }

    @Override
    public boolean handleBack(boolean fully) {
        return false;
    }

    @Override
    public final int getContentWidth(boolean inch) {
        int width = cachedWidth;
        // A view not yet laid out gives 0, which is never treated as a cache hit, so the next call
        // reads again. Example: left 0 and right 1080 caches 1080, returned as is, or through
        // AppInfo2.toDp when inch is true.
        if (width <= 0) {
            width = view.getRight() - view.getLeft();
            cachedWidth = width;
        }
        return inch ? AppInfo2.toDp(width) : width;
    }

    public boolean isFullscreen() {
        return false;
    }

    public ViewBounds getScreenHelper(boolean forceFull) {
        // Once captured, the same object is returned and forceFull no longer has any effect.
        if (!screenHelper.isEmpty()) {
            return screenHelper;
        }
        // forceFull scales by the device density; otherwise the scale is 0.
        screenHelper.setScale(forceFull ? DeviceInfo.getInstance().density : 0);
        screenHelper.captureFrom(view);
        return screenHelper;
    }

    public void setListener(ApiListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean setEnabledFlag(boolean erudaEnabled) {
        return false;
    }

    @Override
    public boolean canHandle(String url) {
        return false;
    }

    @Override
    public final int getContentHeight(boolean inch) {
        int height = cachedHeight;
        // Same caching rule as the width, using bottom minus top.
        if (height <= 0) {
            height = view.getBottom() - view.getTop();
            cachedHeight = height;
        }
        return inch ? AppInfo2.toDp(height) : height;
    }

    @Override
    public boolean onDispatch(boolean dismissed, AnimationPair animationPair) {
        return false;
    }

    @Override
    public boolean reportEvent(String url, String userAgent, String contentDisposition) {
        if (listener == null) return false;
        return listener.onDownloadStart(url, userAgent, contentDisposition);
    }

    @Override
    public boolean onRequest(WebViewWrapper view, JsonArgs intentWrapper) {
        if (listener == null) return false;
        return listener.shouldInterceptRequest(view, intentWrapper);
    }

    @Override
    public void onLaunch() {

    }

    @Override
    public void setOrientation(boolean show, int orientation) {

    }

    @Override
    public boolean onResult(BlockingOverlay blockingOverlay, int keyCode) {
        return false;
    }

    @Override
    public boolean setStatusBarStyle(boolean withNetwork, boolean state) {
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, int requestCode, boolean isPending) {
        return false;
    }

    @Override
    public void onConsoleMessage(ConsoleMessage consoleMessage) {
        if (listener == null) return;
        listener.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onDispatchAsync(boolean fromJavaScript, AnimationPair message) {
        return false;
    }

    @Override
    public boolean onKeyDown(int delta) {
        return false;
    }

    @Override
    public boolean onConfirm(String url, String title, String prevTitle) {
        return false;
    }

    @Override
    public boolean onStop() {
        return false;
    }

    @Override
    public void logMessage(String url) {

    }

    @Override
    public void onMessage(AppView view, int type, Object payload) {
        // The view's context must be an Activity, or this cast throws.
        Activity activity = (Activity) view.getContext();
        WebViewWrapper wrapper = view.getWrapper();
        // all listeners registered for current activity
        List<EventListener> listeners = ActivityEventHub.getInstance().getListeners(activity);
        // Each listener whose id equals the message type gets the payload, unchanged, together
        // with the view's wrapper.
        for (EventListener listener : listeners) {
            if (listener.matchesEvent(type)) {
                listener.onEvent(wrapper, payload);
            }
        }

        // if the container itself is a widget view
        if (this.view != null && this.view instanceof WidgetView) {
            JSONObject extra = null;
            // Payloads that are not JSONObject are forwarded with null data rather than dropped.
            if (payload != null && payload instanceof JSONObject) {
                extra = (JSONObject) payload;
            }
            String name = PathUtils.toEventName(type);
            // A type with no known name stops forwarding here, after the listeners above have
            // already run.
            if (name == null) return;
            ((WidgetView) this.view).sendEventWithData(name, extra);
        }
    }

    @Override
    public void onNotify(WebViewWrapper view, String url) {
        if (listener == null) return;
        listener.onPageStarted(view, url);
    }

    @Override
    public void onPageLoad(WebViewWrapper view, String url) {
        if (listener == null) return;
        listener.onPageFinished(view, url);
    }

    /**
     * This frame callback maps to shouldOverrideUrlLoading.
     */
    @Override
    public boolean onEvent(WebViewWrapper view, String url) {
        if (listener == null) return false;
        return listener.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean notifyStateChange(int orientation) {
        // Only a WidgetView container changes orientation; any other view reports no change.
        if (this.view != null && this.view instanceof WidgetView) {
            Activity activity = (Activity) this.view.getContext();
            int requested = activity.getRequestedOrientation();
            // Returning false when the requested orientation already matches avoids a repeated
            // request and keeps the cached size.
            if (requested == orientation) return false;
            activity.setRequestedOrientation(orientation);
            // A new orientation can change the view's dimensions, so the cached sizes are cleared
            // and getContentWidth and getContentHeight read again.
            resetCachedSize();
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinish(WebViewWrapper view, int newProgress) {
        if (listener == null) return;
        listener.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean onPageEvent(AppView view, int errorCode, String description, String failingUrl) {
        if (listener == null) return false;
        // The error callback receives the AppView's wrapper rather than the AppView itself.
        return listener.onReceivedError(view.getWrapper(), errorCode, description, failingUrl);
    }

    @Override
    public boolean onOrientation(boolean isLandscape) {
        return false;
    }
}
