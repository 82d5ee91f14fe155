/*
 * Offers the ways into the app: WeChat authorization, phone login, registration, the two agreement
 * pages and a close button. A WeChat tap only sends an authorization request through the SDK. The
 * reply is left in static fields on WXEntryActivity, and onResume reads them when the user returns
 * to this fragment. onResume then calls loginByCode, and its callback posts message 0, 1 or 2 to
 * loginHandler, which saves the session, opens the phone binding screen or shows a failure toast.
 * onViewCreated creates the handler and wires the views, and the fragment lifecycle runs it before
 * onResume.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.myselft.AboutAgreementActivity;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import app.dialog.LoadingDialog;
import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.common.WxShareHelper;
import app.util.SharedPrefs;

import java.util.HashMap;

public class LoginSelectFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Must be ticked before a WeChat request is sent; tapping the check_content text flips it as
     * well.
     */
    private CheckBox agreeCheck;
    private RelativeLayout loginWeixBtn;
    private Button registerBtn;
    private Button loginPhoneBtn;

    private LoadingDialog loadingDialog;
    /**
     * Created in initHandler. Message 0 means login succeeded, 1 means the WeChat account still
     * needs a phone number bound, and 2 means the loginByCode request failed.
     */
    private Handler loginHandler;

    private TextView readxyText;
    private TextView readzcText;
    private TextView checkContentText;
    private LinearLayout closeBtn;

    /**
     * The handler is built with the Callback constructor, so it uses the looper of the thread that
     * calls this, which is the main thread from onViewCreated. That lets the network callbacks in
     * onResume hand their results over for UI work.
     */
    private void initHandler() {
        loginHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // The fragment may be detached by the time the login reply arrives; without an
                // activity, getContext and finish cannot be used, so the message is dropped.
                if(getActivity() == null){
                    return false;
                }
                if(msg.what == 0){
                    //登录成功
                    HashMap<String, Object> loginData = (HashMap<String, Object>) msg.obj;
                    // msg.obj is the data entry of the loginByCode reply. The whole map is saved
                    // as JSON, then token and uid are saved under their own keys; because
                    // String.valueOf is used, a missing key is stored as the text null.
                    SharedPrefs.putString(getContext(),"USERINFO",new Gson().toJson(loginData));
                    SharedPrefs.putString(getContext(),"TOKEN",String.valueOf(loginData.get("token")));
                    String userId = String.valueOf(loginData.get("uid"));
                    SharedPrefs.putString(getContext(),"USERID",userId);
                    // Binds the push alias to the uid; its callbacks run later, after the activity
                    // may already be finishing.
                    bindPushAlias(userId);
                    // Both callbacks are empty, so nothing waits for this request and its outcome
                    // is not used here.
                    UserApi.getInstance(getContext()).fetchFans(new ApiCallback() {
                        @Override
                        public void onSuccess(HashMap result) {

                        }

                        @Override
                        public void onFailure(HashMap error) {

                        }
                    });
                    // Closes the host activity once the session data is stored, which ends the
                    // login flow.
                    getActivity().finish();
                }else if(msg.what == 1){
                    //微信未绑定手机号码，需要绑定手机号码
                    Intent bindIntent = new Intent();
                    // The data map is handed on under the obj extra so the binding screen has the
                    // WeChat login data; HashMap is Serializable, which lets putExtra carry it.
                    bindIntent.setClass(getContext(),BindWxActivity.class);
                    bindIntent.putExtra("obj",(HashMap<String, Object>) msg.obj);
                    startActivity(bindIntent);
                    getActivity().finish();
                }else if(msg.what == 2){
                    Toast.makeText(getContext(), "登录失败", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
    }
    /**
     * Finds children in the inherited rootView, which onCreateView set, and routes every click to
     * onClick.
     */
    private void initViews() {
        agreeCheck = rootView.findViewById(R.id.login_check_xy);
        loginWeixBtn = rootView.findViewById(R.id.loginWeixBtn);
        registerBtn = rootView.findViewById(R.id.registeBtn);
        loginPhoneBtn = rootView.findViewById(R.id.loginPhoneBtn);
        readxyText = rootView.findViewById(R.id.readxy);
        readzcText = rootView.findViewById(R.id.readzc);
        checkContentText = rootView.findViewById(R.id.check_content);
        closeBtn = rootView.findViewById(R.id.closeBtn);

        loginWeixBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        loginPhoneBtn.setOnClickListener(this);
        readxyText.setOnClickListener(this);
        readzcText.setOnClickListener(this);
        checkContentText.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        // When the host is MainTabAcitivity, finishing would close that activity, so the close
        // button is hidden; INVISIBLE keeps its space in the layout.
        if(getActivity() instanceof MainTabAcitivity) {
            closeBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Enables push, and on success builds one string from the registration id plus an underscore
     * and the alias. For example, id abc and uid 42 give abc_42, while an empty alias leaves just
     * abc. That string is set as the push alias and sent to the server with updateRegistrationId.
     * Failures at each step are ignored.
     */
    private void bindPushAlias(String alias) {
        final PushAgent pushAgent = PushAgent.getInstance(getContext());
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                String token = pushAgent.getRegistrationId();
                StringBuilder builder = new StringBuilder(token);
                if (!TextUtils.isEmpty(alias)) {
                    builder.append("_").append(alias);
                }
                pushAgent.setAlias(builder.toString(), "BDQ", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean success, String message) {

                    }
                });

                AccountApi.getInstance(getContext()).updateRegistrationId(builder.toString(), new ApiCallback() {
                    @Override
                    public void onSuccess(HashMap result) {

                    }

                    @Override
                    public void onFailure(HashMap error) {

                    }
                });
            }

            @Override
            public void onFailure(String errCode, String errDesc) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_content:
                if(agreeCheck.isChecked()) {
                    agreeCheck.setChecked(false);
                } else {
                    agreeCheck.setChecked(true);
                }
                break;
            case R.id.registeBtn:
                startActivity(new Intent(getContext(), RegisterActivity.class));
                break;
            case R.id.loginPhoneBtn:
                startActivity(new Intent(getContext(), LoginPhoneActivity.class));
                break;
            case R.id.closeBtn:
                getActivity().finish();
                break;
            case R.id.loginWeixBtn:
                {
                    // Taps within 1000 ms of the last accepted tap are dropped. For example, a tap
                    // at 5400 after one at 5000 returns, while one at 6100 passes and becomes the
                    // new reference. lastClickTime starts at 0, so the first tap passes.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 1000) {
                        lastClickTime = currentTime;
                    } else {
                        return;
                    }

                    // The checks run in order (debounce, agreement ticked, WeChat installed). Each
                    // failed check shows a centered toast and stops before any request is sent.
                    if(!agreeCheck.isChecked()) {
                        Toast toast = Toast.makeText(getContext(), "请勾选用户协议", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    if(!WxShareHelper.getInstance(getContext()).ensureInstalled()){
                        Toast toast = Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    // Only sends the request. The authorization reply reaches WXEntryActivity, and
                    // onResume picks it up when this fragment is shown again.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_xb_live_state";
                    WxShareHelper.getInstance(getContext()).getApi().sendReq(req);
                }
                break;
            case R.id.readxy:
                {
                    // Both agreement links open the same activity; the text extra picks which page
                    // it shows.
                    Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
                    intent.putExtra("text","用户服务协议");
                    startActivity(intent);
                }
                break;
            case R.id.readzc:
                {
                    Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
                    intent.putExtra("text","隐私政策");
                    startActivity(intent);
                }
                break;
        }
    }

    //避免重复点击
    private long lastClickTime = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the view is kept in the inherited rootView field so that
        // initViews can look up children.
        rootView = inflater.inflate(R.layout.loginselectfragment_layout,null);
        return rootView;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        // Acts only on a successful auth reply (errCode 0) whose code has not been used yet.
        // authCode is cleared right after the request is sent, so returning to this fragment again
        // does not log in a second time with the same code.
        BaseResp res = WXEntryActivity.lastResp;
        if(res != null && res.getType() == ConstantsAPI.COMMAND_SENDAUTH && WXEntryActivity.lastResp.errCode == 0 && !"".equals(WXEntryActivity.authCode)){
            // The second argument is passed empty. Both callbacks only post to loginHandler, which
            // does the UI and storage work.
            AccountApi.getInstance(getContext()).loginByCode(WXEntryActivity.authCode, "", new ApiCallback() {
                @Override
                public void onFailure(HashMap error) {
                    loginHandler.sendEmptyMessage(2);
                }

                @Override
                public void onSuccess(HashMap result) {
                    // Code "0" routes to message 0 and
                    // any other code routes to message 1. In both cases the "data" entry is
                    // forwarded.
                    Message msg = new Message();
                    // The code is compared as text, so a numeric 0 and the string "0" both count
                    // as success.
                    if("0".equals(String.valueOf(result.get("code")))){
                        msg.what = 0;
                    } else {
                        msg.what = 1;
                    }

                    msg.obj = result.get("data");
                    loginHandler.sendMessage(msg);
                }
            });
            WXEntryActivity.authCode = "";
        }
        super.onResume();
    }
    /**
     * The dialog and handler are created before the views are wired, so both exist before any
     * click or onResume can use them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
        initHandler();
        initViews();
    }
}
