/*
 * Parses text into a JSONObject and, when the shared static basePath is non-empty, rewrites
 * relative path strings in place, walking nested objects and arrays recursively. basePath is
 * global, so it affects every parse until reset() is called.
 */
package app.file.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;

/**
 * Parses a JSON object. While basePath is set, string values that are relative paths ("./x",
 * "../x") come back resolved against it; reset() clears basePath.
 */
public class JsonParser {
    public static String basePath;

    public static JSONObject parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // With no basePath the object is returned untouched, relative strings included.
        if (basePath != null && basePath.length() > 0) {
            resolve(object);
        }
        return object;
    }

    public static void reset() {
        basePath = null;
    }

    private static void resolve(JSONObject object) throws JSONException {
        JSONArray names = object.names();
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.length(); i++) {
            String key = names.getString(i);
            // Replaces each value with its resolved form; nested objects and arrays are changed in
            // place.
            object.put(key, resolveValue(object.get(key)));
        }
    }

    private static Object resolveValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            resolve((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                array.put(i, resolveValue(array.get(i)));
            }
        } else if (value instanceof String) {
            String s = (String) value;
            if (s.startsWith("./") || s.startsWith("../")) {
                String base = basePath.endsWith("/") ? basePath : basePath + "/";
                return URI.create(base.replace(" ", "%20")).resolve(s).toString();
            }
        }
        return value;
    }
}
