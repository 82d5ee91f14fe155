package com.by.yuquan.app.webview.google;

import android.content.Context;
import android.util.AttributeSet;

import com.by.yuquan.app.webview.base1.DWebView;

/**
 * The name some pages outside the web package use for {@link DWebView}.
 */
public class DWebView1 extends DWebView {

    public DWebView1(Context context) {
        super(context);
    }

    public DWebView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
