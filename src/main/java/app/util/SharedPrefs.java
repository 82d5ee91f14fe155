package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store (one SharedPreferences file). put stores a value by its type; get
 * returns the stored value, typed like the default it is given (a String default gives a String).
 */
public class SharedPrefs {

    public static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Boolean, Float or Long; any other object as its text. */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /** The stored value of the default's type, or the default when there is none. */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
            Object value = sp.getAll().get(key);
            return value != null ? value : defaultObject;
        } catch (ClassCastException e) {
            // Stored under another type: hand back what is stored.
            Object value = sp.getAll().get(key);
            return value != null ? value : defaultObject;
        }
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        Object value = get(context, key, defaultValue);
        return value == null ? null : String.valueOf(value);
    }

    public static void putData(Context context, String key, Object object) {
        put(context, key, object);
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        return get(context, key, defaultObject);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
