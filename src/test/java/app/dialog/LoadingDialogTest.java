package app.dialog;

import android.app.Activity;

import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The busy spinner the screens show while a request runs: it animates while shown and stops when closed. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void animatesWhileShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity, R.style.common_dialog);
        dialog.show();
        assertTrue(dialog.animation.isRunning());
        dialog.dismiss();
        assertFalse(dialog.animation.isRunning());
        dialog.show();
        assertTrue("showing again restarts it", dialog.animation.isRunning());
    }
}
