/*
 * Plain web view screen that loads its "url" extra with the same debugging switch and bridge
 * registration as AutoTitleWeb_googel_ViewActiuvity. It has no link interception, title update or
 * back-key handling.
 */
package com.by.yuquan.app.webview.google;

import com.by.yuquan.app.webview.base1.DWebView;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import app.jsbridge3.JsBridge2;

public class TestWebViewActiuvity1 extends BaseActivity{
    @BindView(R.id.webView)
    public DWebView webView;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testwebviewactiuvity1_layout);
        unbinder = ButterKnife.bind(this);
        // Page debugging is enabled only when the app is built debuggable.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // The bridge is registered with a null namespace, so scripts call it without a prefix.
        webView.addJavascriptObject(new TestWebViewBridge(this), null);
        // Overrides the request-based callback but only delegates to super, so loading behaves as
        // it does by default.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        });
        // An empty chrome client still gives the default handling of progress, titles and dialogs.
        webView.setWebChromeClient(new WebChromeClient(){
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Adds nothing to JsBridge2 and is exposed to page scripts in onCreate.
     */
    public class TestWebViewBridge extends JsBridge2 {

        public TestWebViewBridge(Context context) {
            super(context);
        }

    }
}
