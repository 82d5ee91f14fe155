package app.jsbridge;

import app.webview2.AppView;
import app.webview2.TimedView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/** Makes one plugin class for a page and calls its methods by name with the page's arguments. */
public class PluginFactory {
    private final String name;
    private final Class<? extends PluginBase> pluginClass;

    public PluginFactory(String name, Class<? extends PluginBase> pluginClass) {
        this.name = name;
        this.pluginClass = pluginClass;
    }

    public String getName() {
        return name;
    }

    /** A new plugin for that page, or null when the class cannot be made. */
    public PluginBase create(AppView webView) {
        try {
            Constructor<? extends PluginBase> c = pluginClass.getConstructor(TimedView.class);
            return c.newInstance((TimedView) webView);
        } catch (Exception e) {
            return null;
        }
    }

    /** Calls the plugin's public method of that name that takes the page's arguments. */
    public Object invoke(String methodName, PluginBase plugin, JsonArgs args) {
        try {
            Method m = pluginClass.getMethod(methodName, JsonArgs.class);
            return m.invoke(plugin, args);
        } catch (NoSuchMethodException e) {
            try {
                Method m = pluginClass.getMethod("jsmethod_" + methodName, JsonArgs.class);
                return m.invoke(plugin, args);
            } catch (NoSuchMethodException ignored) {
                return null;
            } catch (Exception inner) {
                throw new RuntimeException(inner);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
