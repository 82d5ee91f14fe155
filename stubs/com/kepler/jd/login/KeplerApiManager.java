// Stand-in for the JD Kepler SDK (com.kepler.jd, vendor trade SDK, not served here): init, login and page
// opening all fail at once through their callbacks.
package com.kepler.jd.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;

import org.json.JSONException;

public class KeplerApiManager {
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static void asyncInitSdk(Application application, String appKey, String keySecret, AsyncInitListener listener) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void login(Activity activity, LoginListener listener) {
        if (listener != null) {
            listener.authFailed(-1);
        }
    }

    /**
     * No page or app opens, unlike the real SDK: NoJDAPP is reported synchronously before the task
     * returns, and cancelling that task does nothing.
     */
    public KelperTask openJDUrlPage(String url, KeplerAttachParameter parameter, Context context, OpenAppAction action, int timeout)
            throws KeplerBufferOverflowException, JSONException {
        KelperTask task = new KelperTask();
        if (action != null) {
            action.onStatus(OpenAppAction.OpenAppAction_result_NoJDAPP);
        }
        return task;
    }
}
