/*
 * Activity for the withdrawal screen. Its only work is to run the base class setup and set
 * extractcash_tx_activity_layout as its content view, so any further views or logic come from that
 * layout.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class ExtractCash_tx_Activity extends BaseActivity {


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extractcash_tx_activity_layout);
    }

    @Override
    public void onClick(View v) {


    }
}
