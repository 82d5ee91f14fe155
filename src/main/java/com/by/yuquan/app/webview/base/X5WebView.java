package com.by.yuquan.app.webview.base;

import android.content.Context;
import android.util.AttributeSet;

import com.by.yuquan.app.webview.base1.DWebView;

/**
 * The name some pages outside the web package use for {@link DWebView}.
 */
public class X5WebView extends DWebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
