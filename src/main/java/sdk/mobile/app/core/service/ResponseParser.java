package sdk.mobile.app.core.service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crash.PermissionRequest2;

import java.util.ArrayList;
import java.util.List;

/** Reads the update service's answers. */
public final class ResponseParser {
    private ResponseParser() {
    }

    /** The answer as a JSON object, or null when it is not one. */
    public static JSONObject parseJsonObject(String text) {
        if (text == null) return null;
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The incremental packages of a check's "result": its "incList" array of
     * {url, incNo, forceUpdate, description}, in order; empty when there are none.
     */
    public static List<PermissionRequest2> parseUpdateList(JSONObject result) {
        List<PermissionRequest2> list = new ArrayList<>();
        if (result == null) return list;
        JSONArray items = result.optJSONArray("incList");
        if (items == null) return list;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) continue;
            PermissionRequest2 pkg = new PermissionRequest2();
            pkg.index = list.size();
            pkg.url = item.optString("url", null);
            pkg.subVersion = item.optInt("incNo");
            pkg.forced = item.optBoolean("forceUpdate");
            pkg.message = item.optString("description", "");
            list.add(pkg);
        }
        return list;
    }
}
