// Stand-in for Tencent X5 / TBS (com.tencent.smtt, vendor browser engine, not served here): the X5 classes
// hand on to android.webkit, so pages load in the system WebView.
package com.tencent.smtt.sdk;

/** The settings of the system WebView behind an X5 WebView; settings the system WebView no longer has are kept only. */
public class WebSettings {
    public static final int LOAD_DEFAULT = -1;
    public static final int LOAD_NORMAL = 0;
    public static final int LOAD_CACHE_ELSE_NETWORK = 1;
    public static final int LOAD_NO_CACHE = 2;
    public static final int LOAD_CACHE_ONLY = 3;
    public static final int MIXED_CONTENT_ALWAYS_ALLOW = 0;
    public static final int MIXED_CONTENT_NEVER_ALLOW = 1;
    public static final int MIXED_CONTENT_COMPATIBILITY_MODE = 2;

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum RenderPriority { NORMAL, HIGH, LOW }

    public enum PluginState { ON, ON_DEMAND, OFF }

    private final android.webkit.WebSettings s;
    /**
     * Set by setAppCacheEnabled but never read or passed on, so turning the app cache on has no
     * effect here.
     */
    private boolean appCacheEnabled;

    WebSettings(android.webkit.WebSettings settings) {
        this.s = settings;
    }

    public void setJavaScriptEnabled(boolean flag) { s.setJavaScriptEnabled(flag); }
    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }
    public void setDomStorageEnabled(boolean flag) { s.setDomStorageEnabled(flag); }
    public void setDatabaseEnabled(boolean flag) { s.setDatabaseEnabled(flag); }
    public void setAppCacheEnabled(boolean flag) { appCacheEnabled = flag; }
    /**
     * The app cache size and path are dropped here, while the X5 class hands them on to its
     * engine.
     */
    public void setAppCacheMaxSize(long size) { }
    public void setAppCachePath(String path) { }
    public void setCacheMode(int mode) { s.setCacheMode(mode); }
    public int getCacheMode() { return s.getCacheMode(); }
    public void setUseWideViewPort(boolean use) { s.setUseWideViewPort(use); }
    public void setLoadWithOverviewMode(boolean overview) { s.setLoadWithOverviewMode(overview); }
    public void setLayoutAlgorithm(LayoutAlgorithm l) { s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name())); }
    public void setSupportZoom(boolean support) { s.setSupportZoom(support); }
    public void setBuiltInZoomControls(boolean enabled) { s.setBuiltInZoomControls(enabled); }
    public void setDisplayZoomControls(boolean enabled) { s.setDisplayZoomControls(enabled); }
    public void setAllowFileAccess(boolean allow) { s.setAllowFileAccess(allow); }
    public void setGeolocationEnabled(boolean flag) { s.setGeolocationEnabled(flag); }
    public void setDefaultTextEncodingName(String encoding) { s.setDefaultTextEncodingName(encoding); }
    public void setLoadsImagesAutomatically(boolean flag) { s.setLoadsImagesAutomatically(flag); }
    public void setBlockNetworkImage(boolean flag) { s.setBlockNetworkImage(flag); }
    public void setMediaPlaybackRequiresUserGesture(boolean require) { s.setMediaPlaybackRequiresUserGesture(require); }
    public void setMixedContentMode(int mode) { s.setMixedContentMode(mode); }
    /**
     * Plugins, render priority and saved passwords are ignored in this stub; the X5 class hands
     * these settings on.
     */
    public void setPluginsEnabled(boolean flag) { }
    public void setPluginState(PluginState state) { }
    public void setRenderPriority(RenderPriority priority) { }
    public void setSaveFormData(boolean save) { s.setSaveFormData(save); }
    public void setSavePassword(boolean save) { }
    public void setSupportMultipleWindows(boolean support) { s.setSupportMultipleWindows(support); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { s.setJavaScriptCanOpenWindowsAutomatically(flag); }
    public void setUserAgent(String ua) { s.setUserAgentString(ua); }
    public void setUserAgentString(String ua) { s.setUserAgentString(ua); }
    public String getUserAgentString() { return s.getUserAgentString(); }
    public void setTextZoom(int textZoom) { s.setTextZoom(textZoom); }
}
