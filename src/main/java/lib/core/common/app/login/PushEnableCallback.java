/*
 * Runs after the push agent reports that push is enabled for the phone login screen. It builds an
 * alias from the agent's registration id and the uid given at construction. It registers that
 * alias with the push agent under type "BDQ", then reports the same alias to the server through
 * AccountApi.
 */
package lib.core.common.app.login;

import android.text.TextUtils;

import com.by.yuquan.app.login.PhoneLoginActivity;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.HashMap;

import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;

/**
 * Once push is enabled, binds the alias "<registration id>_<uid>" (type "BDQ") and sends it to the
 * server, as the other login screens do.
 */
public class PushEnableCallback implements IUmengCallback {
    private final PhoneLoginActivity activity;
    private final PushAgent pushAgent;
    private final String uid;

    public PushEnableCallback(PhoneLoginActivity activity, PushAgent pushAgent, String uid) {
        this.activity = activity;
        this.pushAgent = pushAgent;
        this.uid = uid;
    }

    @Override
    public void onSuccess() {
        // An empty uid leaves the alias as the bare registration id. For example, registration id
        // "abc" with uid "42" gives "abc_42".
        StringBuilder alias = new StringBuilder(pushAgent.getRegistrationId());
        if (!TextUtils.isEmpty(uid)) {
            alias.append("_").append(uid);
        }
        pushAgent.setAlias(alias.toString(), "BDQ", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean success, String message) {
            }
        });
        AccountApi.getInstance(activity).updateRegistrationId(alias.toString(), new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
            }

            @Override
            public void onFailure(HashMap result) {
            }
        });
    }

    @Override
    public void onFailure(String errCode, String errDesc) {
    }
}
