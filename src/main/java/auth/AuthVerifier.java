/*
 * Sends an authorization check to a configured host and turns the JSON reply into a single
 * listener outcome. verify builds a request (method 1, no cache), attaches any stored access
 * token, raises the verified flag and enqueues the request on the shared ImageManager. The finish
 * callback clears the flag and passes the result to parseAuthResponse. Parsing may store a new
 * access token under "ac_token", which the next verify call sends back. The listener is read when
 * each notification fires, so setListener must come before verify for onVerifyStart to be
 * received.
 */
package auth;

import app.image.request.FinishListener;
import app.image.request.ImageManager;
import app.image.request.RequestParams;
import app.image.request.RequestTask;
import app.image.request.TaskResult;
import app.file.download.DownloadRequest;
import app.crash.CrashUtils;
import sdk.mobile.app.core.service.ResponseParser;
import app.crash.UpdateHost;
import sdk.mobile.app.store.AppStorage.PrefsStore;

import org.json.JSONObject;

public class AuthVerifier {
    private AuthListener listener;
    private boolean verified;

    /**
     * Maps the reply to one onVerifyResult call. Transport failure, unparsable JSON, status 0 or a
     * missing result object all fail. authType 0 succeeds with a null URL, and authStatus 1
     * succeeds with an empty URL. Otherwise success needs a non-empty pageurl, which is passed as
     * the URL. Example: {status:1,result:{authType:2,authStatus:0,pageurl:"p"}} gives (true, "p",
     * "").
     */
    private void parseAuthResponse(TaskResult result) {
        if (!result.isSuccess()) {
            notifyListener(false, null, "认证失败，网络或服务器错误!");
            return;
        }
        JSONObject obj = ResponseParser.parseJsonObject(result.message);
        if (obj == null) {
            notifyListener(false, null, "认证失败，网络或服务器错误!");
            return;
        }
        if (obj.optInt("status") == 0) {
            notifyListener(false, null, "验证失败，服务器错误");
            return;
        }
        obj = obj.optJSONObject("result");
        if (obj == null) {
            notifyListener(false, null, "验证失败，服务器错误");
            return;
        }
        // Both fields default to 0 when absent, so a result without authType succeeds without any
        // further checks.
        int authStatus = obj.optInt("authStatus", 0);
        int authType = obj.optInt("authType", 0);
        if (authType == 0) {
            notifyListener(true, null, "");
            return;
        }
        String token = obj.optString("accessToken", null);
        // The token is stored before the status checks, so it persists even when the reply then
        // fails for a missing pageurl.
        if (!CrashUtils.isEmpty(token)) {
            PrefsStore.getInstance().putString("ac_token", token);
        }
        if (1 == authStatus) {
            notifyListener(true, "", "");
            return;
        }
        String url = obj.optString("pageurl");
        if (CrashUtils.isEmpty(url)) {
            notifyListener(false, null, "验证失败，服务器错误");
        } else {
            notifyListener(true, url, "");
        }
    }

    /**
     * Only setting the flag to true notifies the listener; clearing it is silent, and the outcome
     * arrives separately through notifyListener.
     */
    private final void setVerified(boolean b) {
        verified = b;
        if (verified) {
            AuthListener l = listener;
            if (l != null)
                l.onVerifyStart();
        }
    }

    private void notifyListener(boolean success, String url, String msg) {
        AuthListener l = listener;
        if (l != null)
            l.onVerifyResult(success, url, msg);
    }

    public void verify(UpdateHost config) {
        String host = config.getHost();
        String action = config.getVerifyPath();
        DownloadRequest task = DownloadRequest.forUrl(host);
        task.setUrl(action);
        task.setMethod(1);
        task.setCache(false);
        String token = PrefsStore.getInstance().getString("ac_token", null);
        if (token != null)
            task.addParam("accessToken", token);
        // Raised before enqueueing, so onVerifyStart fires and isVerified reports true until the
        // finish callback clears it.
        setVerified(true);
        RequestTask rt = RequestParams.create(task, ImageManager.getDefault());
        rt.setFinishListener(new FinishListener() {
            @Override
            public void onFinish(TaskResult result) {
                // Cleared before parsing, so a listener sees isVerified false by the time
                // onVerifyResult runs.
                setVerified(false);
                CrashUtils.logDebug((result.isSuccess() ? "MSM Verification ok! result: " : "MSM Verification faild! result: ") + result);
                parseAuthResponse(result);
            }
        });
        ImageManager.getDefault().enqueue(rt);
    }

    public void setListener(AuthListener l) {
        listener = l;
    }

    public final boolean isVerified() {
        return verified;
    }

}
