/*
 * Opens the goods detail screen for goods 12 from GoodsServer and taps the first banner picture to
 * get the image viewer's intent. In the viewer it moves to the second picture and taps download.
 * The test passes when the download toast shows and a non-empty file carrying that picture's
 * marker exists in either the public pictures folder or the app's own pictures folder. find walks
 * the view tree to reach the ViewPagers, and saved scans a folder for the marked file.
 */
package com.by.yuquan.app.shopinfo;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.img.CustomImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Images: a tap on the detail banner opens the goods pictures; the download saves the one shown. */
@RunWith(RobolectricTestRunner.class)
public class CustomImageActivityTest {

    @Test
    public void savesThePictureShown() throws Exception {
        GoodsServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HashMap good = GoodsServer.goods("12");
        // small_images index 1 is the picture the viewer will be moved to, so its text is what the
        // saved file name must reflect.
        String second = String.valueOf(((ArrayList) good.get("small_images")).get(1));

        ShopTaobaoInfoactivity detail = AppRunner.launch(new Intent(app, ShopTaobaoInfoactivity.class).putExtra("good", good));
        ViewPager pages = find(detail.findViewById(R.id.shopinfo_banner), ViewPager.class);
        assertNotNull(pages);
        // The click is made only after the banner has added at least one page view, since
        // getChildAt(0) would be null before that.
        assertTrue("the banner shows the pictures", AppRunner.waitFor(() -> pages.getChildCount() > 0, 10000));
        pages.getChildAt(0).performClick();
        Intent preview = AppRunner.nextStarted();
        assertEquals(CustomImageActivity.class.getName(), preview.getComponent().getClassName());

        CustomImageActivity images = AppRunner.launch(preview);
        find(images.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
        images.findViewById(R.id.down_img).performClick();
        assertTrue("the picture is saved", AppRunner.waitFor(() -> ShadowToast.showedToast("图片下载成功"), 15000));
        // The marker is an underscore followed by the absolute hash of the picture's url string,
        // so a hash of -42 gives _42.
        String mark = "_" + Math.abs(second.hashCode());
        // Either folder counts, so the check holds whichever of the two the screen writes to.
        assertTrue("the second picture was saved", saved(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mark)
                || saved(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), mark));
    }

    /**
     * A null folder, or one that listFiles returns null for, holds no match. A file with the
     * marker but no bytes does not count either.
     */
    static boolean saved(File dir, String mark) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) for (File f : files) if (f.getName().contains(mark) && f.length() > 0) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
