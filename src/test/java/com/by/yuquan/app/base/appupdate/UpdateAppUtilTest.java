/*
 * Every test points ApiEndpoints at the local ApiServer and builds a plain FragmentActivity as
 * host. Two tests add AboutFragment into a frame and wait for the update label to settle. The
 * download test then confirms in the dialog, waits for an activity start, and compares the saved
 * update.apk byte for byte with the server's download_url. The forced-offer test edits the home
 * server's live config through reflection, calls checkUpdate directly, and restores the config in
 * finally.
 */
package com.by.yuquan.app.base.appupdate;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.HomeServer;
import com.by.yuquan.app.myselft.AboutFragment;

import com.by.yuquan.app.shopinfo.GoodsServer;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;

import app.dialog.UpdateAppDialog;
import app.util.ApiEndpoints;
import app.util.AppInfo2;
import app.util.SharedPrefs;
import server.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check of the about page: UpdateAppUtil sends the installed version to the server,
 * which answers 201 when it is the newest and the new version's data otherwise; the manifest's
 * version is offered the server's newer one, which downloads in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppUtilTest {

    /**
     * Runs before each test so that the endpoints follow the server's current port; one base
     * address serves the API, and the same base with suffixes serves the two other addresses.
     */
    @Before
    public void server() {
        AppRunner.startServer();
        String base = "http://127.0.0.1:" + ApiServer.port();
        ApiEndpoints.getInstance().setEndpoints(1, base, base + "/h5", base + "/yz");
    }

    /**
     * Set by whichever helper or test builds the activity, and read afterwards to find views and
     * started activities.
     */
    private FragmentActivity host;

    /** The about page of the app installed with this version (null: the manifest's). */
    private TextView aboutPageWithInstalledVersion(String versionName) {
        Application app = RuntimeEnvironment.getApplication();
        if (versionName != null) {
            // Changes Robolectric's own package info in place, so later lookups for this package
            // report the given name; null leaves the manifest's version.
            PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
            info.versionName = versionName;
        }
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        // The frame takes the id that the transaction adds the fragment into; commitNow attaches
        // the fragment synchronously, so its views can be found when the call returns.
        frame.setId(R.id.fl_content);
        host.setContentView(frame);
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new AboutFragment()).commitNow();
        return host.findViewById(R.id.isupdate_app_txt);
    }

    @Test
    public void theNewestVersionHasNoUpdate() {
        // The server treats 1.1.0 as the newest version and answers 201, so the label settles on
        // 暂无更新.
        TextView label = aboutPageWithInstalledVersion("1.1.0");
        assertTrue(AppRunner.waitFor(() -> "暂无更新".contentEquals(label.getText()), 15000));
    }

    @Test
    public void theInstalledVersionIsOfferedTheUpdateAndDownloadsIt() throws Exception {
        TextView label = aboutPageWithInstalledVersion(null);
        String installed = ((TextView) host.findViewById(R.id.version)).getText().toString();
        // Pins the manifest version, because the offer below depends on it being older than the
        // server's.
        assertEquals("the manifest names the version", "1.0.0", installed);
        assertTrue(AppRunner.waitFor(() -> "发现新版本".contentEquals(label.getText()), 15000));

        host.findViewById(R.id.updateApp).performClick();
        assertTrue("the update dialog shows", AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog, 15000));
        // Confirming hands the download to the background; the toast is checked at once, so the
        // click must show it synchronously.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertEquals("已为你转为后台下载，下载中将不影响你的操作。", ShadowToast.getTextOfLatestToast());

        // the download lands in the app's download folder, then the installer is asked for
        File apk = new File(AppInfo2.getDownloadDir(host), "update.apk");
        // An activity start is taken as the sign that the download has finished, so the file is
        // compared only after it.
        assertTrue("the installer is asked for", AppRunner.waitFor(() -> shadowOf(host).getNextStartedActivity() != null, 15000));
        // Asks the server again with the installed version for the download_url it offers, then
        // reads that address directly as the expected bytes.
        HashMap offer = (HashMap) GoodsServer.post("upgradePath", null, "deviceType", "1", "version", installed).get("data");
        try (InputStream in = new URL(String.valueOf(offer.get("download_url"))).openStream()) {
            assertArrayEquals(readAll(in), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void aForcedOfferShowsAtStartWithUpdateOnly() throws Exception {
        // This JsonObject is the live config the server answers from, so adding is_force changes
        // its next answer; the finally block removes it so that later tests in the process get the
        // normal offer.
        JsonObject offer = serverConfig().getAsJsonObject("app");
        offer.addProperty("is_force", "1");
        try {
            host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // the user turned this version down before; a forced offer still shows, as the main tabs check at start
            SharedPrefs.put(host, "NOUPAPP", offer.get("version").getAsString());
            UpdateAppUtil.getInstance(host).checkUpdate(false, null);
            assertTrue("the update dialog shows", AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog, 15000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A forced offer must label the submit button 更新 and hide the cancel row entirely.
            assertEquals("更新", ((TextView) dialog.findViewById(R.id.submit)).getText().toString());
            assertEquals("no 取消", View.GONE, dialog.findViewById(R.id.cancel_layout).getVisibility());
        } finally {
            offer.remove("is_force");
        }
    }

    /**
     * Reads the private config field of the home server's state object by reflection; a renamed
     * field throws NoSuchFieldException, and a value of another type throws ClassCastException.
     */
    private static JsonObject serverConfig() throws Exception {
        Object store = HomeServer.state();
        Field config = store.getClass().getDeclaredField("config");
        config.setAccessible(true);
        return (JsonObject) config.get(store);
    }

    /**
     * Copies the stream in 8192-byte chunks until read returns -1 at the end of the stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
