/*
 * Dialog-styled activity that shows the HTML text from its "content" extra under a fixed title. It
 * closes on its confirm button or on a tap outside.
 */
package com.by.yuquan.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.by.yuquan.app.R;

/** The sign-in rules (extra "content", HTML allowed) shown as a dialog over the sign-in page. */
public class DialogActivity_qiandao extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because the platform rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogactivity_1_layout);
        setFinishOnTouchOutside(true);
        ((TextView) findViewById(R.id.dialog_title)).setText("签到规则");
        // A missing extra shows an empty body instead of passing null to Html.fromHtml.
        String content = getIntent().getStringExtra("content");
        ((TextView) findViewById(R.id.dialog_content)).setText(content == null ? "" : Html.fromHtml(content));
        findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
