/*
 * Shows the sign-in layout and keeps a reference to the SigninFragment that the layout places
 * under the signinfragment id; click events reaching onClick are ignored.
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

public class SigninActivity extends BaseActivity  {
    public SigninFragment signinFragment;

    @Override
    public void onClick(View v) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signinactivity_layout);
        // The cast assumes the layout holds a SigninFragment; findFragmentById yields null if no
        // fragment carries that id.
        signinFragment =  (SigninFragment)getSupportFragmentManager().findFragmentById(R.id.signinfragment);
    }
}
