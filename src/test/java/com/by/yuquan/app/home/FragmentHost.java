package com.by.yuquan.app.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.by.yuquan.app.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shows a tab fragment the way the main screen does: in a frame of an activity with the app's theme. */
public final class FragmentHost {

    private FragmentHost() {
    }

    public static FragmentActivity show(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.fl_content);
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitNow();
        return activity;
    }
}
