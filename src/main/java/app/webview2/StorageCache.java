/*
 * Keeps the pages' values in the private preferences "uz_storage", apart from the runtime's
 * "uz_prefs", through one instance made on first use from AppDelegate's context.
 */
package app.webview2;

import android.content.Context;
import android.content.SharedPreferences;

/** The pages' shared local storage (api localStorage): strings by key, kept across starts. */
public final class StorageCache {
    private static StorageCache instance;
    private final SharedPreferences prefs;

    private StorageCache(Context context) {
        prefs = context.getSharedPreferences("uz_storage", Context.MODE_PRIVATE);
    }

    public static synchronized StorageCache getInstance() {
        if (instance == null) {
            instance = new StorageCache(AppDelegate.getInstance().getContext());
        }
        return instance;
    }

    public String get(String key) {
        // A null key, or a key never stored, gives null.
        return key == null ? null : prefs.getString(key, null);
    }

    public void put(String key, String value) {
        // apply puts the value in memory at once and writes it to disk in the background.
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Removes every key in uz_storage, for all pages alike.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
