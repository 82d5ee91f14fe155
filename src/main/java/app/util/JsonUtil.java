/*
 * Converts org.json values into plain Java collections: objects become HashMaps and arrays become
 * ArrayLists, recursing through nested values. parseJson peeks at the first token to choose the
 * object or array route. Object fields are stored as strings, with keys trimmed and JSON null
 * turned into an empty string, while array elements that are not containers keep their org.json
 * type. Parse failures are swallowed and yield whatever was collected so far, or null from
 * parseJson.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtil {

    private static String TAG = "JsonUtils";

    /**
     * Nested containers are rebuilt from their string form and converted recursively. On an error,
     * the elements gathered before it are returned.
     */
    public static ArrayList<Object> jsonArrayToList(JSONArray jsonArray) {
        ArrayList<Object> arrayList = new ArrayList();
        int i = 0;
        try {
            while (i < jsonArray.length()) {
                if (jsonArray.get(i) instanceof JSONArray) {
                    arrayList.add(jsonArrayToList(new JSONArray(jsonArray.get(i).toString())));
                } else if (jsonArray.get(i) instanceof JSONObject) {
                    arrayList.add(jsonObjectToMap(new JSONObject(jsonArray.get(i).toString())));
                } else {
                    arrayList.add(jsonArray.get(i));
                }
                i++;
            }
            return arrayList;
        } catch (JSONException e) {
            e.getStackTrace();
            return arrayList;
        } catch (Exception e) {
            return arrayList;
        }
    }

    /**
     * Example: {" n ":null,"k":[1,{"x":true}]} gives n -> "" and k -> [1, {x -> "true"}]. The key
     * is trimmed, null becomes "", the array keeps 1 as a number, and the inner object's true
     * becomes the string "true". Keys that are equal after trimming overwrite each other in
     * iteration order.
     */
    public static HashMap<String, Object> jsonObjectToMap(JSONObject jsonObject) {
        HashMap<String, Object> hashMap = new HashMap();
        try {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String result;
                String rawKey = iterator.next();
                String key = rawKey.trim();
                if ("iamges".equals(key)){
                    String logJsonObject = "" + jsonObject.get(rawKey);
                }
                if (jsonObject.get(rawKey) instanceof JSONObject) {
                    result = String.valueOf(jsonObject.get(rawKey));
                    if ("null".equals(result) || result == null) {
                        hashMap.put(key, jsonObjectToMap(new JSONObject("")));
                    } else {
                        hashMap.put(key, jsonObjectToMap(new JSONObject(result)));
                    }
                } else if (jsonObject.get(rawKey) instanceof JSONArray) {
                    result = String.valueOf(jsonObject.get(rawKey));
                    hashMap.put(key, jsonArrayToList(new JSONArray(result)));
                } else {
                    result = String.valueOf(jsonObject.get(rawKey));
                    if ("null".equals(result) || result == null) {
                        hashMap.put(key, "");
                    } else {
                        hashMap.put(key, result);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return hashMap;
    }

    /**
     * A top-level value that is neither an object nor an array fails the JSONArray parse and
     * returns null, as does malformed text.
     */
    public static Object parseJson(String json) {
        try {
            JSONTokener tokenerr = new JSONTokener(json);
            Object nextValue = tokenerr.nextValue();
            if (nextValue instanceof JSONObject) {
                return jsonObjectToMap(new JSONObject(json));
            }
            return jsonArrayToList(new JSONArray(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
