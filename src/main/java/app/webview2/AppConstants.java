package app.webview2;

/** Names the runtime's pages and native side share. */
public final class AppConstants {
    /** Name of the native bridge object the pages call (addJavascriptInterface). */
    public static final String BRIDGE_NAME = "appBridge";
    /** Script-side object that holds the page's callbacks ($cb) and events. */
    public static final String bridgeObject = "api";

    private AppConstants() {
    }
}
