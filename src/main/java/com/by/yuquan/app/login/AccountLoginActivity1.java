/*
 * Password login screen. It validates the phone and password fields, calls
 * AccountApi.loginByPassword, stores the returned user map, token and uid in SharedPrefs, and then
 * moves to MainTabAcitivity through its own Handler. The wx login button starts a second path: it
 * sends a SendAuth request, and onResume later reads the static response and auth code left in
 * WXEntryActivity. onResume exchanges that code through loginByCode and posts message 0 (store and
 * finish) or 1 (open BindWxActivity) to the same Handler. Both paths call bindPushAlias with the
 * uid. onCreate creates the Handler and the loading dialog, which submitLogin and onResume rely
 * on.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.bdqqjm.WebUrlActivity;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.common.WxShareHelper;
import app.dialog.LoadingDialog;
import app.util.ApiEndpoints;
import app.util.PhoneUtil;
import app.util.SharedPrefs;

import java.util.HashMap;

/**
 * 登录界面
 */

public class AccountLoginActivity1 extends BaseActivity {
    @BindView(R.id.et_phoneNumber)
    public EditText etPhoneNumber;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.btn_getcode)
    public Button btnGetcode;
    @BindView(R.id.btn_switch)
    public Button btnSwitch;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.rl_protocol)
    public RelativeLayout rlProtocol;

    /**
     * Built in initHandler and reached from callbacks through getHandler. Each message code sent
     * to it picks one screen action.
     */
    private Handler handler;
    /**
     * Created in onCreate. It is shown before a password login request and dismissed in both of
     * that request's callbacks.
     */
    private LoadingDialog progressDialog;
    /**
     * Time in ms of the last accepted wx login tap, compared with the next tap to drop repeats
     * within 1000 ms. Starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;


    /**
     * Checks run in order: phone format, then empty password, then length. The first failing check
     * shows one toast and returns before any network call. For example, a valid number with
     * password "abc12" stops at the length check because 5 < 6.
     */
    private void submitLogin() {
        String phone = etPhoneNumber.getText().toString();
        String password = etPassword.getText().toString();
        if (!PhoneUtil.isValidPhoneNumber(phone)) {
            Toast.makeText(AccountLoginActivity1.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (password == null || "".equals(password)) {
                Toast.makeText(AccountLoginActivity1.this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            } else if (password.length() < 6) {
                Toast.makeText(AccountLoginActivity1.this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
                return;
            }

            // Both callbacks dismiss the dialog. onFailure shows nothing else, so a failed login
            // only closes the spinner.
            progressDialog.show();
            AccountApi.getInstance(AccountLoginActivity1.this).loginByPassword(phone, password, "", "", new ApiCallback() {
                @Override
                public void onFailure(HashMap result) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(HashMap result) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // The whole data map is saved as JSON under USERINFO, and token and uid also
                    // get their own keys. String.valueOf turns a missing token or uid into the
                    // text "null" rather than failing.
                    HashMap<String, Object> data = (HashMap<String, Object>) result.get("data");
                    SharedPrefs.put(AccountLoginActivity1.this, "USERINFO", new Gson().toJson(data));
                    SharedPrefs.put(AccountLoginActivity1.this, "TOKEN", String.valueOf(data.get("token")));
                    String userId = String.valueOf(data.get("uid"));
                    SharedPrefs.put(AccountLoginActivity1.this, "USERID", userId);
                    // Message 2 makes the handler open MainTabAcitivity and finish. Because it is
                    // only queued, the fans request and push binding below still run before it is
                    // handled.
                    AccountLoginActivity1.getHandler(AccountLoginActivity1.this).sendEmptyMessage(2);

                    // Both callbacks of this request are empty, so its result does not affect the
                    // login flow.
                    UserApi.getInstance(AccountLoginActivity1.this).fetchFans(new ApiCallback() {
                        @Override
                        public void onFailure(HashMap result) {

                        }

                        @Override
                        public void onSuccess(HashMap result) {

                        }
                    });
                    bindPushAlias(AccountLoginActivity1.this, userId);
                }
            });
        }
    }


    /**
     * Codes handled: 201 toasts the "msg" entry of an error map, 0 stores a code-login result and
     * finishes, 1 forwards the data to BindWxActivity, and 2 opens the main tabs. Other codes are
     * ignored. Returning false lets the Handler's own empty handleMessage run as well.
     */
    private void initHandler() throws Exception {
        // The Handler(Callback) constructor ties the handler to the current thread's Looper.
        // Because this runs from onCreate, that is the main thread, so every case runs on the UI
        // thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 201:
                        final HashMap<String, String> error = (HashMap<String, String>) msg.obj;
                        final String loginError = error.get("msg");
                        // The handler already runs on the main thread, so runOnUiThread runs this
                        // toast immediately.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AccountLoginActivity1.this, loginError, Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    case 0:
                        // Stored the same way as a password login. Unlike that path, this case
                        // finishes the screen without starting MainTabAcitivity itself.
                        final HashMap<String, Object> hashMapWx = (HashMap<String, Object>) msg.obj;

                        SharedPrefs.put(AccountLoginActivity1.this, "USERINFO", new Gson().toJson(hashMapWx));
                        SharedPrefs.put(AccountLoginActivity1.this, "TOKEN", String.valueOf(hashMapWx.get("token")));
                        String userId = String.valueOf(hashMapWx.get("uid"));
                        SharedPrefs.put(AccountLoginActivity1.this, "USERID", userId);

                        bindPushAlias(AccountLoginActivity1.this, userId);

                        UserApi.getInstance(AccountLoginActivity1.this).fetchFans(new ApiCallback() {
                            @Override
                            public void onFailure(HashMap result) {

                            }

                            @Override
                            public void onSuccess(HashMap result) {

                            }
                        });

                        AccountLoginActivity1.this.finish();
                        break;
                    case 1:
                        Intent intent = new Intent(AccountLoginActivity1.this, BindWxActivity.class);
                        // Casting to HashMap selects the Serializable overload of putExtra.
                        // BindWxActivity receives the raw data map under the key "obj".
                        intent.putExtra("obj", (HashMap) msg.obj);
                        startActivity(intent);
                        AccountLoginActivity1.this.finish();

                        break;
                    case 2:
                        Intent intentMain = new Intent(AccountLoginActivity1.this, MainTabAcitivity.class);
                        startActivity(intentMain);
                        AccountLoginActivity1.this.finish();

                        break;
                }
                return false;
            }
        });
    }

    /**
     * Adapts the shared phone-login layout to password mode: it relabels the get-code and switch
     * buttons and hides the protocol row.
     */
    private void initViews() {
        // TEXT class combined with the PASSWORD variation masks the typed characters.
        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        etPassword.setHint("请输入密码");

        btnGetcode.setText("忘记密码?");
        btnSwitch.setText("验证码登录");
        rlProtocol.setVisibility(View.GONE);

        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    /**
     * Enables push, then builds an alias from the registration id, "_" and the uid when the uid is
     * non-empty. For example, id R and uid 42 give "R_42". Callers pass String.valueOf(uid), so a
     * missing uid arrives as "null" and is appended too. The alias is set with type "BDQ" and also
     * sent through updateRegistrationId. Both results, and any enable failure, are ignored.
     */
    private void enablePush(final String userId) {
        final PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                String umenToken = pushAgent.getRegistrationId();
                StringBuilder aliasBuilder = new StringBuilder(umenToken);
                if (!TextUtils.isEmpty(userId)) {
                    aliasBuilder.append("_").append(userId);
                }
                pushAgent.setAlias(aliasBuilder.toString(), "BDQ", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean success, String message) {

                    }
                });

                AccountApi.getInstance(AccountLoginActivity1.this).updateRegistrationId(aliasBuilder.toString(), new ApiCallback() {
                    @Override
                    public void onFailure(HashMap result) {

                    }

                    @Override
                    public void onSuccess(HashMap result) {

                    }
                });
            }

            @Override
            public void onFailure(String errCode, String errDesc) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_phonelogin_layout);
        super.onCreate(savedInstanceState);

        // Binding must follow setContentView so that the annotated ids exist in the content view.
        unbinder = ButterKnife.bind(this);
        initViews();
        try {
            initHandler();
        } catch (Exception e) {
        }
        progressDialog = new LoadingDialog(this, R.style.common_dialog);
        // Any non-empty stored token closes the screen at startup. If the stored value were null,
        // String.valueOf would turn it into "null", which is not empty.
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(this, "TOKEN", "")))) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        if (WXEntryActivity.lastResp != null) {
            if (WXEntryActivity.lastResp.getType() == 1) {
                if (WXEntryActivity.lastResp.errCode == 0 && !"".equals(WXEntryActivity.authCode)) {
                    AccountApi.getInstance(AccountLoginActivity1.this).loginByCode(WXEntryActivity.authCode, "", new ApiCallback() {
                        @Override
                        public void onFailure(HashMap result) {

                        }

                        @Override
                        public void onSuccess(HashMap result) {
                            Message message = new Message();
                            // String.valueOf lets both an Integer 0 and the text "0" match. Any
                            // other code, such as "1", leads to message 1 and the bind screen.
                            if ("0".equals(String.valueOf(result.get("code")))) {
                                message.what = 0;
                            } else {
                                message.what = 1;
                            }
                            message.obj = result.get("data");
                            // This callback may run off the main thread. The message is queued to
                            // the main-thread handler, which does the UI work.
                            AccountLoginActivity1.getHandler(AccountLoginActivity1.this).sendMessage(message);
                        }
                    });
                    // Clearing the shared code right after the call stops a later resume from
                    // sending the same code again. lastResp itself is left as it is.
                    WXEntryActivity.authCode = "";
                }
            }
        }

        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.btn_getcode, R.id.btn_submit, R.id.btn_switch, R.id.btn_wxlogin, R.id.tv_protocol, R.id.tv_privacy, R.id.closeBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
                startActivity(new Intent(AccountLoginActivity1.this, RetrievePasswordActivity.class));
                break;
            case R.id.btn_submit:
                submitLogin();
                break;
            case R.id.btn_switch:
                startActivity(new Intent(AccountLoginActivity1.this, WxLoginActivity.class));
                finish();
                break;
            case R.id.btn_wxlogin:
                long current = System.currentTimeMillis();
                // A tap at t+800 ms after one accepted at t is dropped, and one at t+1200 ms is
                // accepted. The time is recorded before the install check, so a quick retap after
                // the not-installed toast is also dropped.
                if (current - lastClickTime > 1000) {
                    lastClickTime = current;
                    if (!WxShareHelper.getInstance(this).ensureInstalled()) {
                        Toast toast = Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }

                    // The auth result does not come back here. It arrives through WXEntryActivity
                    // and is read in onResume.
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_xb_live_state";
                    WxShareHelper.getInstance(this).getApi().sendReq(req);
                }
                break;
            case R.id.closeBtn:
                finish();
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent(this, WebUrlActivity.class);
                // Both links are built from the configured baseUrl plus a fixed path.
                // WebUrlActivity gets the URL and a page title.
                intent.putExtra("url", ApiEndpoints.getInstance().baseUrl + "/wap/bdq-user-agreement.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                Intent privacyIntent = new Intent(this, WebUrlActivity.class);
                privacyIntent.putExtra("url", ApiEndpoints.getInstance().baseUrl + "/wap/bdq-privacy.html");
                privacyIntent.putExtra("title", "隐私政策");
                startActivity(privacyIntent);
                break;
        }
    }

    /**
     * Static accessors let the anonymous callbacks reach this instance's handler, push setup and
     * dialog.
     */
    public static Handler getHandler(AccountLoginActivity1 activity) {
        return activity.handler;
    }

    public static void bindPushAlias(AccountLoginActivity1 activity, final String userId) {
        activity.enablePush(userId);
    }

    public static LoadingDialog getProgressDialog(AccountLoginActivity1 activity) {
        return activity.progressDialog;
    }
}
