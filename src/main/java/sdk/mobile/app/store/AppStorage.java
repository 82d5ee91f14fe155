/*
 * Groups stored values of the update and verification service. PrefsStore is a lazily created
 * singleton over the private preferences file "mam_store", and it offers string reads and writes.
 */
package sdk.mobile.app.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.crash.UpdateHost;

/** Stored values of the update and verification service. */
public final class AppStorage {
    private AppStorage() {
    }

    /** Key-value store in the app's private preferences ("mam_store"). */
    public static final class PrefsStore {
        private static PrefsStore instance;
        private final SharedPreferences prefs;

        private PrefsStore(Context context) {
            prefs = context.getSharedPreferences("mam_store", Context.MODE_PRIVATE);
        }

        public static synchronized PrefsStore getInstance() {
            if (instance == null) {
                // UpdateHost must already hold a context when getInstance first runs. From then
                // on, the store keeps those preferences for the life of the process.
                instance = new PrefsStore(UpdateHost.getInstance().getContext());
            }
            return instance;
        }

        public void putString(String key, String value) {
            // apply writes to disk in the background, but getString sees the new value at once.
            prefs.edit().putString(key, value).apply();
        }

        public String getString(String key, String fallback) {
            return prefs.getString(key, fallback);
        }
    }
}
