package app.webview2;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.by.yuquan.app.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import app.file.FileUtil;

import static org.junit.Assert.assertEquals;

/** A file a web page downloaded opens in the app the system picks, which may read it. */
@RunWith(RobolectricTestRunner.class)
public class AppInfo2Test {

    @Test
    public void opensADownloadedFileThroughTheProvider() throws Exception {
        // the provider's folders, kept from the first app that asked, are this test app's
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(FileUtil.getSdcardDir() + "Download/", "page.pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "pdf".getBytes());
        AppInfo2.openUrl(activity, file.getAbsolutePath());

        Intent view = AppRunner.nextStarted();
        assertEquals("content", view.getData().getScheme());
    }
}
