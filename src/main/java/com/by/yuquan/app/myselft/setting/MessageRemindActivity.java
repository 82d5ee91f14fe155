/*
 * Shows the message-reminder screen: onCreate inflates its layout, binds views through ButterKnife
 * into the inherited unbinder field, then sets the title.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class MessageRemindActivity extends BaseActivity {

    private void initTitle() {
        setTitle("消息提醒");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messageremindactivity_layout);
        // Binding must follow setContentView so the lookups find the inflated views.
        unbinder = ButterKnife.bind(this);
        initTitle();
    }

    @Override
    public void onClick(View v) {

    }

}
