package app.download.ui;

import android.app.Activity;
import android.content.Intent;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.file.FileUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The attachment download: the progress dialog fills while the file comes from the server, then
 * closes, the file lies in the download folder and is handed to a viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {

    @Test
    public void downloadsAndOpensTheFile() {
        String base = Backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] done = new boolean[1];
        DownloadDialog dialog = new DownloadDialog(activity, null);
        dialog.setUrl(base + "/img/splash.png");
        dialog.setCallback(value -> done[0] = true);
        dialog.show();

        assertTrue(AppRunner.waitFor(() -> done[0], 10000));
        assertFalse(dialog.isShowing());
        assertEquals(100, dialog.getProgress());
        File file = new File(FileUtil.getDownloadDir(), "splash.png");
        assertTrue(file.length() > 0);
        Intent view = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("splash.png"));
    }
}
