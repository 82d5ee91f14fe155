/*
 * A plain web page activity. On load it either opens WeChat login when no token is stored, or
 * sends the business id and token to the page's "receiveParams" handler. onCreate sets the content
 * view and looks up the DWebView right after the base class setup. Clicks routed to onClick are
 * ignored.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.DWebView;

import app.jsbridge3.JsResultCallback;
import app.jsbridge3.JsBridge2;
import app.util.SharedPrefs;

import java.util.ArrayList;

public class AutoWebViewActivity extends BaseWebViewActivity1 {

    @Override
    public JsBridge2 createJsBridge() {
        return new JsBridge(this);
    }

    /**
     * Adds no methods of its own, so the page sees only what JsBridge2 offers.
     */
    public class JsBridge extends JsBridge2 {
        public JsBridge(Context context) {
            super(context);
        }
    }

    @Override
    public void loadInitialPage() {
        ArrayList<String> paramList = new ArrayList<>();
        // An empty stored TOKEN (the "" default) opens login and skips calling the page.
        if(TextUtils.isEmpty(String.valueOf(SharedPrefs.get(this,"TOKEN","")))){
            startActivity(new Intent(this,WxLoginActivity.class));
        }else{
            paramList.add(String.valueOf(AppApplication.bizId));
            paramList.add(String.valueOf(SharedPrefs.get(this,"TOKEN","")));
            // The page's reply to receiveParams is ignored.
            uploadFiles("receiveParams", paramList, new JsResultCallback() {
                @Override
                public void onResult(String data) {
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basewebviewactivity_layout);
        // The webView field is replaced with the view from basewebviewactivity_layout, the same
        // layout getLayoutId reports.
        webView = (DWebView) findViewById(R.id.webView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.basewebviewactivity_layout;
    }

    @Override
    public void onClick(View view) {

    }
}
