package com.by.yuquan.app.material;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.GoodsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util.ScreenUtils;

import static org.junit.Assert.assertEquals;

/** Material page: the pager fills the screen below the title bar. */
@RunWith(RobolectricTestRunner.class)
public class MaterialFragmentTest {

    /** The page under a title bar 120 pixels high. */
    public static class WithTitleBar extends MaterialFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = super.onCreateView(inflater, container, savedInstanceState);
            titleBarLayout.setMinimumHeight(120);
            return root;
        }
    }

    @Test
    public void sizesThePagerBelowTheTitleBar() {
        GoodsServer.start();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        MaterialFragment page = new WithTitleBar();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppRunner.letAnswersArrive();

        assertEquals(120, page.titleBarLayout.getHeight());
        assertEquals(ScreenUtils.getInstance(host.get()).getScreenHeight() - 120 + 1,
                page.material_viewpager.getLayoutParams().height);
    }
}
