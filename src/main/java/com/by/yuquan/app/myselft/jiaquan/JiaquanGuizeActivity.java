/*
 * Displays a static rules screen from jiaquanguizeactivity_layout and only sets its title. It has
 * no bound fields and no click handling of its own, and is opened from the header link of
 * JiaquanFenhongActivity.
 */
package com.by.yuquan.app.myselft.jiaquan;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class JiaquanGuizeActivity extends BaseActivity {

    @Override
    public void onClick(View v) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaquanguizeactivity_layout);
        unbinder= ButterKnife.bind(this);
        initTitleBar();
    }
    private void initTitleBar() {
        setTitle("活动规则");
    }

}
