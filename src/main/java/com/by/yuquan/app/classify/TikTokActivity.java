package com.by.yuquan.app.classify;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import cn.jzvd.Jzvd;

/**
 * Shell activity whose content is TikTokFragment, declared in its layout.
 */
public class TikTokActivity extends BaseActivity {

    private TikTokFragment fragment;

    @Override
    public void onBackPressed() {

        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        // Otherwise the default back handling runs.
        if (Jzvd.backPress()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    @RequiresApi(api = 21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tik_tok);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Null if the layout has no fragment with this id.
        fragment = (TikTokFragment) fragmentManager.findFragmentById(R.id.tik_tok_fragment);
    }

    @Override
    public void onClick(View v) {

    }
}
