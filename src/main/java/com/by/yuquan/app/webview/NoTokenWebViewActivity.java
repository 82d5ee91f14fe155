/*
 * Hosts a web page in an activity and gives it a bridge whose back call closes the activity.
 * onInitData sends the app's bizId to the page under the name receiveParams, as a one-element
 * string list, and ignores the reply. createBridge hands the bridge to the base activity.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;

import app.jsbridge3.JsBridge;
import app.jsbridge3.JsResultCallback;

import java.util.ArrayList;

public class NoTokenWebViewActivity extends BaseWebViewActivity1 {
    private Handler handler;

    @Override
    public void onInitData() {
        ArrayList<String> ret = new ArrayList<>();
        // String.valueOf turns bizId into text, whatever its type.
        ret.add(String.valueOf(AppApplication.bizId));
        uploadFiles("receiveParams", ret, new JsResultCallback() {
            @Override
            public void onResult(String value) {

            }
        });
    }

    /**
     * Adds nothing to the base onCreate; RequiresApi marks it for Lollipop and above.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public JsBridge createBridge() {
        return new NoTokenWebViewActivity.NoTokenJsBridge(NoTokenWebViewActivity.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.basewebviewactivity_layout;
    }

    public class NoTokenJsBridge extends JsBridge {

        public NoTokenJsBridge(Context context) {
            super(context);
        }

        /**
         * Page script calls this to finish the hosting activity.
         */
        @JavascriptInterface
        public void back() {
            NoTokenWebViewActivity.this.finish();
        }
    }
}
