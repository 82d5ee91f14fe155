// Stand-in for the JD Kepler SDK (com.kepler.jd, vendor trade SDK, not served here): init, login and page
// opening all fail at once through their callbacks.
package com.kepler.jd.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class KeplerAttachParameter {
    private final Map<String, String> values = new HashMap<>();

    public void putKeyValue(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }
}
