/*
 * Checks the settings page against the server. After a profile update made directly at the server,
 * the page must show the new nickname, uid, WeChat number and binding state, and its logout must
 * clear the stored token and finish the page. The avatar test serves one photo from the Gallery
 * provider, registered under the media store authority, and answers the screen's pick request with
 * its uri. It compares the avatar's middle pixel before picking, after picking and after saving.
 * Finally it checks the server's stored picture byte for byte against the temp.jpg the screen
 * wrote.
 */
package com.by.yuquan.app.myselft.setting;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.util.SharedPrefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Settings page: shows the profile the server holds; logging out clears the stored login. */
@RunWith(RobolectricTestRunner.class)
public class SettingMainActivityTest {

    @Test
    public void showsTheProfileAndLogsOut() throws Exception {
        Backend.start();
        JsonObject me = Backend.loginAs("13800040002");
        // The profile is changed at the server before the page opens, so the page can show these
        // values only by loading them from the server, not from the login answer.
        Backend.post("updateProfile", me.get("token").getAsString(), "nickname", "老王", "wx_number", "wang_wx");

        SettingMainActivity activity = AppRunner.launch(SettingMainActivity.class);
        TextView nickname = activity.findViewById(R.id.nicheng_text);
        assertTrue("the profile is reloaded from the server",
                AppRunner.waitFor(() -> "老王".equals(nickname.getText().toString()), 10000));
        assertEquals(me.get("uid").getAsString(), ((TextView) activity.findViewById(R.id.userid)).getText().toString());
        assertEquals("wang_wx", ((TextView) activity.findViewById(R.id.wxNumber_text)).getText().toString());
        assertEquals("未绑定", ((TextView) activity.findViewById(R.id.bingding_zfb_txt)).getText().toString());

        Backend.tap(activity.findViewById(R.id.exit_login));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // After logout the TOKEN preference must read as empty and the page must be finishing.
        assertEquals("", SharedPrefs.get(activity, "TOKEN", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // bitmaps as on a phone, where scaling the 200x200 picture by 1 gives back the same bitmap
    public void tappingTheAvatarPicksAPictureThatIsShownAndUploadedOnSave() throws Exception {
        // start returns the server's base address, which is used here to fetch the photo the
        // gallery will hand out.
        String base = Backend.start();
        JsonObject me = Backend.loginAs("13800040003");
        // The write permission is granted up front so the screen's writes to external storage are
        // not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (InputStream in = new URL(base + "/img/gallery-photo.png").openStream()) {
            // The photo is copied into Gallery.PHOTO, the one file that both the provider's query
            // answer and the resolver's stream point to.
            Files.copy(in, Gallery.PHOTO.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Registering Gallery under MediaStore.AUTHORITY routes media store queries to it, so
        // looking up the picked uri returns PHOTO's path.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        ActivityController<SettingMainActivity> settings = Robolectric.buildActivity(SettingMainActivity.class).setup();
        SettingMainActivity activity = settings.get();
        ImageView avatar = activity.findViewById(R.id.user_logo);
        AppRunner.settle(500);
        // before is read after the settle, so it is the avatar as first drawn.
        int before = middle(avatar);
        Backend.tap(avatar);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
        // The pick must be started for a result, since the answer comes back through receiveResult
        // below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        settings.pause().stop(); // the gallery is in front

        // The picked uri names item 1 of the external images, but the gallery answers every query
        // with the same photo whatever the id.
        Uri chosen = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        // Each stream read of the uri through the resolver gets a fresh stream on PHOTO. A missing
        // file becomes an unchecked error, because the supplier cannot throw checked exceptions.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(chosen, () -> {
            try {
                return new java.io.FileInputStream(Gallery.PHOTO);
            } catch (java.io.FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        // The result is delivered between restart and resume, the order an activity goes through
        // when it comes back to the front.
        settings.restart();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        settings.resume(); // back on the settings screen, which reloads the profile
        // A change in the middle pixel is taken as the picked picture being drawn.
        assertTrue("the chosen picture shows", AppRunner.waitFor(() -> middle(avatar) != before, 10000));
        int shown = middle(avatar);
        // Late answers, such as the profile reload started on resume, are let in before the pixel
        // is read again. A matching pixel then shows that the reload does not put the old avatar
        // back before saving.
        AppRunner.letAnswersArrive();
        AppRunner.settle(500);
        assertEquals("the chosen picture stays until it is saved", shown, middle(avatar));

        Backend.tap(activity.findViewById(R.id.right_text_layout)); // 保存
        assertTrue(AppRunner.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        String url = Backend.post("userInfo", me.get("token").getAsString()).getAsJsonObject("data").get("avatar").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            // temp.jpg in external storage is the file the screen made from the picked photo, and
            // the server's copy must match it exactly.
            byte[] made = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "temp.jpg").toPath());
            assertArrayEquals("the server holds the picture the screen made", made, readAll(in));
        }
        // After saving, the avatar must still show the picked picture, with the same middle colour
        // as before the save.
        assertEquals("the saved picture shows", shown, middle(avatar));
    }

    /** The colour in the middle of what the view shows. */
    private static int middle(ImageView view) {
        // The view is drawn into a bitmap of its own size. A view not yet laid out has width 0,
        // for which createBitmap throws.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // For a 200 by 200 view the sampled pixel is at (100, 100).
        return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads in 8192-byte chunks until read returns -1. n is the count actually read, which can
        // be less than the buffer size.
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The phone's gallery app: one photo, under the media store's address (its bytes come through the resolver). */
    public static class Gallery extends ContentProvider {
        /**
         * One file is shared by the test setup, the query answer and the stream supplier.
         */
        static final File PHOTO = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri or selection, gets one row whose DATA column holds
            // PHOTO's absolute path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{PHOTO.getAbsolutePath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a PNG image.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is ever stored: insert returns null, and delete and update report no rows
            // changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
