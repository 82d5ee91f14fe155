/*
 * Holds a JSON text: the constructor keeps it and tries once to parse it into a JSONObject, while
 * isEmpty and getJsonText answer from the raw text alone.
 */
package app.jsbridge;

import org.json.JSONObject;

import app.util.StringUtils;

public class JsonConfig {
    private JSONObject json;
    private String source;

    public JsonConfig(String value) {
        this.source = value;
        parse();
    }

    private void parse() {
        if (!StringUtils.isEmpty(this.source)) {
            try {
                // Text that fails to parse leaves json null and raises no error; the source is
                // kept either way.
                this.json = new JSONObject(this.source);
            } catch (Exception e) {
            }
        }
    }

    public boolean isEmpty() {
        return StringUtils.isEmpty(this.source);
    }

    public String getJsonText() {
        // An empty source is reported as "{}".
        return !StringUtils.isEmpty(source) ? source : "{}";
    }
}
