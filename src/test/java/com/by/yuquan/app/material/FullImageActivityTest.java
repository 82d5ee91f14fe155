/*
 * Tests the full-screen image screen, opened with a picture URL from the goods server's data for
 * goods 11. Before launch, the storage permission is granted or denied on the application's
 * shadow. The test then waits for the picture to load, taps the download button, and checks for
 * one of two outcomes. Either the success toast shows and a non-empty saved file exists, or the
 * refusal toast shows.
 */
package com.by.yuquan.app.material;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.GoodsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Images: the full-screen picture of a goods shows the server's image and saves it to the album. */
@RunWith(RobolectricTestRunner.class)
public class FullImageActivityTest {

    @Test
    public void showsAndSavesThePicture() throws Exception {
        FullImageActivity activity = openWithStorage(true);
        String url = activity.getIntent().getStringExtra("url");
        ImageView photo = activity.findViewById(R.id.photoview);
        // Loading is asynchronous, so the test polls up to fifteen seconds for the view to get a
        // drawable.
        assertTrue("the picture loads", AppRunner.waitFor(() -> photo.getDrawable() != null, 15000));

        activity.findViewById(R.id.down_img).performClick();
        assertTrue("the picture is saved", AppRunner.waitFor(() -> ShadowToast.showedToast("图片下载成功"), 15000));
        // The saved file is recognised by an underscore followed by the absolute hash of the URL
        // in its name. For example, a hash of -123 gives the mark _123.
        String mark = "_" + Math.abs(url.hashCode());
        // Either the public pictures directory or the app's own pictures directory is accepted.
        assertTrue(saved(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mark)
                || saved(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), mark));
    }

    @Test
    public void aRefusedPermissionIsSaidSo() throws Exception {
        FullImageActivity activity = openWithStorage(false);
        activity.findViewById(R.id.down_img).performClick();
        assertTrue("the refusal shows", AppRunner.waitFor(() -> ShadowToast.showedToast("权限被拒绝"), 5000));
    }

    /** A goods picture opened full-screen, with the storage permission granted or refused. */
    private static FullImageActivity openWithStorage(boolean granted) throws Exception {
        GoodsServer.start();
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            // The grant or denial is set before launch, so it is already in force when the
            // download is tapped.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The URL is the first of goods 11's small_images in the server's own goods data.
        String url = String.valueOf(((ArrayList) GoodsServer.goods("11").get("small_images")).get(0));
        return AppRunner.launch(new Intent(app, FullImageActivity.class).putExtra("url", url));
    }

    static boolean saved(File dir, String mark) {
        // A missing directory or a failed listing gives null and counts as not saved. A file with
        // the mark but no bytes does not count either.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) for (File f : files) if (f.getName().contains(mark) && f.length() > 0) return true;
        return false;
    }
}
