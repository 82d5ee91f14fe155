/*
 * Web view activity whose bridge adds nothing to JsBridge2 and whose reload only sets the page
 * title and a back handler. Back steps through the page history while there is any and finishes
 * the activity once there is none. The other lifecycle overrides just call the base class.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;

import app.jsbridge3.JsBridge;
import app.jsbridge3.JsBridge2;

public class BaichuanAuthWebViewActivity extends BaseWebViewActivity1 {

    @Override
    public JsBridge2 createWebHelper() {
        return new BaichuanJsBridge(this);
    }

    /**
     * pageTitle and titleBarBack come from the base activity; each reload sets a fresh listener.
     */
    @Override
    public void reload() {
        setTitle(pageTitle);
        titleBarBack.setOnClickListener(new BackClickListener());
    }

    @Override
    public JsBridge getBridge() {
        return new BaichuanJsBridge(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }


    @Override
    public int getCode() {
        return R.layout.basewebviewa_zhisheng_layout;
    }

    public class BaichuanJsBridge extends JsBridge2{

        public BaichuanJsBridge(Context context) {
            super(context);
        }

    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Finishes only when the web view exists and has no history left; otherwise it steps
            // back one page.
            if (webView != null && !webView.canGoBack())
                BaichuanAuthWebViewActivity.this.finish();
            else
                webView.goBack();
        }
    }

}
