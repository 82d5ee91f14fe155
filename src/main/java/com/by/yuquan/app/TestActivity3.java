/*
 * Shows the activity_test3 layout and has ButterKnife fill the annotated view fields after the
 * content view is set. Nothing is wired to the views here, and onClick does nothing.
 */
package com.by.yuquan.app;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.base.BaseActivity;

public class TestActivity3 extends BaseActivity{

    @BindView(R.id.iv_img)
    public ImageView ivImg;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_goshop)
    public TextView tvGoshop;
    @BindView(R.id.tv_text)
    public TextView tvText;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebarBackIcon;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public Toolbar toolBar;
    public AppBarLayout appBarLayout;

    @Override
    @RequiresApi(api = 21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test3);
        // Must follow setContentView, since the lookups search the layout that call inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {

    }
}
