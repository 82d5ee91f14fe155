/*
 * Single shared object that page JavaScript reaches under two names. Item calls are passed to the
 * StorageCache singleton, and clickEffect is passed to the SoundPlayer singleton.
 */
package app.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import app.device.SoundPlayer;
import app.webview2.StorageCache;
import app.util.StringUtils;

public class WebStorageBridge {
    private static WebStorageBridge instance;

    public static WebStorageBridge getInstance(Context context) {
        // Created on first request, so the context from that first call is the one used and later
        // contexts are ignored.
        if (instance == null) {
            instance = new WebStorageBridge(context);
        }
        return instance;
    }

    private StorageCache cache;
    private SoundPlayer database;

    private WebStorageBridge(Context context) {
        database = SoundPlayer.getInstance(context);
        cache = StorageCache.getInstance();
    }

    @JavascriptInterface
    public void clear() {
        cache.clear();
    }

    @JavascriptInterface
    public void clickEffect(String type) {
        // The type argument is not read, so every call makes the same playSound call.
        database.playSound();
    }

    @JavascriptInterface
    public String getItem(String key) {
        return cache.get(key);
    }

    @JavascriptInterface
    public Object localStorage() {
        // Returns this same bridge, so localStorage() exposes the same getItem, setItem and
        // removeItem methods.
        return this;
    }

    @JavascriptInterface
    public void removeItem(String key) {
        cache.remove(key);
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        // Keys that StringUtils.isEmpty accepts are skipped; the value is stored as given.
        if (!StringUtils.isEmpty(key)) {
            cache.put(key, value);
        }
    }

    @Override
    public String toString() {
        return "undefine";
    }
}
