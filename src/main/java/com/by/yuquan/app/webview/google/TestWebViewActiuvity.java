/*
 * Test screen where a URL is typed into a text field, and the submit button opens
 * TestWebViewActiuvity1 with that text as its "url" extra.
 */
package com.by.yuquan.app.webview.google;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class TestWebViewActiuvity extends BaseActivity{
    @BindView(R.id.weburl)
    public EditText weburl;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testwebviewactiuvity_layout);
        // Binding must follow setContentView so the views can be found in the inflated layout.
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.submit)
    public void onSubmitClick() {
        // The text is passed unchecked, so an empty field sends an empty URL.
        String weburlString = weburl.getText().toString();
        Intent intent = new Intent(TestWebViewActiuvity.this,TestWebViewActiuvity1.class);
        intent.putExtra("url",weburlString);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }
}
