/*
 * Shows the activity_novice_video layout and nothing more; the base class's click handler is
 * overridden with an empty one.
 */
package com.by.yuquan.app.myselft.novice;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class NoviceVideoActivity extends BaseActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_novice_video);
    }

    @Override
    public void onClick(View v) {

    }
}
