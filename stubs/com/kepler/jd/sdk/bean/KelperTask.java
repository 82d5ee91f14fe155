// Stand-in for the JD Kepler SDK (com.kepler.jd, vendor trade SDK, not served here): init, login and page
// opening all fail at once through their callbacks.
package com.kepler.jd.sdk.bean;

public class KelperTask {
    private volatile boolean cancel;

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isCancel() {
        return cancel;
    }
}
