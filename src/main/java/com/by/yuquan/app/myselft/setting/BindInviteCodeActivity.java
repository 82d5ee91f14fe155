/*
 * Lets the user bind a referrer invite code once. On create, initData reads the cached user info
 * JSON from SharedPrefs and shows either the entry panel or the already-bound panel with the
 * existing code. submit checks the input, confirmBind asks for confirmation, and then the code is
 * sent through UserApi while a loading dialog is shown. A successful response with data is routed
 * as message 2 to the main-thread handler, which shows a toast and closes the screen.
 */
package com.by.yuquan.app.myselft.setting;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.util.SharedPrefs;

import java.util.HashMap;

public class BindInviteCodeActivity extends BaseActivity {

    /**
     * Created in onCreate on the main thread, so messages sent from the API callback are handled
     * on the UI thread.
     */
    private Handler handler;
    @BindView(R.id.et_invitecode)
    public EditText etInvitecode;
    @BindView(R.id.tv_invitecode)
    public TextView tvInvitecode;
    @BindView(R.id.ll_bind)
    public LinearLayout llBind;
    @BindView(R.id.ll_hasbind)
    public LinearLayout llHasbind;
    @BindView(R.id.submit)
    public Button submit;
    /**
     * Loading dialog shown during the request; inside the callbacks it is reached through
     * getDialog() because a parameter named dialog hides this field there.
     */
    private LoadingDialog dialog;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_invitecode);
        unbinder = ButterKnife.bind(this);
        initData();

    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only code 2, success, is acted on; any other code is ignored.
                switch (msg.what) {
                    case 2: {
                        Toast toast = Toast.makeText(BindInviteCodeActivity.this, "绑定成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        finish();
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
    }


    private void initData() {
        setTitle("绑定邀请码");
        // Any exception here, such as stored info that is empty or not a JSON object, is caught
        // and leaves the panels and button as the layout defines them.
        try {
            initHandler();
            dialog = new LoadingDialog(this, R.style.common_dialog);

            String userinfo = String.valueOf(SharedPrefs.get(this, "USERINFO", ""));
            JsonObject jsonnObject = new Gson().fromJson(userinfo, JsonObject.class);
            // String.valueOf on a JSON string element gives quoted text, for example "\"AB12\"",
            // which becomes AB12 once the quotes are stripped; an absent key or JSON null gives
            // the text null, hence the check below.
            String referrer_invite_code = String.valueOf(jsonnObject.get("referrer_invite_code")).replace("\"","");
            // No usable code shows the entry panel with submit enabled; otherwise the existing
            // code is displayed and submit is disabled so it cannot be pressed again.
            if("null".equals(referrer_invite_code) || TextUtils.isEmpty(referrer_invite_code)){
                llBind.setVisibility(View.VISIBLE);
                llHasbind.setVisibility(View.GONE);

                submit.setText("确定绑定");
                submit.setEnabled(true);
            }else{
                tvInvitecode.setText(referrer_invite_code);
                llBind.setVisibility(View.GONE);
                llHasbind.setVisibility(View.VISIBLE);

                submit.setText("已绑定");
                submit.setEnabled(false);
            }
        } catch (Exception e) {

        }

    }

    @OnClick(R.id.submit)
    public void submit() {
        // Only empty input is rejected here; no format check is made.
        if (TextUtils.isEmpty(etInvitecode.getText().toString())) {
            Toast toast = Toast.makeText(BindInviteCodeActivity.this, "请输入邀请码", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;

        }
        confirmBind();
    }

    private void confirmBind() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.showMessage("", "一旦邀请码绑定成功则不可修改， 请谨慎绑定"
                , "取消", "确认绑定", new MessageDialog.MessageListener() {
                    @Override
                    public void onResult(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        // Cancel only closes the prompt.
                        if (confirm) {
                            // 点击了"确认"
                            final String inviteCode = etInvitecode.getText().toString();
                            // getDialog() is used because dialog here names the callback
                            // parameter, not the loading dialog.
                            getDialog().show();
                            // Both outcomes dismiss the loading dialog, but only a success with
                            // non-null data sends message 2, so a failure or missing data leaves
                            // the screen open.
                            UserApi.getInstance(dialog.getContext()).fetchInviteInfo(inviteCode, new ApiCallback() {
                                @Override
                                public void onFailure(HashMap map) {
                                    if (getDialog() != null) {
                                        getDialog().dismiss();
                                    }
                                }

                                @Override
                                public void onSuccess(HashMap map) {
                                    if (getDialog() != null) {
                                        getDialog().dismiss();
                                    }
                                    if (map.get("data") != null) {
                                        Message message = new Message();
                                        message.obj = map.get("data");
                                        message.what = 2;
                                        handler.sendMessage(message);

                                    }
                                }
                            });
                        }
                    }
                });
    }

    private LoadingDialog getDialog() {
        return dialog;
    }

    @Override
    public void onClick(View v) {

    }
}
