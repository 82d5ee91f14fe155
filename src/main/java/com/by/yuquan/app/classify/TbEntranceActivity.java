/*
 * Hosts the entrance screen: onCreate sets activity_tb_entrance and looks up the
 * TbEntranceFragment that this layout declares under tb_entrance_fragment, while onClick does
 * nothing.
 */
package com.by.yuquan.app.classify;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class TbEntranceActivity extends BaseActivity {

    private TbEntranceFragment fragment;

    @Override
    @RequiresApi(api = 21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tb_entrance);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // findFragmentById returns null when no fragment has that id, and the cast fails if the
        // fragment is of another type.
        fragment = (TbEntranceFragment) fragmentManager.findFragmentById(R.id.tb_entrance_fragment);
    }

    @Override
    public void onClick(View v) {

    }
}
