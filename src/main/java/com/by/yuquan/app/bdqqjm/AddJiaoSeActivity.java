/*
 * Adds a member to the signed-in account through a form with a name, a phone and an SMS code.
 * onCreate reads the account's own mobile from the stored USERINFO JSON and wires the click
 * handlers only if that JSON parses. Tapping the code link posts the typed phone to the send-code
 * endpoint, and a reply carrying a message starts a 60-second countdown on that link; tapping
 * confirm posts the stored mobile with the three form fields to the add-member endpoint. Both
 * requests complete on OkHttp's background callbacks and switch to the UI thread before touching
 * views.
 */
package com.by.yuquan.app.bdqqjm;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.bdqqjm.entity.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.util.ApiEndpoints;
import app.util.SharedPrefs;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

public class AddJiaoSeActivity extends BaseActivity {

    @BindView(R.id.tv_getyzm)
    public AppCompatTextView tvGetyzm;
    @BindView(R.id.btn_sure)
    public AppCompatButton btnSure;
    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebarBackIcon;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.iv_withdrawal_log)
    public ImageView ivWithdrawalLog;
    @BindView(R.id.right_text_layout)
    public LinearLayout rightTextLayout;
    @BindView(R.id.titleBar_content)
    public RelativeLayout titleBarContent;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebarLayout;
    @BindView(R.id.line1)
    public LinearLayoutCompat line1;
    @BindView(R.id.ed_js_name)
    public EditText edJsName;
    @BindView(R.id.ed_js_phone)
    public EditText edJsPhone;
    @BindView(R.id.ed_yzm)
    public EditText edYzm;
    /**
     * Parsed USERINFO; stays null when the stored string is empty, since Gson returns null for
     * empty input.
     */
    private JsonObject userInfo = null;
    /**
     * True from the first countdown tick until onFinish; keeps a later reply from restarting the
     * running timer.
     */
    private boolean counting;
    /**
     * The account's own mobile, sent with every add-member request; it is never the phone typed
     * into the form.
     */
    private String mobile;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_jiao_se);
        ButterKnife.bind(this);
        titleBarTitle.setText("添加角色");
        // The default is an empty string, so a missing entry parses to null and onCreate returns
        // before any listener is set, leaving the buttons inert.
        String userInfoStr = String.valueOf(SharedPrefs.get(this, "USERINFO", ""));
        try {
            userInfo = new Gson().fromJson(userInfoStr, JsonObject.class);
            if (userInfo == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // String.valueOf on a JSON string element gives its JSON text with quotes, so they are
        // stripped: the element "abc" becomes abc. If the key is absent, get returns null and this
        // becomes the text null.
        mobile = String.valueOf(userInfo.get("mobile")).replace("\"", "");
        btnSure.setOnClickListener(v -> submitRole(v));
        tvGetyzm.setOnClickListener(v -> onGetCodeClick(v));
        titleBarBack.setOnClickListener(v -> onBackClick(v));
    }

    /**
     * Runs 60 seconds with one-second ticks; each tick rewrites the code link with the remaining
     * whole seconds, so 42 seconds left shows 42秒后重发, and onFinish offers a resend. The timer is
     * built with the activity, before views are bound, but only its callbacks touch tvGetyzm.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            tvGetyzm.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            counting = false;
            tvGetyzm.setText("重新发送");
        }
    };

    /**
     * Sends the phone typed into the form, not the stored mobile. Network failures show a toast.
     * The countdown starts whenever the response carries any non-null message.
     */
    private void sendVerifyCode(String mobile) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("mobile", mobile)
                .build();
        // A new OkHttpClient per request; enqueue returns at once and the callbacks run on
        // OkHttp's threads, hence runOnUiThread for the toast and the timer.
        okHttpClient.newCall(new Request.Builder().url(ApiEndpoints.getInstance().sendCodeUrl).post(formBody).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(AddJiaoSeActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, and only the resulting string is
                // passed to the UI-thread runnable.
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseEntity baseEntity = new Gson().fromJson(body, BaseEntity.class);

                        // A reply without a message shows nothing and leaves the timer idle.
                        if (baseEntity.getMessage() != null) {
                            Toast.makeText(AddJiaoSeActivity.this, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                            // A second reply during the countdown still shows its toast but keeps
                            // the running timer.
                            if (!counting) {
                                countDownTimer.start();
                                tvGetyzm.setText("正在发送");
                            }
                        }

                    }
                });
            }
        });
    }

    private void submitRole(View view) {
        String jsName = edJsName.getText().toString();
        String jsPhone = edJsPhone.getText().toString();
        String code = edYzm.getText().toString();
        // Checks run name, then phone, then code; the first empty field gets a toast and no
        // request is sent. TextUtils.isEmpty lets a field of only spaces pass.
        if (TextUtils.isEmpty(jsName)) {
            Toast.makeText(AddJiaoSeActivity.this, "请输入角色名称", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(jsPhone)) {
            Toast.makeText(AddJiaoSeActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            Toast.makeText(AddJiaoSeActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        OkHttpClient okHttpClient = new OkHttpClient();
        // mobile identifies the account; memberName and memberMobile are the new member's details,
        // and code is the SMS code sent to the typed phone.
        FormBody formBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("memberName", jsName)
                .add("memberMobile", jsPhone)
                .add("code", code)
                .build();
        okHttpClient.newCall(new Request.Builder().url(ApiEndpoints.getInstance().addMemberUrl).post(formBody).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(AddJiaoSeActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseEntity baseEntity = new Gson().fromJson(body, BaseEntity.class);

                        // The message is shown; the activity closes only when the member was added (status 200).
                        if (baseEntity.getMessage() != null) {
                            Toast.makeText(AddJiaoSeActivity.this, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                            if (baseEntity.getStatusCode() == 200) finish();
                        }

                    }
                });
            }
        });
    }

    /**
     * Clicks go through the lambdas set in onCreate, so this override has nothing to do.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Only checks that the phone field is non-empty; a tap during the countdown still sends a new
     * request.
     */
    private void onGetCodeClick(View view) {
        String phone = edJsPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        sendVerifyCode(phone);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks from writing to tvGetyzm after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
