// Stand-in for the JD Kepler SDK (com.kepler.jd, vendor trade SDK, not served here): init, login and page
// opening all fail at once through their callbacks.
package com.kepler.jd.sdk.bean;

public class KeplerGlobalParameter {
    private static final KeplerGlobalParameter SINGLETON = new KeplerGlobalParameter();
    private String jdAppBackTagId;

    public static KeplerGlobalParameter getSingleton() {
        return SINGLETON;
    }

    public void setJDappBackTagID(String id) {
        this.jdAppBackTagId = id;
    }

    public String getJDappBackTagID() {
        return jdAppBackTagId;
    }
}
