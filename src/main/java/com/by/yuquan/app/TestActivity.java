/*
 * Test screen that inflates test_content_layout once on creation and appends it to the content
 * LinearLayout; its click handler does nothing.
 */
package com.by.yuquan.app;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.base.BaseActivity;

public class TestActivity extends BaseActivity {


    @BindView(R.id.content)
    public LinearLayout contentLayout;


    private void addContentLayout() {
        // attachToRoot is false, so contentLayout supplies the layout params, and the view is
        // added explicitly on the next line.
        View toElevator = LayoutInflater.from(this).inflate(R.layout.test_content_layout, contentLayout,
                false);
        contentLayout.addView(toElevator);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_layout);
        // The ButterKnife unbinder goes into the inherited field. contentLayout must be bound
        // before addContentLayout uses it.
        unbinder = ButterKnife.bind(this);

        addContentLayout();
    }

    @Override
    public void onClick(View view) {

    }
}
