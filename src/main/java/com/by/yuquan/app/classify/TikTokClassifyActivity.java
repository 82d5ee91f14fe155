/*
 * Hosts the category screen: it only inflates activity_tik_tok_classify, and view clicks routed to
 * onClick do nothing.
 */
package com.by.yuquan.app.classify;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 抖一抖分类
 */
public class TikTokClassifyActivity extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tik_tok_classify);
    }

    @Override
    public void onClick(View view) {

    }
}
