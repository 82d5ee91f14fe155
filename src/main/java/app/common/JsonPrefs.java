/*
 * Lazily created shared instance that stores objects as Gson JSON strings in SharedPrefs and reads
 * raw strings back, with a switch that can turn writes off.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.util.SharedPrefs;

public class JsonPrefs {
    private static JsonPrefs instance;
    private boolean enabled = true;

    private JsonPrefs() {
    }

    public static JsonPrefs getInstance() {
        if (instance == null) {
            instance = new JsonPrefs();
        }
        return instance;
    }

    /**
     * Returns an empty string both when nothing is stored under the key and when the stored text
     * is empty.
     */
    public String getString(Context context,String key) {
        String string = (String) SharedPrefs.get(context,key,"");
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        return string;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * With enabled false the call returns without writing, so any earlier value for the key stays
     * in place.
     */
    public void putObject(Context context,String key, Object object) {
        if (enabled) {
            Gson gson = new Gson();
            String json = gson.toJson(object);
            SharedPrefs.put(context,key,json);
        }
    }
}
