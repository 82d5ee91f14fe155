// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player, vendor player with native libraries, no Maven
// coordinates): the player hands on to android.media.MediaPlayer; the live-stream extras are accepted and idle.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    private final Map<String, Object> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }

    public void setString(String key, String value) {
        options.put(key, value);
    }

    public int getInteger(String key, int def) {
        Object v = options.get(key);
        return v instanceof Integer ? (Integer) v : def;
    }

    public String getString(String key) {
        Object v = options.get(key);
        return v instanceof String ? (String) v : null;
    }
}
