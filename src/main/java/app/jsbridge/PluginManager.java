/*
 * Creates, caches and calls the plugins behind one web view. initialize has to run first, because
 * it registers the JsApiBridge, adds the storage bridge under "os" and "_global_os", and loads the
 * factory map that lookups rely on. A plugin is created by its factory on first use, cached by
 * name, and every method call is dispatched through that same factory. destroy releases every
 * plugin, removes the three interfaces and makes later calls return null.
 */
package app.jsbridge;

import java.util.LinkedHashMap;

import app.ui.UiCompat;
import app.webview2.AppView;

public final class PluginManager {
    /**
     * Null until initialize runs, so getPlugin and invokePlugin must not be called before then.
     */
    private LinkedHashMap<String, PluginFactory> pluginFactories;
    private LinkedHashMap<String, PluginBase> plugins;
    private boolean destroyed;
    private AppView webView;

    public PluginManager(AppView webView) {
        this.webView = webView;
        this.plugins = new LinkedHashMap();
    }

    private PluginBase getPlugin(String pluginName) {
        PluginBase plugin = plugins.get(pluginName);
        if (plugin != null) {
            return plugin;
        }

        PluginFactory factory = pluginFactories.get(pluginName);
        if (factory == null) {
            return null;
        }

        PluginBase newPlugin = factory.create(webView);

        // A factory that returns null is not cached, so the next call asks it again.
        if (newPlugin != null) {
            plugins.put(pluginName, newPlugin);
        }
        return newPlugin;
    }

    public Object invokePlugin(String pluginName, String methodName, JsonArgs args) {
        if (destroyed) {
            return null;
        }

        PluginBase plugin = this.getPlugin(pluginName);
        if (plugin == null) {
            return null;
        }

        Object returndRet = null;
        PluginFactory factory = pluginFactories.get(pluginName);
        if (factory != null) {
            // The call goes through the factory rather than the plugin; a plugin without a factory
            // yields null.
            returndRet = factory.invoke(methodName, plugin, args);
        }
        return returndRet;
    }

    public void destroyPlugins() {
        // LinkedHashMap iterates in insertion order, so the JsApiBridge added by initialize comes
        // first.
        for (PluginBase plugin : plugins.values()) {
            plugin.onReady();
        }
    }

    public void initialize(boolean enable, String dataPath) {
        JsApiBridge jsApiBridge = new JsApiBridge(this.webView);
        jsApiBridge.setup(enable, dataPath);

        this.plugins.put(JsApiBridge.INTERFACE_NAME, jsApiBridge);
        this.webView.addJavascriptInterface(jsApiBridge, JsApiBridge.INTERFACE_NAME);
        WebStorageBridge webStorageBridge = WebStorageBridge.getInstance(this.webView.getContext());
        this.webView.addJavascriptInterface(webStorageBridge, "os");
        this.webView.addJavascriptInterface(webStorageBridge, "_global_os");
        this.pluginFactories = Registry.getInstance().getFactories();
    }

    public void destroy() {
        for (PluginBase plugin : plugins.values()) {
            plugin.onReady();
            plugin.release();
        }

        // removeJavascriptInterface is only available from API level 11, so on older versions the
        // interfaces stay registered.
        if (UiCompat.sdkVersion >= 11) {
            this.webView.removeJavascriptInterface(JsApiBridge.INTERFACE_NAME);
            this.webView.removeJavascriptInterface("os");
            this.webView.removeJavascriptInterface("_global_os");
        }
        this.plugins.clear();
        this.webView = null;
        // From here on, invokePlugin returns null before it touches the view or either map.
        this.destroyed = true;
    }
}
