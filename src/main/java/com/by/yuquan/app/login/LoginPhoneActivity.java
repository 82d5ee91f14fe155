/*
 * Logs in with phone number and password. Every edit, focus change or tick of the agreement box
 * re-runs refreshLoginState on the login button. A tap runs loginWithPhone, which repeats the same
 * checks with a message for the first one that fails and then calls loginByPassword. On success it
 * queues message 0 for the main-thread Handler, which opens MainTabAcitivity and finishes. The
 * same callback saves the user map, token and uid in SharedPrefs, fetches fans and enables push
 * with the uid as part of the alias. Other buttons open the agreement screens, password recovery
 * or SMS login.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.myselft.AboutAgreementActivity;
import com.google.gson.Gson;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import app.api.goods.AccountApi;
import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.util.PhoneUtil;
import app.util.SharedPrefs;

import java.util.HashMap;

/**
 * The activity listens to its own fields, so any change to the phone, password or agreement box
 * re-runs refreshLoginState.
 */
public class LoginPhoneActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher, CompoundButton.OnCheckedChangeListener {
    private EditText userEdit, pwdEdit;
    private Button loginSmsButton, forgetPwdButton;
    private TextView agreementText, privacyText,checkContentText;
    private Handler handler;
    private CheckBox agreeCheckBox;
    private RelativeLayout loginButton;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.setContentView(R.layout.loginphoneactivity_layout);
        // The layout is set before super.onCreate, so BaseActivity's onCreate sees the views.
        super.onCreate(savedInstanceState);
        initViews();
        try {
            initHandler();
        } catch (Exception e) {

        }
    }

    private void initHandler() throws Exception {
        // Created in onCreate on the main thread, so messages from API callbacks are handled on
        // the main looper.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == 0){
                    Intent homeIntent = new Intent(LoginPhoneActivity.this, MainTabAcitivity.class);
                    startActivity(homeIntent);
                    finish();
                }else if(msg.what == 201){
                    HashMap dataMap = (HashMap) msg.obj;
                    String httpMsg = (String) dataMap.get("msg");
                    LoginPhoneActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginPhoneActivity.this,httpMsg,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return false;
            }
        });
    }

    private void initViews() {
        this.setTitleText("手机号登录");
        forgetPwdButton = (Button)findViewById(R.id.forgetPwdBtn);
        loginSmsButton = (Button)findViewById(R.id.loginyzmBtn);
        agreementText = (TextView)findViewById(R.id.readxy);
        privacyText = (TextView)findViewById(R.id.readzc);
        checkContentText = (TextView)findViewById(R.id.check_content);
        loginButton = (RelativeLayout)findViewById(R.id.loginPhoneBtn);
        userEdit  = (EditText)findViewById(R.id.phoneNuber);
        pwdEdit = (EditText)findViewById(R.id.uerspwd);
        agreeCheckBox = (CheckBox)findViewById(R.id.login_check_xy);
        forgetPwdButton.setOnClickListener(this);
        loginSmsButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        checkContentText.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // Focus and text listeners both lead to refreshLoginState, so the button state follows
        // every edit.
        userEdit.setOnFocusChangeListener(this);
        pwdEdit.setOnFocusChangeListener(this);
        userEdit.addTextChangedListener(this);
        pwdEdit.addTextChangedListener(this);
        agreeCheckBox.setOnCheckedChangeListener(this);
    }
    /**
     * Checks in order: valid phone, non-empty password, agreement ticked. The first failure
     * disables the button and returns; only when all three pass is it enabled.
     */
    private void refreshLoginState() {
        String phoneNumber = userEdit.getText().toString();
        // 校验格式
        String userPassword = pwdEdit.getText().toString();
        if(!PhoneUtil.isValidPhoneNumber(phoneNumber)){
            setLoginButtonState(false);
            return;
        }
        if(userPassword == null || "".equals(userPassword)){
            setLoginButtonState(false);
            return;
        }
        if(!agreeCheckBox.isChecked()){
            setLoginButtonState(false);
            return;
        }
        setLoginButtonState(true);
    }

    /**
     * 手机号登录
     */
    private void loginWithPhone() {
        // The checks are repeated here with a Toast for the first one that fails, because a tap
        // reaches this method whatever state the button shows.
        String phoneNumber = userEdit.getText().toString();
        if(!PhoneUtil.isValidPhoneNumber(phoneNumber)){
            Toast.makeText(LoginPhoneActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            return ;
        }
        String password = pwdEdit.getText().toString();
        if(password == null || "".equals(password)){
            Toast.makeText(LoginPhoneActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
            return ;
        }
        if(!agreeCheckBox.isChecked()){
            Toast.makeText(LoginPhoneActivity.this,"请勾选用户隐私协议",Toast.LENGTH_SHORT).show();
            return ;
        }

        // The two empty strings fill the remaining arguments of loginByPassword. A failed login is
        // ignored, so the screen simply stays open.
        AccountApi.getInstance(LoginPhoneActivity.this).loginByPassword(phoneNumber,password,"","",new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {

            }

            @Override
            public void onSuccess(HashMap data) {
                // Message 0 is only queued; the home screen opens when the main looper reaches it,
                // separately from the saves below.
                handler.sendEmptyMessage(0);
                HashMap dataMap = (HashMap) data.get("data");
                String USERINFO = new Gson().toJson(dataMap);
                SharedPrefs.put(LoginPhoneActivity.this,"USERINFO",USERINFO);
                SharedPrefs.put(LoginPhoneActivity.this,"TOKEN",String.valueOf(dataMap.get("token")));
                // The uid is kept as text because it is stored and then reused as the push alias
                // suffix.
                String userId = String.valueOf(dataMap.get("uid"));
                SharedPrefs.put(LoginPhoneActivity.this,"USERID",userId);
                UserApi.getInstance(LoginPhoneActivity.this).fetchFans(new ApiCallback() {
                    @Override
                    public void onFailure(HashMap data) {

                    }

                    @Override
                    public void onSuccess(HashMap data) {

                    }
                });
                // Push is enabled after the session data has been saved.
                enablePush(userId);
            }
        });
        return;
    }
    /**
     *
     * 开启推送
     * @param alias
     * 用户id
     */
    private void enablePush(final String alias){
        // Umeng push is switched on, and the alias is set only once enabling succeeds; a failure
        // is ignored.
        final PushAgent pushAgent = PushAgent.getInstance(LoginPhoneActivity.this);
        //开启推送并设置注册的回调处理
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                // The alias is the registration id, followed by "_" and the user id when that is
                // non-empty, e.g. id "abc" and user "42" give "abc_42".
                String deviceToken = pushAgent.getRegistrationId();
                StringBuilder builder = new StringBuilder(deviceToken);
                if (!TextUtils.isEmpty(alias)) {
                    builder.append("_").append(alias);
                }
                // The alias is registered under the type "BDQ", and the same string is then sent
                // to the server through updateRegistrationId; the results of both calls are
                // ignored.
                pushAgent.setAlias(builder.toString(), "BDQ", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean success, String message) {

                    }
                });

                AccountApi.getInstance(LoginPhoneActivity.this).updateRegistrationId(builder.toString(),new ApiCallback() {

                    @Override
                    public void onFailure(HashMap data) {

                    }

                    @Override
                    public void onSuccess(HashMap data) {

                    }

                });

            }
            @Override
            public void onFailure(String errCode, String errDesc) {
            }
        });
    }
    /**
     * Compares Build.MANUFACTURER without regard to case, so "Huawei" also counts.
     */
    public  boolean isHuawei() {
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit in either field, since both fields share this watcher.
        refreshLoginState();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        refreshLoginState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_content:
                // Toggling the box from the label text fires onCheckedChanged, which refreshes the
                // button state.
                if(agreeCheckBox.isChecked()){
                    agreeCheckBox.setChecked(false);
                }else{
                    agreeCheckBox.setChecked(true);
                }
                break;
            case R.id.readxy:
                // Both agreement links open AboutAgreementActivity, and the "text" extra chooses
                // which document it shows.
                Intent xyintent = new Intent(this,AboutAgreementActivity.class);
                xyintent.putExtra("text","用户服务协议");
                startActivity(xyintent);
                break;
            case R.id.readzc:
                Intent zcintent = new Intent(this,AboutAgreementActivity.class);
                zcintent.putExtra("text","隐私政策");
                startActivity(zcintent);
                break;
            case R.id.forgetPwdBtn:
                Intent forgetIntent = new Intent(this,RetrievePasswordActivity.class);
                startActivity(forgetIntent);
                break;
            case R.id.loginyzmBtn:
                // Switches to SMS login and finishes this screen, so Back does not return to it.
                Intent intent = new Intent(this,LoginSmsActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.loginPhoneBtn:
                loginWithPhone();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the login button's background and its "1" tag for the given state; clicks still go to
     * loginWithPhone.
     */
    private void setLoginButtonState(boolean enable) {
        if(enable){
            loginButton.setBackgroundResource(R.mipmap.loginregister_selectbtnbg);
            loginButton.setTag("1");
        }else{
            loginButton.setBackgroundResource(R.mipmap.loginregister_selectbtnbg);
            loginButton.setTag("1");
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the phone and password fields trigger a refresh; focus changes on other views are
        // ignored.
        int id = v.getId();
        switch (id){
            case R.id.phoneNuber:
            case R.id.uerspwd:
                refreshLoginState();
                break;
        }
    }
}
