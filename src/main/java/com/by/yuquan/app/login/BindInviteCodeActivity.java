/*
 * Invite-code screen. A typed code is submitted through UserApi.fetchInviteInfo, while the back
 * bar and the tv_nextwrite link skip to MainTabAcitivity and finish. A successful response with
 * data posts message 2 to the activity's Handler. The handler then records IsAgreeProtocol as
 * true, shows a toast and opens the main tabs. A failed request shows a toast and leaves the
 * screen open. initView creates the Handler and loading dialog that submit uses, so it must run
 * after ButterKnife.bind has filled titleBarBack.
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
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.dialog.LoadingDialog;
import app.util.SharedPrefs;

import java.util.HashMap;

public class BindInviteCodeActivity extends BaseActivity {
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.et_invitecode)
    public EditText etInvitecode;
    /**
     * Created in initView and reached from the request callback through getHandler.
     */
    private Handler handler;
    private LoadingDialog progressDialog;

    /**
     * Only message 2 is acted on. Returning false lets the Handler's own empty handleMessage run
     * as well.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        // The agreement flag is saved only on a successful bind, before the toast
                        // and the move to the main screen.
                        SharedPrefs.put(BindInviteCodeActivity.this, "IsAgreeProtocol", Boolean.TRUE);
                        Toast toast = Toast.makeText(BindInviteCodeActivity.this, "绑定成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        Intent intent = new Intent(BindInviteCodeActivity.this, MainTabAcitivity.class);
                        startActivity(intent);
                        finish();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * If initHandler throws, the dialog is not created either, because both are in the same try
     * block.
     */
    private void initView() {
        try {
            initHandler();
            progressDialog = new LoadingDialog(this, R.style.common_dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BindInviteCodeActivity.this, MainTabAcitivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @OnClick(R.id.tv_nextwrite)
    public void nextWrite() {
        Intent intent = new Intent(BindInviteCodeActivity.this, MainTabAcitivity.class);
        startActivity(intent);
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_invite_code);
        // Must follow setContentView so that initView can use the bound titleBarBack.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onClick(View v) {

    }

    public static Handler getHandler(BindInviteCodeActivity activity) {
        return activity.handler;
    }

    @OnClick(2131232041)
    public void submit() {
        String inviteCode = etInvitecode.getText().toString();
        if (TextUtils.isEmpty(inviteCode)) {
            Toast toast = Toast.makeText(this, "请输入邀请码", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        progressDialog.show();

        // Both callbacks dismiss the dialog. An error shows a message; a success without data
        // leaves the screen open with no message shown.
        UserApi.getInstance(this).fetchInviteInfo(inviteCode, new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // runOnUiThread puts the toast on the main thread, whichever thread the callback
                // runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(BindInviteCodeActivity.this, "绑定失败", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
            }

            @Override
            public void onSuccess(HashMap result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A non-null data entry is the only condition for the success path. message.obj
                // carries it, but case 2 in the handler does not read it.
                if (result.get("data") != null) {
                    Message message = new Message();
                    message.obj = result.get("data");
                    message.what = 2;
                    BindInviteCodeActivity.getHandler(BindInviteCodeActivity.this).sendMessage(message);
                }
            }
        });
    }

    public static LoadingDialog getProgressDialog(BindInviteCodeActivity activity) {
        return activity.progressDialog;
    }
}
