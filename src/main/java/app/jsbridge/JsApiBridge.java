/*
 * Exposes methods to page JavaScript under the configured bridge name and routes them to a
 * DialogHandler. A, E, ES and G first pass checkAccess, which tests the current page URL against
 * the access policy from the app config and then reports the call to the hosting frame. Only after
 * that is a plugin method or a numbered API invoked, and its result turned into a string for the
 * page. R and ovrri skip the check. Setup and lifecycle callbacks go straight to the handler.
 */
package app.jsbridge;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.webview2.AppConstants;
import app.webview2.AppFrame;
import app.webview2.AppView;
import app.webview2.TimedView;
import app.webview2.UiStrings;
import com.uzmap.pkg.uzcore.b.a;

public class JsApiBridge extends PluginBase {
    public static final String INTERFACE_NAME = AppConstants.BRIDGE_NAME;
    private DialogHandler handler;
    /**
     * Read from the app config once at construction and used only by checkAccess.
     */
    private a permissions;

    public JsApiBridge(TimedView webView) {
        super(webView);
        setPluginName(INTERFACE_NAME);
        // The handler receives this bridge as well as the view.
        this.handler = new DialogHandler(webView, this);
        this.permissions = ((AppView) webView).getAppConfig().getAccessPolicy();
    }

    private void logSecurityError(SecurityException e) {
        e.printStackTrace();
    }

    // Checks the current page URL against the access policy before an API call is allowed
    private boolean checkAccess(String api, String method) {
        String currentOrigin = webView.getUrl();
        if (!this.permissions.e()) {
            if (this.permissions.f()) {
                if (currentOrigin.startsWith("http")) {
                    return false;
                }
            } else if (!this.permissions.c(currentOrigin)) {
                return false;
            }
        }
        // Even a URL that passes is refused when reportEvent returns true for this origin, API and
        // method.
        return !window.reportEvent(currentOrigin, api, method);
    }

    @JavascriptInterface
    public String A(int attributeId) {
        if(checkAccess("api", "attribute")) {
            return this.handler.getAttribute(attributeId);
        }
        // A refused call gets an empty string here, not null.
        return "";
    }

    @JavascriptInterface
    public void R(final String message) {
        post(new Runnable() {
            public void run() {
                // The logging is posted rather than done on the calling thread, with the
                // unbound-module text appended to the page's message.
                JsApiBridge.getWebView(JsApiBridge.this).logMessage(message + UiStrings.moduleUnboundMessage());
            }
        });
    }

    @JavascriptInterface
    public String E(String pluginName, String method, String argsJson) {
        if(checkAccess(pluginName, method)){
            JsonArgs timedArgs = new JsonArgs(argsJson, webView);
            Object result = null;
            try {
                result = this.handler.invoke(pluginName, method, timedArgs);
            } catch (SecurityException securityException) {
                // The exception is printed and result stays null, so the page receives null.
                logSecurityError(securityException);
            }
            // Results that are not a JsValue are dropped and the page receives null.
            if(result != null && (result instanceof JsValue)){
                return ((JsValue) result).encode();
            }
        }
        return null;
    }

    @JavascriptInterface
    public String ES(String pluginName, String method) {
        String result = "";
        // A detached bridge answers with an empty string, while a refused check answers null.
        if(!isAttached()){
            return result;
        }
        if(!checkAccess(pluginName, method)){
            return null;
        }
        // Called with no arguments; a non-null result is returned as its toString text.
        Object value = this.handler.invoke(pluginName, method, null);
        if(value != null){
            result = value.toString();
        }
        return result;
    }

    @JavascriptInterface
    public String G(int timedType, String argsJson) {
        // Checked under the "api" plugin name, with the method name that ApiNames gives for this
        // numeric type.
        if(checkAccess("api", ApiNames.nameOf(timedType))){
            JsValue result = null;
            try {
                result = this.handler.invokeApi(timedType, argsJson);
            } catch (SecurityException securityException) {
                logSecurityError(securityException);
            }
            if (result != null) {
                return result.encode();
            }
        }
        return null;
    }

    public void setup(boolean debug, String baseUrl) {
        this.handler.setup(debug, baseUrl);
    }

    public boolean isEnabled() {
        return isAttached();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.handler.onActivityResult(requestCode, resultCode, data);
    }

    @JavascriptInterface
    public void ovrri() {
        if(isAttached()) {
            this.webView.reload();
        }
    }

    @Override
    public void onReady() {
        this.handler.onReady();
    }

    /**
     * Static accessor that the anonymous Runnable in R uses to reach the frame.
     */
    public static AppFrame getWebView(JsApiBridge bridge) {
        return bridge.window;
    }
}
