/*
 * The dialog keeps one countdown that the code button and closing share: the button starts it with
 * the UserApi request as its task, while cancel and any dismiss stop it. Countdown progress
 * arrives as messages on a Handler that rewrites the code button's label and colour. Views are
 * looked up in onCreate, so the handler ignores messages that come before it.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;

import app.api.goods.UserApi;
import app.util.CountdownTimer;

/**
 * Confirms closing the account with an SMS code: "获取验证码" sends a code to the account's
 * mobile (with a 60 s countdown), "确认注销" hands the typed code to the listener, which checks
 * it and closes the dialog when it is right.
 */
public class AccountCloseDialog extends Dialog implements View.OnClickListener {

    private final String mobile;
    private ConfirmListener confirmListener;
    private final CountdownTimer countdown = new CountdownTimer();
    private TextView getCodeView;
    private EditText codeEdit;

    public AccountCloseDialog(Context context, String mobile) {
        super(context, R.style.dialog);
        this.mobile = mobile;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_close);
        // Outside taps are ignored; the back key still closes it through dismiss, which stops the
        // countdown.
        setCanceledOnTouchOutside(false);
        TextView mobileView = findViewById(R.id.account_close_mobile);
        mobileView.setText("验证码将发送至：" + maskMobile(mobile));
        codeEdit = findViewById(R.id.account_close_code);
        getCodeView = findViewById(R.id.account_close_getcode);
        getCodeView.setOnClickListener(this);
        findViewById(R.id.account_close_cancel).setOnClickListener(this);
        findViewById(R.id.account_close_confirm).setOnClickListener(this);
    }

    /** "13812345678" shows as "138****5678". */
    static String maskMobile(String mobile) {
        // Null becomes "" and strings shorter than 11 characters are shown whole; longer ones keep
        // their first three and last four characters, e.g. "861381234567" gives "861****4567".
        if (mobile == null || mobile.length() < 11) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getCodeView == null) {
                return false;
            }
            // what 0 is a tick: arg1 42 shows "42S" in grey; what 1 restores the label and the
            // orange colour. Returning false lets the Handler's own handleMessage run as well.
            if (msg.what == 0) {
                getCodeView.setText(msg.arg1 + "S");
                getCodeView.setTextColor(Color.parseColor("#C5C5C5"));
            } else if (msg.what == 1) {
                getCodeView.setText("获取验证码");
                getCodeView.setTextColor(Color.parseColor("#ff6120"));
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.account_close_getcode) {
            countdown.start(handler, new CountdownTimer.Task() {
                @Override
                public void run() {
                    // The UserApi request runs as the countdown's task.
                    UserApi.getInstance(getContext()).closeAccount(mobile);
                }
            });
        } else if (id == R.id.account_close_cancel) {
            // Cancelled before dismiss so no tick arrives after closing; the listener then hears
            // of the cancel.
            countdown.cancel();
            dismiss();
            if (confirmListener != null) {
                confirmListener.onCancel();
            }
        } else if (id == R.id.account_close_confirm) {
            // A blank or spaces-only code is refused with a toast and the dialog stays open.
            String sms = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(sms)) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (confirmListener != null) {
                confirmListener.confirm(sms);
            }
        }
    }

    @Override
    public void dismiss() {
        // Every close path, including one started by the listener, stops the countdown here before
        // the window goes.
        countdown.cancel();
        super.dismiss();
    }

    public interface ConfirmListener {
        void onCancel();

        void confirm(String sms);
    }
}
