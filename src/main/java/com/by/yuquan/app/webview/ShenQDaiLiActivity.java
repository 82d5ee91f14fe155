/*
 * Hosts a web page in an activity. createWebHelper supplies a JsBridge2 subclass that adds nothing
 * to its parent. onCreate and onInitData add nothing to the base behaviour, and the layout is the
 * shared web view activity layout.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;

import app.jsbridge3.JsBridge2;
import app.jsbridge3.JsBridge;

public class ShenQDaiLiActivity extends BaseWebViewActivity1 {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public JsBridge2 createWebHelper() {
        return new ShenQJsBridge(ShenQDaiLiActivity.this);
    }

    @Override
    public void onInitData() {

    }

    /**
     * Only forwards the context to JsBridge2.
     */
    public class ShenQJsBridge extends JsBridge2 {

        public ShenQJsBridge(Context context) {
            super(context);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.basewebviewactivity_layout;
    }

    /**
     * Returns null, so this activity supplies no JsBridge-type bridge.
     */
    @Override
    public JsBridge createBridge() {
        return null;
    }
}
