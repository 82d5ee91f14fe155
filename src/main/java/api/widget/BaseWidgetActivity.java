/*
 * Base activity that always reports fullscreen, wraps the inherited listener and event-firing
 * methods behind null checks, and gives do-nothing defaults for every page callback so subclasses
 * override only the ones they need.
 */
package api.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.ConsoleMessage;

import app.webview2.BaseActivity;
import app.jsbridge.JsonArgs;

import org.json.JSONObject;

/**
 * 基础activity
 */
public class BaseWidgetActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Default to fullscreen mode
     */
    @Override
    public final boolean isFullscreen() {
        return true;
    }

    /**
     * Null listeners are ignored instead of being passed to addListener.
     */
    public final void addEventListener(EventListener listener) {
        if (listener != null)
            addListener(listener);
    }

    public final void fireEvent(String name) {
        fireEventWithArg(null, name);
    }

    public final void fireEventWithArg(String name, String arg) {
        fireEventWithParams(name, null, arg);
    }

    /**
     * All fire variants end here, passing eventName, frameName and arg to fireRaw in that order.
     */
    public final void fireEventWithParams(String eventName, String frameName, String arg) {
        fireRaw(eventName, frameName, arg);
    }

    public final void removeAllEventListeners() {
        // This is the only caller that passes null to removeListenerInternal; removeEventListener
        // returns early on null.
        removeListenerInternal(null);
    }

    public final void removeEventListener(EventListener listener) {
        if (listener == null) {
            return;
        }
        removeListenerInternal(listener);
    }

    public final void fireEventWithData(String eventName, JSONObject eventParams) {
        fireWithData(eventName, eventParams);
    }

    // region Api definitions

    @Override
    public boolean shouldInterceptRequest(WebViewWrapper view, JsonArgs webIntent) {
        // Every boolean callback default here returns false, so nothing is intercepted or handled
        // unless a subclass overrides it.
        return false;
    }

    @Override
    public void onPageStarted(WebViewWrapper webView, String url) {

    }

    @Override
    public void onReceivedIcon(WebViewWrapper view, String url, Bitmap icon) {

    }

    @Override
    public void onProgressChanged(WebViewWrapper view, int newProgress) {

    }

    @Override
    public boolean onReceivedError(WebViewWrapper view, int errorCode, String description, String failingUrl) {
        return false;
    }

    @Override
    public void onPageFinished(WebViewWrapper view, String url) {

    }

    /**
     * Returns false, while ApiListener's default for the same callback returns true.
     */
    @Override
    public boolean onRenderProcessGone(RenderState renderState) {
        return false;
    }

    @Override
    public boolean onDownloadStart(String url, String userAgent, String contentDisposition) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebViewWrapper view, String url) {
        return false;
    }

    @Override
    public void onConsoleMessage(ConsoleMessage consoleMessage) {

    }

    // endregion

}
