// Stand-in for the JD Kepler SDK (com.kepler.jd, vendor trade SDK, not served here): init, login and page
// opening all fail at once through their callbacks.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    int OpenAppAction_start = 1;
    int OpenAppAction_result_OpenUrl = 2;
    int OpenAppAction_result_NoJDAPP = 3;

    void onStatus(int status);
}
