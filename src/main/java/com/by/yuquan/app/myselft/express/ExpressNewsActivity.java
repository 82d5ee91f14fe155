/*
 * Shows the express news screen by inflating its layout, with no other setup.
 */
package com.by.yuquan.app.myselft.express;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class ExpressNewsActivity extends BaseActivity {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_news);
    }

    /**
     * The body is empty, so clicks routed here do nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
