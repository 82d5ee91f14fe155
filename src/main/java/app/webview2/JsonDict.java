/*
 * Wraps an org.json JSONObject behind the JsonReader interface so that every read tolerates a
 * missing object. With no wrapped object, each getter returns its fallback, zero, NaN, an empty
 * string or null. Nested arrays and objects come back wrapped in JsonList and JsonDict. The shared
 * EMPTY instance holds no object, and parse returns it for empty or unparsable text.
 */
package app.webview2;

import org.json.JSONArray;
import org.json.JSONObject;

import app.jsbridge.JsonReader;
import app.util.StringUtils;

public class JsonDict implements JsonReader {
	/**
	 * Built in the static block at the end; it holds no JSONObject, so it answers every read with
	 * defaults.
	 */
	public static final JsonReader EMPTY;
	private JSONObject json;

	public JsonDict() {
	}

	public JsonDict(final JSONObject json) {
		this.json = json;
	}

	public static final JsonReader wrap(final JSONObject jsonObject) {
		return new JsonDict(jsonObject);
	}

	/**
	 * Parse errors are printed and swallowed, so callers always get a reader and never an
	 * exception; e.g. "[1]" is not an object and yields EMPTY.
	 */
	public static final JsonReader parse(final String text) {
		if (StringUtils.isEmpty(text)) {
			return JsonDict.EMPTY;
		}
		try {
			return wrap(new JSONObject(text));
		} catch (final Exception ex) {
			ex.printStackTrace();
			return JsonDict.EMPTY;
		}
	}

	@Override
	public final boolean hasKey(final String key) {
		// True only when the value coerces to boolean true, such as true or "true"; a key holding
		// 1 gives false.
		return this.json != null && this.json.optBoolean(key);
	}

	@Override
	public final double optDouble(final String key) {
		return (this.json != null) ? this.json.optDouble(key) : Double.NaN;
	}

	@Override
	public final int optInt(final String key, final int fallback) {
		return (this.json != null) ? this.json.optInt(key, fallback) : fallback;
	}

	@Override
	public final boolean optBoolean(final String key, final boolean fallback) {
		return (this.json != null) ? this.json.optBoolean(key, fallback) : fallback;
	}

	@Override
	public final boolean optFlag(final String key) {
		// Reads as the inverse of a presence check: true when nothing is wrapped, or when the key
		// is missing or JSON null.
		return this.json == null || this.json.isNull(key);
	}

	@Override
	public final long optLong(final String key) {
		return (this.json != null) ? this.json.optLong(key) : 0L;
	}

	@Override
	public final JSONArray optJsonArray(final String key) {
		return (this.json != null) ? this.json.optJSONArray(key) : null;
	}

	@Override
	public final long optLongOr(final String key, final long fallback) {
		return (this.json != null) ? this.json.optLong(key, fallback) : fallback;
	}

	@Override
	public final JSONObject optJsonObject(final String key) {
		return (this.json != null) ? this.json.optJSONObject(key) : null;
	}

	@Override
	public Object getObject(final String key) {
		return this.getRaw(key);
	}

	@Override
	public final String optString(final String key, final String fallback) {
		return (this.json != null) ? this.json.optString(key, fallback) : fallback;
	}

	@Override
	public final double optDoubleOr(final String key, final double fallback) {
		return (this.json != null) ? this.json.optDouble(key, fallback) : fallback;
	}

	@Override
	public int length() {
		return (this.json != null) ? this.json.length() : 0;
	}

	@Override
	public final JsonArrayAccess getArray(final String key) {
		final JSONArray array = this.optJsonArray(key);
		return (array != null) ? new JsonList(array) : null;
	}

	@Override
	public final int getInt(final String key) {
		return (this.json != null) ? this.json.optInt(key) : 0;
	}

	@Override
	public final String getStr(final String key) {
		return (this.json != null) ? this.json.optString(key) : "";
	}

	@Override
	public JSONObject getJson() {
		return this.json;
	}

	public final Object getRaw(final String key) {
		return (this.json != null) ? this.json.opt(key) : null;
	}

	@Override
	public JsonReader getChild(final String key) {
		// Likewise returns null rather than EMPTY for a missing or non-object value.
		final JSONObject object = this.optJsonObject(key);
		return (object != null) ? new JsonDict(object) : null;
	}

	@Override
	public String toString() {
		return (this.json != null) ? this.json.toString() : "{}";
	}

	static {
		EMPTY = new JsonDict();
	}
}
