/*
 * Shows one message handed over by the launching screen. onCreate reads a HashMap from the intent
 * extra "obj" and fills the title, time and content views from its "title", "created_at" and
 * "content" keys.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import java.util.HashMap;

public class MessageDetails extends BaseActivity {

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.content)
    public TextView content;
    @Override
    public void onClick(View v) {

    }
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagedetails_layout);
        unbinder = ButterKnife.bind(this);
        setTitle("消息详情");
        // The caller must put a HashMap under "obj"; a key missing from it appears as the text
        // "null", because String.valueOf turns a null object into that string.
        HashMap hashMap = (HashMap) getIntent().getSerializableExtra("obj");
        title.setText(String.valueOf(hashMap.get("title")));
        time.setText(String.valueOf(hashMap.get("created_at")));
        // Content is parsed as HTML, so tags in it render as formatting instead of showing as
        // literal text.
        content.setText(Html.fromHtml(String.valueOf(hashMap.get("content"))));
    }

}
