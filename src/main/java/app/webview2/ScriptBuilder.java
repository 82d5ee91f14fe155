/*
 * Builds JavaScript call strings that deliver events and cleanup requests to a callback object
 * whose name is derived from AppConstants.bridgeObject. Each event builder emits a call to that
 * object's on function with the id as a quoted string, a payload, a third argument and the isAsync
 * flag. JSON payloads are escaped, placed in single quotes and wrapped in JSON.parse. All methods
 * are static and keep no state apart from the two precomputed names.
 */
package app.webview2;

import org.json.JSONObject;

import app.util.StringUtils;

public final class ScriptBuilder {
    /**
     * Both names are built once, when the class loads, by appending "$cb" and then ".on".
     */
    private static String callbackObject = AppConstants.bridgeObject + "$cb";
    private static String eventFunction = callbackObject + ".on";

    /**
     * 清除不引用的对象
     */
    public static String gcScript(int id) {
        StringBuilder sb = new StringBuilder();
        // For example, id 7 yields <callbackObject>.gc('7');
        sb.append(callbackObject).append(".gc('").append(id).append("');");
        return sb.toString();
    }

    /**
     * @param data     事件数据
     * @param id       服务的id值
     * @param isJson   true : data参数为json字面量     false : data参数为普通字符串
     */
    public static String buildEventScript(String data, int id, boolean isJson, boolean isAsync) {
        StringBuilder sb = new StringBuilder();

        // On the JSON path, empty data becomes {}, and otherwise it is escaped so that it survives
        // inside the single-quoted JSON.parse argument. The plain path instead passes the escaped
        // text as a quoted string.
        if (isJson) {
            if (StringUtils.isEmpty(data)) {
                data = "{}";
            } else {
                data = StringUtils.escape(data);
            }
            data = "JSON.parse('" + data + "')";
            sb.append(eventFunction).append("('").append(id).append("',").append(data).append(", '',");
        } else {
            data = StringUtils.escape(StringUtils.isEmpty(data) ? "" : data);
            sb.append(eventFunction).append("('").append(id).append("','").append(data).append("', '',");
        }

        // isAsync is appended as the literal true or false, which closes the call.
        sb.append(isAsync).append(");");
        return sb.toString();
    }

    /**
     * @param data    事件数据
     * @param id      服务的id值
     */
    public static String buildJsonEventScript(JSONObject data, int id, boolean isAsync) {
        StringBuilder sb = new StringBuilder();

        String json = "{}";
        // Null data produces JSON.parse('{}'), so the script always receives an object.
        if (data != null) {
            json = data.toString();
            json = StringUtils.escape(json);
        }

        json = "JSON.parse('" + json + "')";
        sb.append(eventFunction).append("('").append(id).append("',").append(json).append(", '',");
        sb.append(isAsync).append(");");
        return sb.toString();
    }

    /**
     * @param data    要传递到js层的数据对象
     * @param id      服务的id值
     */
    public static String buildDataEventScript(JSONObject data, JSONObject extra, int id, boolean isAsync) {
        StringBuilder sb = new StringBuilder();

        String json = "{}";
        if (extra != null) {
            json = extra.toString();
            json = StringUtils.escape(json);
        }
        json = "JSON.parse('" + json + "')";

        String buffer;
        if (data != null) {
            buffer = data.toString();
            buffer = StringUtils.escape(buffer);
            buffer = "JSON.parse('" + buffer + "')";
        } else {
            // Missing data becomes an empty string literal, while extra is always a parsed object,
            // and becomes {} when it is null.
            buffer = "''";
        }

        // The arguments go in the order id, data, extra, isAsync, unlike the other builders, which
        // pass '' as the third argument.
        sb.append(eventFunction).append("('").append(id).append("',").append(buffer).append(",").append(json).append(",");
        sb.append(isAsync).append(");");
        return sb.toString();
    }
}
