/*
 * Everything happens in onCreate: the window is made titleless, the extras are read from the
 * launching Intent and written into the three views, and finish() on the button returns to the
 * caller.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * A notice shown as a dialog over the calling screen: the extras "title" and "content" (HTML
 * allowed) and the button label "confirm"; the button closes it.
 */
public class DialogActivity_1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogactivity_1_layout);
        // A touch outside the dialog window finishes it too, like the button.
        setFinishOnTouchOutside(true);
        TextView titleView = findViewById(R.id.dialog_title);
        TextView contentView = findViewById(R.id.dialog_content);
        TextView confirmView = findViewById(R.id.dialog_confirm);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String confirm = getIntent().getStringExtra("confirm");
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        // A null content gives empty text; otherwise its HTML tags are rendered, e.g. "<b>x</b>"
        // in bold.
        contentView.setText(content == null ? "" : Html.fromHtml(content));
        // Without the extra the button keeps the label from the layout.
        if (!TextUtils.isEmpty(confirm)) {
            confirmView.setText(confirm);
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
