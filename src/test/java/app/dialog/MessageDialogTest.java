/*
 * Exercises the confirmation dialog in two ways: through the settings screen's cache clearing
 * against the local backend, and directly on a bare activity. The first test checks that back is
 * ignored, that cancel closes the dialog without clearing, and that submit closes it and clears
 * the cache. The second test checks how empty, null and markup texts are shown.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The confirmation dialog of the settings, invite-code and parcel screens, and the main screen's
 * server notice: buttons answer the caller, which closes it; empty texts hide their views.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    @Test
    public void clearingTheCacheAsksFirst() throws Exception {
        Backend.start();
        Backend.loginAs("13700050011");
        SettingMainActivity activity = AppRunner.launch(SettingMainActivity.class);
        // A 4096-byte file in the cache folder gives the clearing something observable to delete.
        File cached = new File(activity.getCacheDir(), "media.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }

        Backend.tap(activity.findViewById(R.id.setting_clear));
        MessageDialog ask = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("清除缓存", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        assertEquals("清除媒体缓存？", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.onBackPressed();
        assertTrue("not cancelable", ask.isShowing());
        ask.findViewById(R.id.cancel).performClick();
        assertFalse(ask.isShowing());
        assertTrue("declining keeps the cache", cached.exists());

        // Each tap builds a new dialog, so the latest one is fetched again instead of reusing ask.
        Backend.tap(activity.findViewById(R.id.setting_clear));
        MessageDialog again = (MessageDialog) ShadowDialog.getLatestDialog();
        again.findViewById(R.id.submit).performClick();
        assertFalse(again.isShowing());
        assertFalse("confirming clears it", cached.exists());
    }

    @Test
    public void aNoticeRendersHtmlAndHidesEmptyButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialog notice = new MessageDialog(activity);
        // The html variant renders the markup, so the bold tags drop out of the shown text. The
        // null cancel text hides that button, and the null listener leaves the dialog open after
        // submit.
        notice.showHtmlMessage("系统通知", "<b>今日</b>签到", null, "确定", null);
        assertEquals("今日签到", ((TextView) notice.findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, notice.findViewById(R.id.cancel).getVisibility());
        notice.findViewById(R.id.submit).performClick();
        assertTrue("without a listener the buttons do nothing", notice.isShowing());

        MessageDialog plain = new MessageDialog(activity);
        // An empty title hides the title view, while the plain variant shows the tags literally.
        plain.showMessage("", "<b>x</b>", "取消", "确认绑定", null);
        assertEquals(View.GONE, plain.findViewById(R.id.title).getVisibility());
        assertEquals("markup shows as written", "<b>x</b>", ((TextView) plain.findViewById(R.id.content)).getText().toString());
    }
}
