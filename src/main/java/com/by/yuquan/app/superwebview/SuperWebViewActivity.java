/*
 * Activity with no behaviour of its own; its persistable-state onCreate override only forwards to
 * BaseWidgetActivity.
 */
package com.by.yuquan.app.superwebview;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;

import api.widget.BaseWidgetActivity;

public class SuperWebViewActivity extends BaseWidgetActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
