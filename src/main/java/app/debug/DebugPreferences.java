/*
 * Wraps the default SharedPreferences in one process-wide instance that stores the debug TCP and
 * HTTP addresses and timestamps per key, committing each write synchronously.
 */
package app.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DebugPreferences {
    private static DebugPreferences instance;
    private SharedPreferences prefs;

    private DebugPreferences(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Created on the first call and kept after that; later calls ignore their context.
     */
    public static DebugPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new DebugPreferences(context);
        }
        return instance;
    }

    public String getTcpAddress() {
        // Null when nothing has been saved, and DebugAddressDialog.fillFromPrefs then leaves its
        // fields alone.
        return this.prefs.getString("debug_tcp_address", null);
    }

    public void setTcpAddress(String address) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("debug_tcp_address", address);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    public void setLastTime(String key, long time) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong("last_time_" + key, time);
        editor.commit();
    }

    public String getHttpAddress() {
        return this.prefs.getString("debug_http_address", null);
    }

    public void setHttpAddress(String address) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("debug_http_address", address);
        editor.commit();
    }

    public long getLastTime(String key) {
        // Keys are prefixed, so key sync reads last_time_sync; a result of 0 means nothing was
        // set.
        return this.prefs.getLong("last_time_" + key, 0L);
    }
}
