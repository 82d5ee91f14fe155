package com.by.yuquan.app.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.config.LinkRouter;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shows a tab fragment the way the main screen does (in a frame of an activity with the app's
 * theme), or opens a screen by its route the way a tapped link does.
 */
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

    private static long lastRoute;

    /** Waits until the router takes a link again (it ignores a link within a second of the last). */
    public static void waitForRouter() {
        long wait = lastRoute + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastRoute = System.currentTimeMillis();
    }

    /** Opens the link's route through the app's router and starts the screen it asks for. */
    public static Activity openRoute(String url, String label) {
        waitForRouter();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity from = controller.setup().get();
        Linked linked = new Linked();
        linked.setUrl(url);
        linked.setLabel(label);
        linked.setType("");
        LinkRouter.getInstance().openLink(from, linked);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the route " + url + " opened no screen");
        }
        return AppRunner.launch(next);
    }
}
