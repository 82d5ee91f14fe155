/*
 * Declares key-based reads over a JSON object, which JsonArgs both implements and forwards to. The
 * opt methods that take a fallback let the caller choose the default, and getChild exposes a
 * nested object as another JsonReader.
 */
package app.jsbridge;

import app.webview2.JsonArrayAccess;

import org.json.JSONArray;
import org.json.JSONObject;

public interface JsonReader {
    boolean hasKey(String key);

    double optDouble(String key);

    int optInt(String key, int fallback);

    boolean optBoolean(String key, boolean fallback);

    boolean optFlag(String key);

    long optLong(String key);

    JSONArray optJsonArray(String key);

    long optLongOr(String key, long fallback);

    JSONObject optJsonObject(String key);

    Object getObject(String key);

    String optString(String key, String fallback);

    double optDoubleOr(String key, double fallback);

    int length();

    JsonArrayAccess getArray(String key);

    int getInt(String key);

    String getStr(String key);

    JSONObject getJson();

    JsonReader getChild(String key);
}
