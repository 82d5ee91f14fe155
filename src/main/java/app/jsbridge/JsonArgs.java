/*
 * Wraps the arguments of one call arriving from a web view script. The constructor reads the
 * callback id from "cbId" and picks the argument object, and each JsonReader method forwards to
 * that reader, returning a fixed default when there is none. Results go back by building a script
 * with ScriptBuilder and running it on the bound AppView, but only while canCallback holds. Path
 * helpers resolve relative paths against the view's base URL, or against the path given to
 * setRootPath when no view is bound. The view may be attached later through setBridge; getContext
 * needs it set.
 */
package app.jsbridge;

import android.content.Context;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import app.util.StringUtils;
import app.webview2.AppView;
import app.webview2.DeviceInfo;
import app.webview2.JsonArrayAccess;
import app.webview2.JsonDict;
import app.webview2.JsonList;
import app.webview2.ResourceUrl;
import app.webview2.ScriptBuilder;
import app.webview2.TimedView;
import app.webview2.UrlUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonArgs implements JsonReader {
    private AppView bridge;
    private JsonReader argsReader;
    /**
     * Stays -1 when the model has no "cbId". canCallback requires a value above zero, so 0 also
     * turns every send into a no-op.
     */
    private int callbackId;
    /**
     * Read only by resolvePath, and only while no bridge is bound.
     */
    private String rootPath;

    public JsonArgs() {
        this(null);
    }

    public JsonArgs(JsonReader model) {
        this(model, null);
    }

    /**
     * A null model leaves argsReader null, so every read returns its default and no callback
     * fires. Example: {"cbId":5,"arg":{"x":1}} gives callbackId 5 and a reader over {"x":1}. The
     * cast throws ClassCastException if the view is not an AppView.
     */
    public JsonArgs(JsonReader argModel, TimedView view) {
        this.callbackId = -1;
        this.bridge = (AppView)view;
        if(argModel == null) {
            return;
        }
        this.callbackId = argModel.optInt("cbId", -1);
        // Arguments are read from the "arg" member when it exists, else from the whole model.
        JsonReader child = argModel.getChild("arg");
        this.argsReader = (child != null) ? child : argModel;
    }

    public JsonArgs(String jsonStr, TimedView view) {
        this(fromJson(jsonStr), view);
    }

    /**
     * An empty string yields null, which the constructor treats as "no arguments" rather than a
     * parse error.
     */
    public static final JsonReader fromJson(String jsonStr) {
        if(StringUtils.isEmpty(jsonStr)) {
            return null;
        }
        return JsonDict.parse(jsonStr);
    }

    public static int lookupCode(int code) {
        return DeviceInfo.getInstance().pxToDp(code);
    }

    // A callback needs a valid id and a view that is still alive.
    private boolean canCallback() {
        return this.callbackId > 0 && this.bridge != null && !this.bridge.isDestroyed();
    }

    public static int lookupMessage(int code) {
        return DeviceInfo.getInstance().dpToPx(code);
    }

    public final JSONObject getJsonData() {
        return this.getJson();
    }

    public final Context getContext() {
        // Throws NullPointerException when no bridge has been bound.
        return this.bridge.getContext();
    }

    public final AppView getBridge() {
        return this.bridge;
    }

    public final JsonReader getArgsReader() {
        return this.argsReader;
    }

    public final void sendEmptyCallback() {
        if(this.canCallback()) {
            this.bridge.execScript(ScriptBuilder.gcScript(this.callbackId));
        }
    }

    /**
     * A bound bridge wins even if its base URL is null. In that case the path comes back unchanged
     * and rootPath is never consulted.
     */
    public final String resolvePath(String path) {
        String sourcePath = (this.bridge != null) ? this.bridge.getBaseUrl() : this.rootPath;
        if(sourcePath == null) {
            return path;
        }
        return UrlUtils.buildUrl(sourcePath, path);
    }

    public final String resolveWidgetPath(String path) {
        UZWidgetInfo widget = (this.bridge != null) ? this.bridge.getWidgetInfo() : null;
        return this.resolvePathWith(path, widget);
    }

    /**
     * The order matters. Known URLs pass through untouched. Non-widget paths go through
     * resolvePath. Only widget paths need widget info, and they are returned as-is when it is
     * missing.
     */
    public final String resolvePathWith(String path, UZWidgetInfo widget) {
        if(ResourceUrl.isKnownUrl(path)) {
            return path;
        }
        if(!ResourceUrl.isWidgetUrl(path)) {
            return this.resolvePath(path);
        }
        if(widget == null) {
            return path;
        }
        return UrlUtils.resolvePath(path, widget);
    }

    /**
     * Returns null, not an empty list, whenever optJsonArray gives null.
     */
    public final <T> List<T> getList(String key) {
        JSONArray array = this.optJsonArray(key);
        if(array != null) {
            return StringUtils.toList(array);
        }
        return null;
    }

    public final Object getValue(String key) {
        return (this.argsReader != null) ? this.argsReader.getObject(key) : null;
    }

    public void setRootPath(String path) {
        this.rootPath = path;
    }

    public final void setBridge(TimedView bridge) {
        this.bridge = (AppView)bridge;
    }

    /**
     * When canCallback fails nothing is sent and no error is raised. The caller cannot tell
     * whether the script ran.
     */
    public final void sendResult(String data, boolean isJson, boolean nFinish) {
        if(this.canCallback()) {
            this.bridge.execScript(ScriptBuilder.buildEventScript(data, this.callbackId, isJson, nFinish));
        }
    }

    /**
     * Always passes true as nFinish.
     */
    public final void sendJson(JSONObject json) {
        this.sendJsonResult(json, true);
    }

    public final void sendJsonResult(JSONObject json, boolean nFinish) {
        if(this.canCallback()) {
            this.bridge.execScript(ScriptBuilder.buildJsonEventScript(json, this.callbackId, nFinish));
        }
    }

    @Override
    public final boolean hasKey(String key) {
        return this.argsReader != null && this.argsReader.hasKey(key);
    }

    @Override
    public final double optDouble(String key) {
        // NaN rather than 0 when there is no reader, so callers must check with Double.isNaN.
        return (this.argsReader != null) ? this.argsReader.optDouble(key) : Double.NaN;
    }

    @Override
    public final int optInt(String key, int fallback) {
        return (this.argsReader != null) ? this.argsReader.optInt(key, fallback) : fallback;
    }

    @Override
    public final boolean optBoolean(String key, boolean fallback) {
        return (this.argsReader != null) ? this.argsReader.optBoolean(key, fallback) : fallback;
    }

    @Override
    public final boolean optFlag(String key) {
        // Unlike the other readers, this defaults to true when there is no reader.
        return this.argsReader == null || this.argsReader.optFlag(key);
    }

    @Override
    public final long optLong(String key) {
        return (this.argsReader != null) ? this.argsReader.optLong(key) : 0L;
    }

    @Override
    public final JSONArray optJsonArray(String key) {
        return (this.argsReader != null) ? this.argsReader.optJsonArray(key) : null;
    }

    @Override
    public final long optLongOr(String key, long fallback) {
        return (this.argsReader != null) ? this.argsReader.optLongOr(key, fallback) : fallback;
    }

    @Override
    public final JSONObject optJsonObject(String key) {
        return (this.argsReader != null) ? this.argsReader.optJsonObject(key) : null;
    }

    @Override
    public Object getObject(String key) {
        return this.getValue(key);
    }

    @Override
    public final String optString(String key, String fallback) {
        return (this.argsReader != null) ? this.argsReader.optString(key, fallback) : fallback;
    }

    @Override
    public final double optDoubleOr(String key, double fallback) {
        return (this.argsReader != null) ? this.argsReader.optDoubleOr(key, fallback) : fallback;
    }

    @Override
    public int length() {
        return (this.argsReader == null) ? 0 : this.argsReader.length();
    }

    @Override
    public final JsonArrayAccess getArray(String key) {
        JSONArray jsonArray = this.optJsonArray(key);
        if(jsonArray != null) {
            return JsonList.wrap(jsonArray);
        }
        return null;
    }

    @Override
    public final int getInt(String key) {
        return (this.argsReader == null) ? 0 : this.argsReader.getInt(key);
    }

    @Override
    public final String getStr(String key) {
        // An empty string rather than null when there is no reader.
        return (this.argsReader == null) ? "" : this.argsReader.getStr(key);
    }

    @Override
    public JSONObject getJson() {
        return (this.argsReader == null) ? null : this.argsReader.getJson();
    }

    @Override
    public JsonReader getChild(String key) {
        return (this.argsReader == null) ? null : this.argsReader.getChild(key);
    }

    /**
     * Only the presence of "sync" counts; its value is ignored, so "sync":false still reports
     * true.
     */
    public final boolean isSync() {
        return this.argsReader != null && this.argsReader.hasKey("sync");
    }

    /**
     * True when no reader exists, because length then reports 0.
     */
    public final boolean isEmpty() {
        return this.length() == 0;
    }

    public final void sendObject(JSONObject json) {
        // The object goes in the second slot of sendPair with the first slot null and nFinish
        // true. Use sendPair directly to fill the data slot.
        this.sendPair(null, json, true);
    }

    public final void sendPair(JSONObject data, JSONObject extra, boolean nFinish) {
        if(this.canCallback()) {
            this.bridge.execScript(ScriptBuilder.buildDataEventScript(data, extra, this.callbackId, nFinish));
        }
    }

    public final void sendObjectFlag(JSONObject json, boolean nFinish) {
        this.sendPair(null, json, nFinish);
    }
}
