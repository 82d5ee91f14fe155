/*
 * Shows a dialog with the fixed title "复制文案" and text built from a map, and copies that text to
 * the system clipboard when confirmed. showDialog calls show() first so that onCreate has bound
 * tvContent before the text is set. Both buttons dismiss the dialog, and back or outside touches
 * do not.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;

import java.util.HashMap;

public class CopyWritingDialog extends Dialog {

    private final Activity activity;
    private TextView tvContent,submit,cancel;

    public CopyWritingDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        // The cast throws ClassCastException if the given context is not an Activity.
        activity=(Activity)context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copywriting);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {

        ((TextView)findViewById(R.id.title)).setText("复制文案");
        tvContent=findViewById(R.id.content);
        cancel=findViewById(R.id.cancel);
        submit=findViewById(R.id.submit);
        cancel.setOnClickListener((view -> {
            dismiss();
        }));

        submit.setOnClickListener((view -> {

            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text is whatever tvContent displays at click time, stored as a plain-text
            // clip labelled "text".
            ClipData clipData = ClipData.newPlainText("text",tvContent.getText().toString());
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(getContext(),"复制成功", Toast.LENGTH_SHORT).show();
            dismiss();
        }));
    }

    public void showDialog(HashMap map){
        show();
        // For example, dy_video_title "A" and short_url "u" give "A\n下单地址：u". A missing key is
        // concatenated as "null".
        String dateStr=map.get("dy_video_title")+"\n";
        String shortUrl="下单地址："+map.get("short_url");
        tvContent.setText(dateStr+shortUrl);
    }
}
