/*
 * Rules page whose only action is the title bar's back button, which finishes the activity. The
 * generated binding routes that click to the no-argument onClick; the onClick(View) override has
 * an empty body.
 */
package com.by.yuquan.app.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class RuleActivity extends BaseActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.titleBar_back})
    public void onClick() {
        finish();
    }

    @Override
    public void onClick(View view) {

    }
}
