/*
 * Builds a WidgetView from the launching intent's data string, gives it an inner ApiListener that
 * forwards each page callback to an overridable method of this activity, sets it as content and
 * starts it. Lifecycle calls go to the widget: resume after the superclass, pause and destroy
 * before it. The back key goes to the widget first and reaches default handling only when the
 * widget declines. Subclasses change behaviour by overriding isFullscreen and the page-callback
 * methods, whose defaults let pages run unchanged.
 */
package app.webview2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;

import org.json.JSONObject;

import api.widget.ApiListener;
import api.widget.EventListener;
import api.widget.RenderState;
import api.widget.WebViewWrapper;
import api.widget.WidgetView;
import app.jsbridge.JsonArgs;

/**
 * Activity that shows the web app: it hosts a WidgetView started at the app's start page, hands
 * the page callbacks to its own overridable methods, and routes back presses, pause and resume to
 * the pages.
 */
public class BaseActivity extends Activity {
    /**
     * Set in onCreate. The lifecycle methods check it for null, while the listener and fire
     * helpers expect onCreate to have run.
     */
    private WidgetView widgetView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is added before setContentView so the first layout already uses the whole
        // screen.
        if (isFullscreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The data string is null when the activity was started without an intent or without data.
        widgetView = new WidgetView(this, getIntent() != null ? getIntent().getDataString() : null);
        // The listener is set before start, so the first page's callbacks already reach this
        // activity.
        widgetView.setApiListener(new Callbacks());
        setContentView(widgetView);
        widgetView.start();
    }

    public WidgetView getWidgetView() {
        return widgetView;
    }

    /**
     * Read once in onCreate; a subclass returns true to get a fullscreen window.
     */
    public boolean isFullscreen() {
        return false;
    }

    protected void addListener(EventListener listener) {
        // Goes straight to the widget, so it must not be called before onCreate.
        widgetView.addEventListener(listener);
    }

    /** Removes that listener, or all of this activity's listeners for null. */
    protected void removeListenerInternal(EventListener listener) {
        if (listener == null) {
            widgetView.removeActivityListeners();
        } else {
            widgetView.removeEventListener(listener);
        }
    }

    protected void fireRaw(String eventName, String frameName, String arg) {
        // The widget takes the frame name first and the event name second, the reverse of this
        // method's parameter order.
        widgetView.fireEventWithParams(frameName, eventName, arg);
    }

    protected void fireWithData(String eventName, JSONObject data) {
        widgetView.sendEventWithData(eventName, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming after the superclass and pausing before it means the page runs only while the
        // activity is in the foreground.
        if (widgetView != null) widgetView.resumePage();
    }

    @Override
    protected void onPause() {
        if (widgetView != null) widgetView.pausePage();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The page view is released while the activity is still intact, before the superclass
        // teardown.
        if (widgetView != null) widgetView.releasePageView();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the widget handles the back key, returning true consumes it so the activity does
        // not take the default back action.
        if (keyCode == KeyEvent.KEYCODE_BACK && widgetView != null && widgetView.handleBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ---- page callbacks, for subclasses ----

    public boolean shouldOverrideUrlLoading(WebViewWrapper view, String url) {
        // Returning false lets the web view load the URL itself.
        return false;
    }

    public void onPageStarted(WebViewWrapper view, String url) {
    }

    /**
     * Returning false leaves the error to the widget's own handling.
     */
    public boolean onReceivedError(WebViewWrapper view, int errorCode, String description, String failingUrl) {
        return false;
    }

    public void onPageFinished(WebViewWrapper view, String url) {
    }

    public boolean onRenderProcessGone(RenderState state) {
        // Returns true by default, unlike the other boolean hooks here, which return false.
        return true;
    }

    /**
     * Returning false leaves the download to the widget.
     */
    public boolean onDownloadStart(String url, String userAgent, String contentDisposition) {
        return false;
    }

    /**
     * Returning false lets the request go on uninterrupted.
     */
    public boolean shouldInterceptRequest(WebViewWrapper view, JsonArgs args) {
        return false;
    }

    public void onConsoleMessage(ConsoleMessage consoleMessage) {
    }

    public void onProgressChanged(WebViewWrapper view, int newProgress) {
    }

    public void onReceivedIcon(WebViewWrapper view, String url, Bitmap icon) {
    }

    /** Hands the widget's page callbacks to the activity's methods. */
    private final class Callbacks extends ApiListener {
        @Override
        public boolean shouldOverrideUrlLoading(WebViewWrapper view, String url) {
            // Each override forwards its arguments unchanged to the outer method, so overriding
            // that method in a subclass is enough to change what the widget gets back.
            return BaseActivity.this.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebViewWrapper view, String url) {
            BaseActivity.this.onPageStarted(view, url);
        }

        @Override
        public boolean onReceivedError(WebViewWrapper view, int errorCode, String description, String failingUrl) {
            return BaseActivity.this.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebViewWrapper view, String url) {
            BaseActivity.this.onPageFinished(view, url);
        }

        @Override
        public boolean onRenderProcessGone(RenderState state) {
            return BaseActivity.this.onRenderProcessGone(state);
        }

        @Override
        public boolean onDownloadStart(String url, String userAgent, String contentDisposition) {
            return BaseActivity.this.onDownloadStart(url, userAgent, contentDisposition);
        }

        @Override
        public boolean shouldInterceptRequest(WebViewWrapper view, JsonArgs args) {
            return BaseActivity.this.shouldInterceptRequest(view, args);
        }

        @Override
        public void onConsoleMessage(ConsoleMessage consoleMessage) {
            BaseActivity.this.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebViewWrapper view, int newProgress) {
            BaseActivity.this.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebViewWrapper view, String url, Bitmap icon) {
            BaseActivity.this.onReceivedIcon(view, url, icon);
        }
    }
}
