/*
 * Shows a screen whose header has a right-hand text link, and tapping that link opens
 * JiaquanGuizeActivity. Views are bound in onCreate after setContentView, so initHeader can use
 * the bound fields.
 */
package com.by.yuquan.app.myselft.jiaquan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class JiaquanFenhongActivity extends BaseActivity {
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        startActivity(new Intent(this, JiaquanGuizeActivity.class));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaquanfenhongactivity_layout);
        // Binding must follow setContentView, because the binder searches the window's decor view;
        // initHeader below relies on right_text and right_text_layout being non-null.
        unbinder = ButterKnife.bind(this);
        initHeader();
    }

    private void initHeader() {
        setTitle("加权分红");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("规则");
        // This is what makes the tappable right-hand area visible; its text colour and label are
        // set just before.
        right_text_layout.setVisibility(View.VISIBLE);
    }
}
