/*
 * Lets the user add or change a payout account, with three inputs for name, account number and
 * verification code, plus a phone field. initState reads the cached user record from SharedPrefs
 * under USERINFO, fills and locks the phone field, and sets hasAccount from whether a non-empty
 * withdraw_to is stored. The code button starts a CountdownTimer with the shared handler, whose
 * codes 0 and 1 update the button text. Submit checks the inputs and calls UserApi.bindAlipay; a
 * result with data posts code 2, which refreshes and caches the user info and then posts code 3 to
 * show a toast and finish.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.google.gson.Gson;

import app.api.goods.AccountApi;
import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.util.CountdownTimer;
import app.util.SharedPrefs;

import java.util.HashMap;

public class AddAccountNumberActivity extends BaseActivity {
    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;
    @BindView(R.id.zfb_username)
    public EditText zfb_username;
    @BindView(R.id.zfb_number)
    public EditText zfb_number;
    @BindView(R.id.userPhone)
    public EditText userPhone;
    @BindView(R.id.userYZM)
    public EditText userYZM;
    @BindView(R.id.submit)
    public TextView submit;


    /**
     * Set only by initState; code 3 reads it to choose which of two toasts to show.
     */
    private boolean hasAccount = false;
    /**
     * One timer per screen, started by getYzmClick and cancelled in onDestroy.
     */
    private CountdownTimer countdown = new CountdownTimer();
    /**
     * Built in initHandler on the thread running onCreate; the API callbacks reach the UI through
     * it, keyed by msg.what 0 to 3.
     */
    private Handler handler;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addaccountnumberactivity_layout);
        // Binding must come first, because initState writes to userPhone and submit.
        unbinder = ButterKnife.bind(this);

        initState();
        try {
            initHandler();
        } catch (Exception e) {
        }
    }

    /**
     * Only onSuccess acts. A non-null "data" map is saved as USERINFO, and message 3 then shows a
     * toast and closes the screen. onFailure does nothing.
     */
    private void fetchUserInfo() {
        AccountApi.getInstance(AddAccountNumberActivity.this).fetchUserInfo(new ApiCallback() {

            @Override
            public void onSuccess(HashMap httpResult) {
                HashMap mHashMap = (HashMap) httpResult.get("data");

                if (null != mHashMap) {
                    Gson gson = new Gson();
                    SharedPrefs.put(AddAccountNumberActivity.this, "USERINFO", gson.toJson(mHashMap));
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFailure(HashMap httpResult) {

            }

        });
    }


    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Code 0 shows arg1 as seconds, so 42 becomes "42S"; code 1 restores the fixed
                // label.
                switch (msg.what) {
                    case 0:
                        getYzmBtn.setText(msg.arg1 + "S");
                        break;
                    case 1:
                        getYzmBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                        break;
                    case 2:
                        // Comes after a bind request whose result carried data, and leads
                        // on to code 3.
                        requestUserInfo(AddAccountNumberActivity.this);
                        break;
                    case 3:
                        if (hasAccount) {
                            Toast toast = Toast.makeText(AddAccountNumberActivity.this, "\u4fee\u6539\u6210\u529f", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            Toast toast = Toast.makeText(AddAccountNumberActivity.this, "\u6dfb\u52a0\u6210\u529f", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        finish();
                        break;

                    default:
                        break;
                }

                // Returning false lets the Handler run its own handleMessage as well, which is
                // empty for a plain Handler.
                return false;
            }
        });
    }


    private void initState() {
        try {
            // If parsing yields null, the get below throws into the outer catch, so hasAccount
            // stays false.
            String userStr = String.valueOf(SharedPrefs.get(this, "USERINFO", ""));
            Gson gson = new Gson();
            final HashMap mHashMap;
            try {
                mHashMap = gson.fromJson(userStr, HashMap.class);
            } catch (Exception e) {
                // Unparsable JSON returns here, which skips the title and button setup further
                // down.
                return;
            }
            // A missing or null key is read as empty text, so it leaves hasAccount false.
            String withdraw_to = mHashMap.get("withdraw_to") == null ? "" : String.valueOf(mHashMap.get("withdraw_to"));//收款地址
            // Unlike withdraw_to, a missing mobile is shown as the text "null".
            String mobile = String.valueOf(mHashMap.get("mobile"));

            userPhone.setText(mobile);
            // The phone always comes from the cached record and cannot be edited on this screen.
            userPhone.setFocusable(false);
            userPhone.setFocusableInTouchMode(false);


            if (TextUtils.isEmpty(withdraw_to)) {
                hasAccount = false;
            } else {
                hasAccount = true;

            }
        } catch (Exception e) {
            hasAccount = false;

        }
        // Both branches set the same submit text; only the title differs.
        if (hasAccount) {
            setTitle("\u652f\u4ed8\u5b9d\u8d26\u53f7");
            submit.setText("\u786e\u8ba4");
        } else {
            setTitle("\u6dfb\u52a0\u652f\u4ed8\u5b9d\u8d26\u53f7");
            submit.setText("\u786e\u8ba4");
        }
    }

    /**
     * Static wrapper used by handler code 2; all it does is call fetchUserInfo on the given
     * screen.
     */
    public static void requestUserInfo(AddAccountNumberActivity mActivity) {
        mActivity.fetchUserInfo();
    }

    @Override
    public void onClick(View v) {

    }


    @OnClick(R.id.getYzmBtn)
    public void getYzmClick() {

        // The task reads the cached mobile again each time it runs, and a missing or unparsable
        // record skips the reportType call.
        countdown.start(handler, new CountdownTimer.Task() {
            @Override
            public void run() {
                String userStr = String.valueOf(SharedPrefs.get(AddAccountNumberActivity.this, "USERINFO", ""));
                Gson gson = new Gson();
                final HashMap mHashMap;
                try {
                    mHashMap = gson.fromJson(userStr, HashMap.class);
                } catch (Exception e) {
                    return;
                }
                if (mHashMap == null) {
                    return;
                }
                String mobile = String.valueOf(mHashMap.get("mobile"));
                AccountApi.getInstance(AddAccountNumberActivity.this).reportType(mobile, "update");
            }
        });

    }

    @OnClick(R.id.submit)
    public void onSubmitClick() {
        // The checks run in field order, so only the first empty field gets a toast and no request
        // is sent.
        String zfb_username_str = zfb_username.getText().toString();
        String zfb_number_str = zfb_number.getText().toString();
        String userYZM_str = userYZM.getText().toString();
        if (TextUtils.isEmpty(zfb_username_str)) {
            Toast toast = Toast.makeText(this, "\u771f\u5b9e\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if (TextUtils.isEmpty(zfb_number_str)) {
            Toast toast = Toast.makeText(this, "\u652f\u4ed8\u5b9d\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if (TextUtils.isEmpty(userYZM_str)) {
            Toast toast = Toast.makeText(this, "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // Name, account and code are sent; the phone number is not an argument here.
        UserApi.getInstance(this).bindAlipay(zfb_username_str, zfb_number_str, userYZM_str, new ApiCallback() {

            @Override
            public void onSuccess(HashMap httpResult) {
                // Message 2 is sent only when the result has data. It then triggers a user
                // info refresh.
                if (null != httpResult.get("data")) {
                    Message message = new Message();
                    message.obj = httpResult.get("data");
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(HashMap httpResult) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer that getYzmClick may have started.
        if (countdown != null) {
            countdown.cancel();
        }
    }


}
