/*
 * Shows the privacy policy screen: onCreate inflates the layout and binds the title and WebView
 * through ButterKnife, then loadPolicy sets the screen title and loads an HTML page bundled in the
 * app's assets into the WebView.
 */
package com.by.yuquan.app.myselft.secret;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {


    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;
    @BindView(R.id.wv_webview)
    public WebView wvWebview;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // The binder is kept in the inherited unbinder field, and wvWebview is only set after this
        // call, so loadPolicy must run after it.
        unbinder = ButterKnife.bind(this);
        loadPolicy();

    }




    private void loadPolicy() {
        setTitle("隐私与政策");

        wvWebview.loadUrl("file:///android_asset/web/secret.html");
    }

    @Override
    public void onClick(View view) {

    }
}
