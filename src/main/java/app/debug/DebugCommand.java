/*
 * Wraps one JSON message from the debug socket and exposes its command number and typed field
 * accessors. parse swallows any error, which leaves json null and command 0; isInvalidCommand then
 * rejects it. Once parsing has failed, the accessors return null, false or 0.
 */
package app.debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebugCommand {
    private JSONObject json = null;
    public int command = 0;

    public DebugCommand(String json) {
        parse(json);
    }

    private void parse(String json) {
        try {
            this.json = new JSONObject(json);
            this.command = this.json.optInt("command");
        }catch (Exception ignore) {
        }
    }

    public boolean isInvalidCommand() {
        // Only 1 to 7 inclusive pass, which includes the unparsed default of 0 failing.
        return this.command < 1 || this.command > 7;
    }

    public String getAppId() {
        return json != null ? json.optString("appid") : null;
    }

    public String getPath() {
        return json != null ? json.optString("path") : null;
    }
    public String getPort() {
        return json != null ? json.optString("port") : null;
    }

    public boolean isUpdateAll() {
        return json != null ? json.optBoolean("updateAll") : false;
    }
    public long getTimestamp() {
        return json != null ? json.optLong("timestamp") : 0;
    }

    /**
     * Used only for command 3. It reads the "list" array and skips empty ids. It returns null for
     * other commands and for a missing or empty array.
     */
    public List<String> getAppIds() {
        if (command == 3 && json != null) {
            JSONArray jsonArray = json.optJSONArray("list");
            if (jsonArray == null || jsonArray.length() == 0) {
                return null;
            } else {
                int numList = jsonArray.length();
                List<String> list = new ArrayList<String>(numList);
                for (int i = 0; i < numList; i++) {
                    String appid = jsonArray.optString(i);

                    if ( !DebugUtils.isEmpty(appid) ) {
                        list.add(appid);
                    }
                }
                return list;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Falls back to "{}" when parsing failed.
        return json != null ? json.toString() : "{}";
    }
}
