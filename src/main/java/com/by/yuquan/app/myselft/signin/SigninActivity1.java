/*
 * Shows a second sign-in layout, which holds a SignTaskFragment under the signinfragment id, and
 * asks that fragment to load its data as soon as the content is set.
 */
package com.by.yuquan.app.myselft.signin;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.sign.SignTaskFragment;

public class SigninActivity1 extends BaseActivity {
    public SignTaskFragment signTaskFragment;

    @Override
    public void onClick(View v) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signinactivity_layout1);
        signTaskFragment =  (SignTaskFragment)getSupportFragmentManager().findFragmentById(R.id.signinfragment);
        // Runs straight after setContentView; if the layout lacks a fragment with that id, the
        // lookup returns null and this call throws a NullPointerException.
        signTaskFragment.loadData();
    }
}
