package app.engine.core.webview2;

/** A named entry of a widget config (a preference): asked with arguments, it answers its value. */
public class ConfigEntry {
    public final String name;
    public final String value;

    public ConfigEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** The value, with "{args}" in it replaced by the arguments. */
    public String invoke(String args) {
        if (value == null) return null;
        return value.replace("{args}", args != null ? args : "");
    }
}
