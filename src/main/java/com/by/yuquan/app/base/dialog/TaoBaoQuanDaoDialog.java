/*
 * The constructor fixes the text and listener, setTitle may add a title before the dialog is
 * shown, and onCreate builds the view from them; both buttons share one onClick, which tells them
 * apart by id.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * The Taobao channel authorisation notice: a title, the text and cancel/confirm buttons; either
 * button closes it and tells the listener which one was pressed.
 */
public class TaoBaoQuanDaoDialog extends Dialog implements View.OnClickListener {

    private final String content;
    private final OnCloseListener listener;
    private String title;

    public TaoBaoQuanDaoDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence): a String argument picks this one, which only stores
     * the text for onCreate, so it must be called before show.
     */
    public TaoBaoQuanDaoDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        // Outside taps do nothing; the back key still closes it but reaches no listener.
        setCanceledOnTouchOutside(false);
        TextView titleTxt = findViewById(R.id.title);
        TextView contentTxt = findViewById(R.id.content);
        TextView submitTxt = findViewById(R.id.submit);
        TextView cancelTxt = findViewById(R.id.cancel);
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setText(title);
        }
        contentTxt.setText(content);
        // Button labels are set in code, replacing whatever the shared layout holds.
        submitTxt.setText("去认证");
        cancelTxt.setText("取消");
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than submit counts as cancel.
        boolean confirm = v.getId() == R.id.submit;
        // Dismissed first, so the listener can open another dialog or screen over a closed one.
        dismiss();
        if (listener != null) {
            listener.onClick(this, confirm);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
