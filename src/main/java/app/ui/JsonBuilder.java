/*
 * Collects key-value pairs in insertion order and turns them into a JSONObject through build() or
 * a JSON string through toString(). The typed put methods ignore a null key. Every put path drops
 * NaN and infinite numbers, since JSON cannot represent them.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 按插入顺序保存键值对，并生成 JSON
public class JsonBuilder {

    /**
     * Putting an existing key again replaces its value but keeps the key's original position.
     */
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

    //将key value 转化为Json Obj
    public static JSONObject toJsonObject(Map<String, ?> map) {
        return new JSONObject(map);
    }
	// 校验是否为有限数值，NaN 与无穷大不写入
    private boolean isFiniteNumber(double d) {
        return !(Double.isInfinite(d) || Double.isNaN(d));
    }

    public JsonBuilder putDouble(String key, double value) {
        if (key == null) {
            return this;
        }
        if (!isFiniteNumber(value)) {
            return this;
        }
        values.put(key, value);
        return this;
    }

    public JsonBuilder putInt(String key, int value) {
        if (key == null) {
            return this;
        }
        values.put(key, value);
        return this;
    }

    public JsonBuilder putLong(String key, long value) {
        if (key == null) {
            return this;
        }
        values.put(key, value);
        return this;
    }

    public JsonBuilder put(String key, JsonBuilder value) {
        if (key == null) {
            return this;
        }

        if (value != null) {
            // Stores the nested builder's own map rather than a copy, so later puts on it still
            // show up in this builder's next build(). A null builder leaves any existing entry in
            // place, unlike put(key, null), which removes it.
            put(key, value.values);
        }
        return this;
    }
	 // 存入通用值，值为null时移除该键
    public JsonBuilder put(String key, Object value) {
        // Null removes the key instead of storing it, which is how an entry is cleared. A
        // non-finite Number such as Float.NaN is ignored and leaves any earlier value for that
        // key.
        if (value == null) {
            values.remove(key);
            return this;
        }

        if (value instanceof Number) {
            if (!isFiniteNumber(((Number) value).doubleValue())) {
                return this;
            }
        }
        values.put(key, value);
        return this;
    }

    public JsonBuilder putBoolean(String key, boolean value) {
        if (key == null) {
            return this;
        }
        values.put(key, value);
        return this;
    }

	public JSONObject build() {
		return toJsonObject(values);
	}
	// 序列化为 JSON 字符串，失败时返回 null
	@Override
	public String toString() {
		try {
			JSONStringer js = new JSONStringer();
			js.object();
			for (String key : values.keySet()) {
				js.key(key).value(values.get(key));
			}
			js.endObject();
			return js.toString();
		} catch (JSONException e) {
		}
		return null;
	}
}
