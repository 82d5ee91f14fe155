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
    private int cachedWidth = -1;
    private int cachedHeight = -1;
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
    public void onReceivedIcon(WebViewWrapper view, String url, Bitmap icon) {
        if (listener == null) return;
        listener.onReceivedIcon(view, url, icon);
    }

    @Override
    public boolean onBackHandled(boolean fully) {
        return false;
    }

    @Override
    public final int getWidth(boolean inch) {
        int width = cachedWidth;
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
        if (!screenHelper.isEmpty()) {
            return screenHelper;
        }
        screenHelper.setScale(forceFull ? DeviceInfo.getInstance().density : 0);
        screenHelper.captureFrom(view);
        return screenHelper;
    }

    public void setListener(ApiListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isSupported(boolean erudaEnabled) {
        return false;
    }

    @Override
    public boolean isAllowedUrl(String url) {
        return false;
    }

    @Override
    public final int getHeight(boolean inch) {
        int height = cachedHeight;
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
    public boolean onDownloadStart(String url, String userAgent, String contentDisposition) {
        if (listener == null) return false;
        return listener.onDownloadStart(url, userAgent, contentDisposition);
    }

    @Override
    public boolean shouldInterceptRequest(WebViewWrapper view, JsonArgs intentWrapper) {
        if (listener == null) return false;
        return listener.shouldInterceptRequest(view, intentWrapper);
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onStateChanged(boolean falling, int flags) {

    }

    @Override
    public boolean onBlockingKey(BlockingOverlay blockingOverlay, int keyCode) {
        return false;
    }

    @Override
    public boolean onNetworkState(boolean withNetwork, boolean state) {
        return false;
    }

    @Override
    public boolean onIntent(Intent intent, int requestCode, boolean isPending) {
        return false;
    }

    @Override
    public void onConsoleMessage(ConsoleMessage consoleMessage) {
        if (listener == null) return;
        listener.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onDispatchMessage(boolean fromJavaScript, AnimationPair message) {
        return false;
    }

    @Override
    public boolean onSettingsChanged(int delta) {
        return false;
    }

    @Override
    public boolean onPopupRequest(String url, String title, String prevTitle) {
        return false;
    }

    @Override
    public boolean isPending() {
        return false;
    }

    @Override
    public void onUrlChanged(String url) {

    }

    @Override
    public void onEvent(AppView view, int type, Object payload) {
        Activity activity = (Activity) view.getContext();
        WebViewWrapper wrapper = view.getWrapper();
        // all listeners registered for current activity
        List<EventListener> listeners = ActivityEventHub.getInstance().getListeners(activity);
        for (EventListener listener : listeners) {
            if (listener.matchesEvent(type)) {
                listener.onEvent(wrapper, payload);
            }
        }

        // if the container itself is a widget view
        if (this.view != null && this.view instanceof WidgetView) {
            JSONObject extra = null;
            if (payload != null && payload instanceof JSONObject) {
                extra = (JSONObject) payload;
            }
            String name = PathUtils.toEventName(type);
            if (name == null) return;
            ((WidgetView) this.view).sendEventWithData(name, extra);
        }
    }

    @Override
    public void onPageStarted(WebViewWrapper view, String url) {
        if (listener == null) return;
        listener.onPageStarted(view, url);
    }

    @Override
    public void onPageFinished(WebViewWrapper view, String url) {
        if (listener == null) return;
        listener.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebViewWrapper view, String url) {
        if (listener == null) return false;
        return listener.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean changeOrientation(int orientation) {
        if (this.view != null && this.view instanceof WidgetView) {
            Activity activity = (Activity) this.view.getContext();
            int requested = activity.getRequestedOrientation();
            if (requested == orientation) return false;
            activity.setRequestedOrientation(orientation);
            resetCachedSize();
            return true;
        }
        return false;
    }

    @Override
    public void onProgressChanged(WebViewWrapper view, int newProgress) {
        if (listener == null) return;
        listener.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean onReceivedError(AppView view, int errorCode, String description, String failingUrl) {
        if (listener == null) return false;
        return listener.onReceivedError(view.getWrapper(), errorCode, description, failingUrl);
    }

    @Override
    public boolean onOrientation(boolean isLandscape) {
        return false;
    }
}
