package app.jsbridge;

import app.webview2.JsonArrayAccess;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Common read interface for JSON argument data; JsonArgs implements it by passing each call to an
 * inner reader.
 */
public interface JsonReader {
    boolean hasKey(String p0);

    double optDouble(String p0);

    int optInt(String p0, int p1);

    boolean optBoolean(String p0, boolean p1);

    boolean optFlag(String p0);

    long optLong(String p0);

    JSONArray optJsonArray(String p0);

    long optLongOr(String p0, long p1);

    JSONObject optJsonObject(String p0);

    Object getObject(String p0);

    String optString(String p0, String p1);

    double optDoubleOr(String p0, double p1);

    int length();

    JsonArrayAccess getArray(String p0);

    int getInt(String p0);

    String getStr(String p0);

    JSONObject getJson();

    JsonReader getChild(String p0);
}
