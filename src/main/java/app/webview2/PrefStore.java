/*
 * Keeps the runtime's string settings through one instance made on first use. Writes use apply, so
 * a get right after a put already sees the new value while saving to disk happens in the
 * background.
 */
package app.webview2;

import android.content.Context;
import android.content.SharedPreferences;

/** The runtime's own stored values (private preferences "uz_prefs"). */
public final class PrefStore {
    private static PrefStore instance;
    private final SharedPreferences prefs;

    private PrefStore(Context context) {
        prefs = context.getSharedPreferences("uz_prefs", Context.MODE_PRIVATE);
    }

    /**
     * AppDelegate must already hold a context before the first call.
     */
    public static synchronized PrefStore getInstance() {
        if (instance == null) {
            instance = new PrefStore(AppDelegate.getInstance().getContext());
        }
        return instance;
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String get(String key, String fallback) {
        return prefs.getString(key, fallback);
    }
}
