/*
 * Starts the web-app runtime's screen with a launcher intent through AppRunner and checks what the
 * running screen holds: its widget view is attached, the screen stays open, and the WebView found
 * inside it loaded the bundled start page. Each test repeats the same launch and settle, so each
 * one runs on its own freshly started screen.
 */
package com.by.yuquan.app.superwebview;

import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.shopinfo.CustomImageActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The web-app runtime's screen, started as the debug button starts it, opens on the runtime the application started and loads its bundled app's start page. */
@RunWith(RobolectricTestRunner.class)
public class SuperWebViewActivityTest {

    @Test
    public void opensOnTheRuntimeTheAppStarted() {
        // An explicit MAIN/LAUNCHER intent aimed at this class, so the screen starts the way the
        // launcher would start it rather than through a route.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), SuperWebViewActivity.class));
        SuperWebViewActivity screen = AppRunner.launch(launch);
        AppRunner.settle(500);

        // A parent shows that the runtime's view was placed in the screen's layout.
        assertNotNull(screen.getWidgetView().getParent());
        assertFalse(screen.isFinishing());
        WebView page = CustomImageActivityTest.find(screen.getWidgetView(), WebView.class);
        assertNotNull("a page shows", page);
        // Robolectric renders no pages, so the shadow's record of the last loaded URL stands in
        // for what the page shows.
        assertEquals("file:///android_asset/widget/index.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void shownPageIsNotPaused() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), SuperWebViewActivity.class));
        SuperWebViewActivity screen = AppRunner.launch(launch);
        AppRunner.settle(500);

        WebView page = CustomImageActivityTest.find(screen.getWidgetView(), WebView.class);
        // The WebView's onPause must not have been called while the screen is in the foreground.
        assertFalse("the resumed screen's page runs", shadowOf(page).wasOnPauseCalled());
    }
}
