/*
 * Fakes an installed version of 0.9.0, runs the update check against the local backend three times
 * and inspects the dialogs it opens. The first offer is accepted, which starts a background
 * download. The second offer is declined, which stores the offered version. The third check must
 * then open nothing new.
 */
package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update offer of the main and settings screens: an older installed version gets the server's
 * change log; updating downloads it in the app, declining remembers the version so the automatic
 * check stays quiet about it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppDialogTest {

    @Test
    public void offersTheNewVersionAndRemembersADecline() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Resets process-wide state left by earlier tests before the installed version is faked.
        AppRunner.resetProcessState(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UpdateAppUtil.getInstance(activity).checkUpdate(true, null);
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog, 10000));
        Dialog offer = ShadowDialog.getLatestDialog();
        View window = offer.getWindow().getDecorView();
        // The change log loads after the dialog appears, so its text is polled for separately.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(window).contains("本地服务器版本"), 5000));
        assertEquals("the update is not forced", View.VISIBLE, offer.findViewById(R.id.cancel_layout).getVisibility());
        offer.findViewById(R.id.submit).performClick();
        assertFalse(offer.isShowing());
        assertEquals("已为你转为后台下载，下载中将不影响你的操作。", ShadowToast.getTextOfLatestToast());

        // Accepting stored no decline, so this check still makes an offer; waiting for a dialog
        // other than offer tells the new dialog apart from the old one.
        UpdateAppUtil.getInstance(activity).checkUpdate(false, null);
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != offer, 10000));
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.cancel).performClick();
        assertFalse(again.isShowing());
        // The declined version is stored under this key, and 1.1.0 is the version the backend
        // offers.
        assertEquals("1.1.0", SharedPrefs.get(activity, "NOUPAPP", ""));

        UpdateAppUtil.getInstance(activity).checkUpdate(false, null);
        // Waits a fixed time, because success here is the absence of a new dialog, which cannot be
        // polled for.
        AppRunner.settle(1500);
        assertSame("a declined version is not offered again", again, ShadowDialog.getLatestDialog());
    }
}
