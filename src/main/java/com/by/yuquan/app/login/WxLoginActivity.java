/*
 * Runs the login entry screen: the user must tick the agreement box before phone login or WeChat
 * login proceeds. A WeChat press sends a SendAuth request, and on return onResume reads the static
 * response and code held by WXEntryActivity and calls AccountApi.loginByCode. The result is posted
 * to the handler as what 6 (code "0") or 7 (any other code). What 6 saves the session to
 * SharedPrefs, registers a push alias built from the push registration id and uid, and then routes
 * by whether a referrer exists. What 7 opens the phone-binding screen.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.myselft.AboutAgreementActivity;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.common.WxShareHelper;
import app.util.SharedPrefs;

import java.util.HashMap;

public class WxLoginActivity extends BaseActivity {
    @BindView(R.id.login_check)
    public CheckBox loginCheck;
    @BindView(R.id.iv_agree_tip)
    public ImageView ivAgreeTip;
    /**
     * Starts at 0, so the first WeChat press always clears the one-second gate in onViewClicked.
     */
    private long lastClickTime = 0;
    private Handler handler;

    private void initHandler() throws Exception {
        // Built on the onCreate thread's looper, so the login callback's message is handled there.
        // Case 2 opens the main tabs and finishes.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        Intent intent = new Intent(WxLoginActivity.this, MainTabAcitivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 6:
                        //微信直接登陆成功
                        HashMap hashMap = (HashMap) msg.obj;
                        // A missing key is read as an empty string, so TextUtils.isEmpty is true
                        // for a missing referrer.
                        String referrerMobile = hashMap.get("referrer_mobile") == null ? "" : String.valueOf(hashMap.get("referrer_mobile"));//如果有人推荐过(推荐人手机号)
                        // Saves the whole data map as JSON, and the token and uid as strings,
                        // before routing, so later screens can read the session either way.
                        SharedPrefs.put(WxLoginActivity.this, "USERINFO", new Gson().toJson(hashMap));
                        SharedPrefs.put(WxLoginActivity.this, "TOKEN", String.valueOf(hashMap.get("token")));
                        String uid=String.valueOf(hashMap.get("uid"));
                        SharedPrefs.put(WxLoginActivity.this, "USERID", uid);
                        // Storing the agreement as true makes initLoginCheck restore a ticked box
                        // on the next visit.
                        SharedPrefs.put(WxLoginActivity.this, "IsAgreeProtocol", Boolean.TRUE);
                        registerPushAlias(WxLoginActivity.this,uid);//uid做了umengDeviceToken的绑定
                        // With no referrer the invite-code screen opens and this activity stays on
                        // the stack. Otherwise fans are fetched and the activity finishes.
                        if (TextUtils.isEmpty(referrerMobile)) {//没有人推荐过
                            //提示填写推荐人手机号码
                            Intent bindPhone = new Intent(WxLoginActivity.this, BindInviteCodeActivity.class);
                            bindPhone.putExtra("obj", (HashMap) msg.obj);
                            startActivity(bindPhone);
                        }else{
                            UserApi.getInstance(WxLoginActivity.this).fetchFans(new ApiCallback() {
                                @Override
                                public void onSuccess(HashMap result) {

                                }

                                @Override
                                public void onFailure(HashMap error) {

                                }
                            });
                            finish();
                        }
                        break;
                    case 7:
                        // A non-zero login code passes the data map to the phone-binding screen.
                        // This activity is not finished here.
                        Intent user = new Intent(WxLoginActivity.this, BindWxPhoneActivity.class);
                        user.putExtra("obj", (HashMap) msg.obj);
                        startActivity(user);
                        break;
                }
                return false;
            }
        });
    }

     private void initLoginCheck() {
         // Defaults to FALSE, so a first launch shows the box unticked.
         Object isAgreeProtocol = SharedPrefs.get(this, "IsAgreeProtocol", Boolean.FALSE);
         if (isAgreeProtocol != null) {
             loginCheck.setChecked((Boolean) isAgreeProtocol);
         }
         loginCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                 // Only hides the tip. Unticking does not show it again; onViewClicked shows it
                 // when a gated button is pressed unticked.
                 if (isChecked) {
                     ivAgreeTip.setVisibility(View.GONE);
                 }
             }
         });
     }


     private static void registerPushAlias(WxLoginActivity wxLoginActivity, String uid) {
         // Delegates to the instance method so the push work runs with this activity as context.
         wxLoginActivity.enablePush(uid);
     }

    private void enablePush(String uid){
        PushAgent pushAgent = PushAgent.getInstance(this);
        // enable reports asynchronously, so the alias is built only inside onSuccess, once a
        // registration id is available.
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                String deviceToken=pushAgent.getRegistrationId();
                // The alias is the registration id, plus "_" and the uid when the uid is
                // non-empty. For example, id "abc" and uid "42" give "abc_42".
                StringBuilder aliasSb=new StringBuilder(deviceToken);
                if(!TextUtils.isEmpty(uid)){
                    aliasSb.append("_");
                    aliasSb.append(uid);
                }
                pushAgent.setAlias(aliasSb.toString(), "BDQ", new UTrack.ICallBack(){
                    @Override
                    public void onMessage(boolean success, String message) {

                    }
                });
                // The same alias string sent to the push service is also reported to the server as
                // the registration id.
                AccountApi.getInstance(WxLoginActivity.this).updateRegistrationId(aliasSb.toString(), new ApiCallback() {
                    @Override
                    public void onSuccess(HashMap result) {

                    }

                    @Override
                    public void onFailure(HashMap error) {

                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a press is checked. The event is always passed on to super, so the
        // touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_phonelogin_layout1);
        super.onCreate(savedInstanceState);
        // Binding must come before initLoginCheck, which reads loginCheck, and before clicks can
        // reach onViewClicked.
        unbinder = ButterKnife.bind(this);
        initLoginCheck();
        try{
            initHandler();
        }catch (Exception ex){
             ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A single back press finishes and consumes the event. Repeats from a held key and all
        // other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
           finish();
           return true;
        }
        return false;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        // Login proceeds only for an auth-type response with ERR_OK and a non-empty code. Any
        // other stored response is ignored on resume.
        if(WXEntryActivity.lastResp!=null){
            if (WXEntryActivity.lastResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                if(BaseResp.ErrCode.ERR_OK == WXEntryActivity.lastResp.errCode){
                    if (!"".equals(WXEntryActivity.authCode)) {
                        AccountApi.getInstance(this).loginByCode(WXEntryActivity.authCode,"", new ApiCallback() {
                            @Override
                            public void onFailure(HashMap error)
                            {

                            }

                            @Override
                            public void onSuccess(HashMap result)
                            {
                                Message msgObj = new Message();
                                // The response code is compared as a string: "0" routes to what 6,
                                // so for instance "1" goes to what 7. The data entry travels as
                                // msg.obj either way.
                                String code = String.valueOf(result.get("code"));
                                if("0".equals(code)){
                                    msgObj.what = 6;
                                }else{
                                    msgObj.what = 7;
                                }
                                msgObj.obj = result.get("data");
                                handler.sendMessage(msgObj);
                            }
                        });
                        // The code is cleared as soon as the request is sent, so a later onResume
                        // does not log in again with the same code.
                        WXEntryActivity.authCode = "";
                    }
                }
            }
        }
        super.onResume();
    }


    @OnClick({R.id.tv_phone_login, R.id.tv_protocol, R.id.tv_privacy, R.id.tv_close, R.id.btn_wxlogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_login:
                // Both login paths stop here while the box is unticked and show the tip instead.
                // The protocol, privacy and close buttons are not gated.
                if (!loginCheck.isChecked()) {
                    ivAgreeTip.setVisibility(View.VISIBLE);
                    return;
                }
                Intent phoneLogin = new Intent(this, AccountLoginActivity.class);
                startActivity(phoneLogin);
                break;
            case R.id.tv_protocol:
                Intent protocol = new Intent(this, AboutAgreementActivity.class);
                protocol.putExtra("text", "用户服务协议");
                startActivity(protocol);
                break;
            case R.id.tv_privacy:
                Intent privacy = new Intent(this, AboutAgreementActivity.class);
                privacy.putExtra("text", "隐私政策");
                startActivity(privacy);
                break;
            case R.id.tv_close:
                finish();
                break;
            case R.id.btn_wxlogin:
                if (!loginCheck.isChecked()) {
                    ivAgreeTip.setVisibility(View.VISIBLE);
                    return;
                }
                long currentTime = System.currentTimeMillis();
                // Presses less than 1000 ms apart are dropped. For example, presses at 5000 and
                // 5600 ms leave only the first; a press at 6100 ms passes again.
                if ((currentTime - lastClickTime) > 1E3) {
                    lastClickTime = currentTime;
                    if (!WxShareHelper.getInstance(WxLoginActivity.this)
                            .ensureInstalled()) {
                        Toast mToast = Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT);
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                        mToast.show();
                    } else {
                        // scope asks for user-info authorization. The state string is sent
                        // unchanged with the request.
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_xb_live_state";
                        WxShareHelper.getInstance(WxLoginActivity.this)
                                .getApi().sendReq(req);
                    }
                }
                break;
        }
    }
}
