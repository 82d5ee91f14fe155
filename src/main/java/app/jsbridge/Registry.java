/*
 * Reads an XML module list into one shared registry, reached through getInstance. Plugin entries
 * become named PluginFactory objects, listener entries become AppLifecycleListener instances made
 * right away, and window entries keep their classes so that get can make a fresh FloatingWindow on
 * each call. The modules element sets five process-wide flags, which the static getters read. Each
 * load clears the three collections before parsing, so the registry holds only what the latest XML
 * lists.
 */
package app.jsbridge;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The runtime's modules as module.xml lists them:
 * {@code <modules sdk module widget plugin extension>} with {@code <plugin name class/>},
 * {@code <listener class/>} and {@code <window type class/>} entries.
 */
public final class Registry {
    private static final Registry instance = new Registry();
    /**
     * Static, and written only when a modules element is read, so a config without one keeps the
     * flags from an earlier load.
     */
    private static boolean sdkEnabled;
    private static boolean moduleEnabled;
    private static boolean widgetEnabled;
    private static boolean pluginEnabled;
    private static boolean extensionEnabled;

    /**
     * Kept in insertion order by plugin name; a repeated name replaces the factory but keeps its
     * first position.
     */
    private final LinkedHashMap<String, PluginFactory> factories = new LinkedHashMap<>();
    private final List<AppLifecycleListener> lifecycleListeners = new ArrayList<>();
    private final LinkedHashMap<String, Class<?>> windows = new LinkedHashMap<>();

    private Registry() {
    }

    public static Registry getInstance() {
        return instance;
    }

    /** Reads the module config; classes that cannot be loaded are skipped. */
    @SuppressWarnings("unchecked")
    public synchronized Registry load(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // Clearing first makes each load a replacement rather than a merge.
        factories.clear();
        lifecycleListeners.clear();
        windows.clear();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) continue;
            String tag = parser.getName();
            String cls = parser.getAttributeValue(null, "class");
            if ("modules".equals(tag)) {
                // Only the exact text "true" turns a flag on; "TRUE", "1" or a missing attribute
                // all give false.
                sdkEnabled = "true".equals(parser.getAttributeValue(null, "sdk"));
                moduleEnabled = "true".equals(parser.getAttributeValue(null, "module"));
                widgetEnabled = "true".equals(parser.getAttributeValue(null, "widget"));
                pluginEnabled = "true".equals(parser.getAttributeValue(null, "plugin"));
                extensionEnabled = "true".equals(parser.getAttributeValue(null, "extension"));
            } else if ("plugin".equals(tag) && cls != null) {
                Class<?> c = find(cls);
                if (c != null && PluginBase.class.isAssignableFrom(c)) {
                    String name = parser.getAttributeValue(null, "name");
                    // The name attribute may be absent, which stores the factory under a null key.
                    factories.put(name, new PluginFactory(name, (Class<? extends PluginBase>) c));
                }
            } else if ("listener".equals(tag) && cls != null) {
                Class<?> c = find(cls);
                if (c != null && AppLifecycleListener.class.isAssignableFrom(c)) {
                    // Listeners are made here with the no-argument constructor. An exception from
                    // it ends load, and the collections keep whatever was read up to that point.
                    lifecycleListeners.add((AppLifecycleListener) c.newInstance());
                }
            } else if ("window".equals(tag) && cls != null) {
                Class<?> c = find(cls);
                if (c != null && FloatingWindow.class.isAssignableFrom(c)) {
                    // Only the class is kept; get makes a new instance on each call, and a
                    // repeated type replaces the earlier class.
                    windows.put(parser.getAttributeValue(null, "type"), c);
                }
            }
        }
        return this;
    }

    private static Class<?> find(String name) {
        try {
            // Only a missing class becomes null; the callers' null checks then skip that tag.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public LinkedHashMap<String, PluginFactory> getFactories() {
        // This is the live map that load refills, not a copy.
        return factories;
    }

    public List<AppLifecycleListener> getLifecycleListeners() {
        return lifecycleListeners;
    }

    /** A new floating window of that type, or null. */
    public FloatingWindow get(String type) {
        Class<?> c = windows.get(type);
        if (c == null) return null;
        try {
            // Any failure to instantiate, including a class without an accessible no-argument
            // constructor, gives null.
            return (FloatingWindow) c.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public static boolean isModuleEnabled() {
        return moduleEnabled;
    }

    public static boolean isWidgetEnabled() {
        return widgetEnabled;
    }

    public static boolean isPluginEnabled() {
        return pluginEnabled;
    }

    public static boolean isExtensionEnabled() {
        return extensionEnabled;
    }
}
