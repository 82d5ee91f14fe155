// Stand-in for the JD Kepler SDK (com.kepler.jd, vendor trade SDK, not served here): init, login and page
// opening all fail at once through their callbacks.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
