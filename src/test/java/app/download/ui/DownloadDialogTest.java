package app.download.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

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

    @Test
    public void letsTheViewerReadTheFileThroughTheProvider() throws Exception {
        // as on a device, the public Download folder lies on the external storage; the provider's
        // folders, kept from the first app that asked, are this test app's
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(FileUtil.getDownloadDir(), "note.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "note".getBytes());
        DownloadDialog.openDownloadedFile(new DownloadDialog(activity, null), file.getAbsolutePath(), "text/plain");

        Intent view = AppRunner.nextStarted();
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
