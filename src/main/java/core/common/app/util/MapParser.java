package core.common.app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a JSON object text into a map of strings. Returns null when the text is not such an object,
 * so callers can fall back to other parsing.
 */
public class MapParser {

    public static Map<String, String> toMap(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
