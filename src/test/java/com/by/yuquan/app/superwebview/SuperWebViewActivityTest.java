package com.by.yuquan.app.superwebview;

import android.content.ComponentName;
import android.content.Intent;

import com.by.yuquan.app.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The web-app runtime's screen, started as the debug button starts it, opens on the runtime the application started. */
@RunWith(RobolectricTestRunner.class)
public class SuperWebViewActivityTest {

    @Test
    public void opensOnTheRuntimeTheAppStarted() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), SuperWebViewActivity.class));
        SuperWebViewActivity screen = AppRunner.launch(launch);

        assertNotNull(screen.getWidgetView().getParent());
        assertFalse(screen.isFinishing());
    }
}
