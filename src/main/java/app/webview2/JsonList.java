/*
 * Null-tolerant wrapper over an org.json JSONArray. With no array, size is zero and each getter
 * returns its fallback, an empty string, zero or null. Object elements are handed out as JsonDict
 * readers, and the shared EMPTY instance holds no array.
 */
package app.webview2;

import org.json.JSONArray;
import org.json.JSONObject;

import app.jsbridge.JsonReader;

public class JsonList implements JsonArrayAccess {
	public static final JsonArrayAccess EMPTY;
	private JSONArray array;

	public JsonList() {
	}

	public JsonList(final JSONArray array) {
		this.array = array;
	}

	public static final JsonArrayAccess wrap(final JSONArray jsonArray) {
		return new JsonList(jsonArray);
	}

	@Override
	public int size() {
		return (this.array != null) ? this.array.length() : 0;
	}

	@Override
	public long getLong(final int index) {
		// Delegates with fallback 0, so a missing index and a stored 0 look the same.
		return this.getLongOr(index, 0L);
	}

	@Override
	public String getStringOr(final int index, final String fallback) {
		return (this.array != null) ? this.array.optString(index, fallback) : fallback;
	}

	@Override
	public String getString(final int index) {
		return this.getStringOr(index, "");
	}

	@Override
	public JsonReader getObject(final int index) {
		// Out-of-range indices and non-object elements give null.
		final JSONObject object = (this.array != null) ? this.array.optJSONObject(index) : null;
		return (JsonReader) ((object != null) ? new JsonDict(object) : null);
	}

	public long getLongOr(final int index, final long fallback) {
		return (this.array != null) ? this.array.optLong(index, fallback) : fallback;
	}

	@Override
	public String toString() {
		return (this.array != null) ? this.array.toString() : "[]";
	}

	static {
		EMPTY = new JsonList();
	}
}
