/*
 * Provides a reusable confirm dialog with an optional title and two optional buttons, which
 * reports the pressed button to a listener. Both show methods call show() first so that onCreate
 * binds the views. They then hide each empty title or button label, set the content as plain text
 * or parsed HTML, and replace the listener. The buttons never dismiss the dialog themselves; the
 * listener receives the dialog and decides.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ali.auth.third.core.util.StringUtil;
import com.by.yuquan.app.R;

public class MessageDialog extends Dialog  implements View.OnClickListener {

    private TextView cancelTxt,submitTxt,titleTxt,contentTxt;
    /**
     * This is replaced by setListener and by every show call. When it is null, button clicks do
     * nothing, and the non-cancelable dialog stays open.
     */
    private OnCloseListener listener;

    public MessageDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        contentTxt=findViewById(R.id.content);
        titleTxt=findViewById(R.id.title);
        submitTxt=findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt=findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
    }

    public void showMessageDialog(String title,String content,String cancelTitle,String submitTittle,OnCloseListener listener){
        show();
        // Nothing here ever sets these views back to VISIBLE. Reusing one instance with a title
        // after a call without one leaves the title hidden.
        if(StringUtil.isEmpty(title)){
            titleTxt.setVisibility(View.GONE);
        }else titleTxt.setText(title);
        contentTxt.setText(content);

        if(StringUtil.isEmpty(cancelTitle)){
            cancelTxt.setVisibility(View.GONE);
        }else cancelTxt.setText(cancelTitle);

        if(StringUtil.isEmpty(submitTittle)){
            submitTxt.setVisibility(View.GONE);
        }else submitTxt.setText(submitTittle);

        this.listener=listener;
    }

    public void showHtmlMessageDialog(String title,String content,String cancelTitle,String submitTittle,OnCloseListener listener){
        show();
        if(StringUtil.isEmpty(title)){
            titleTxt.setVisibility(View.GONE);
        }else titleTxt.setText(title);
        // Html.fromHtml turns markup into styled text; for example, "<b>hi</b>" shows "hi" in
        // bold.
        contentTxt.setText(Html.fromHtml(content));

        if(StringUtil.isEmpty(cancelTitle)){
            cancelTxt.setVisibility(View.GONE);
        }else cancelTxt.setText(cancelTitle);

        if(StringUtil.isEmpty(submitTittle)){
            submitTxt.setVisibility(View.GONE);
        }else submitTxt.setText(submitTittle);

        this.listener=listener;
    }

    @Override
    public void onClick(View view) {
        // Cancel reports confirm=false and submit reports confirm=true; other view ids are
        // ignored.
        switch (view.getId()){
            case R.id.cancel:
                if(null!=listener) listener.onClick(MessageDialog.this,false);
                break;
            case R.id.submit:
                if(null!=listener) listener.onClick(MessageDialog.this,true);
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
