/*
 * Displays the invitation screen by setting invitationactivity_layout as the content view in
 * onCreate; the activity keeps no fields or other state of its own.
 */
package com.by.yuquan.app.myselft.invitation;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class InvitationActivity extends BaseActivity {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitationactivity_layout);
    }

    @Override
    public void onClick(View v) {

    }
}
