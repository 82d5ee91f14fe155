/*
 * Binds the user's WeChat account. Tapping the button starts a WeChat authorization request when
 * WXEntryActivity holds no auth code, or else sends the stored code straight to
 * UserApi.verifyCode. onResume also reads WXEntryActivity's static last response and code, so a
 * returned authorization triggers the same bind call. On success the cached user info is updated,
 * the bound status is returned to the caller and the screen closes.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.common.WxShareHelper;
import app.dialog.LoadingDialog;
import app.util.SharedPrefs;

import java.util.HashMap;

public class BindUnbindWxActivity extends BaseActivity {

    @BindView(R.id.btn_bindWX)
    public Button btnBindWX;
    private LoadingDialog dialog;
    /**
     * Text returned to the caller in the result extra; it changes to the bound value only on a
     * successful bind.
     */
    private String bindStatus = "未绑定";//已绑定 未绑定
    private Handler handler;
    /**
     * Stays null if the cached JSON fails to parse, in which case a successful bind skips
     * rewriting the preferences.
     */
    private JsonObject userInfo = null;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindunbindwx);
        unbinder = ButterKnife.bind(this);
        dialog = new LoadingDialog(this, R.style.common_dialog);
        initTitle();
        initData();
    }

    private void initData() {
        // Created on the main thread; both API callbacks post through it so toasts, setResult and
        // finish run on the UI thread.
        handler = new Handler();
        String userinfo = String.valueOf(SharedPrefs.get(this, "USERINFO", ""));
        try {
            userInfo = new Gson().fromJson(userinfo, JsonObject.class);

        } catch (Exception e) {
        }
    }

    private void initTitle() {
        setTitle("绑定微信");
    }


    private void bindWx(String code, String state) {
        //绑定微信接口
        UserApi.getInstance(this).verifyCode(code, state, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BindUnbindWxActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BindUnbindWxActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        bindStatus = "已绑定";
                        if (userInfo != null) {
                            // The wechat_openid entry is replaced with an empty string, and the
                            // whole object is written back under USERINFO.
                            userInfo.remove("wechat_openid");
                            userInfo.addProperty("wechat_openid","");
                            SharedPrefs.put(BindUnbindWxActivity.this, "USERINFO", new Gson().toJson(userInfo));
                        }

                        // The caller receives RESULT_OK with the status under the key result.
                        Intent data = new Intent();
                        data.putExtra("result", bindStatus);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });

            }
        });
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        // 类型 1 为授权登录的返回
        if (WXEntryActivity.lastResp != null && WXEntryActivity.lastResp.getType() == 1) {
            // Only errCode 0, the WeChat SDK's success code, together with a non-empty code leads
            // to a bind request with state bind.
            if (WXEntryActivity.lastResp.errCode == 0 && !"".equals(WXEntryActivity.authCode)) {
                bindWx(WXEntryActivity.authCode, "bind");
            }

        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }


    @OnClick(R.id.btn_bindWX)
    public void onViewClicked() {
        // TextUtils.isEmpty treats both null and empty as no code yet, which starts a new
        // authorization.
        if (TextUtils.isEmpty(WXEntryActivity.authCode)) {
            // Without WeChat installed the request cannot be sent, so a toast is shown and the
            // method stops.
            if (!WxShareHelper.getInstance(this).ensureInstalled()) {
                Toast toast = Toast.makeText(BindUnbindWxActivity.this, "未安装微信", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            //未授权过
            SendAuth.Req req = new SendAuth.Req();
            // The state value is sent with the request, and WeChat returns it along with the
            // response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_xb_live_state";
            WxShareHelper.getInstance(this).getApi().sendReq(req);
        } else {
            bindWx(WXEntryActivity.authCode, "bind");
        }
    }
}
