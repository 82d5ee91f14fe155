/*
 * Checks PayChoiceDialog under Robolectric by clicking its rows and buttons and reading what its
 * two listeners recorded. show builds a real activity, attaches listeners that append into lists
 * owned by the test, shows the dialog and drains the main looper. Each test then clicks one view
 * and checks the recorded codes, the radio states and whether the dialog closed.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payout channel choice of the withdrawal page: "0" Alipay, "1" WeChat, or cancel. */
@RunWith(RobolectricTestRunner.class)
public class PayChoiceDialogTest {

    /**
     * picked collects each selection code and cancelled each opearteStop flag, in call order.
     */
    private PayChoiceDialog show(List<String> picked, List<Boolean> cancelled) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayChoiceDialog dialog = new PayChoiceDialog(activity, R.style.dialog, new PayChoiceDialog.OnPayCancelListener() {
            @Override
            public void onCancel(Dialog d, boolean opearteStop) {
                cancelled.add(opearteStop);
            }
        });
        dialog.addOnItemSelectedListener(new PayChoiceDialog.OnPaySelectedListener() {
            @Override
            public void onSelected(View data, String select) {
                picked.add(select);
            }
        });
        dialog.show();
        // Runs anything show posted to the main looper before the test starts clicking.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void choosingWeChatReportsItsCodeAndCloses() {
        List<String> picked = new ArrayList<>();
        List<Boolean> cancelled = new ArrayList<>();
        PayChoiceDialog dialog = show(picked, cancelled);

        // The click goes to the row layout, not the radio button itself.
        dialog.findViewById(R.id.weixin_layout).performClick();

        assertEquals(1, picked.size());
        assertEquals("1", picked.get(0));
        assertTrue(((RadioButton) dialog.findViewById(R.id.weixin_radio)).isChecked());
        assertFalse(((RadioButton) dialog.findViewById(R.id.zhifubao_radio)).isChecked());
        assertFalse(dialog.isShowing());
        // Picking a channel closes the dialog without calling the cancel listener.
        assertTrue(cancelled.isEmpty());
    }

    @Test
    public void cancelTellsTheListenerAndPicksNothing() {
        List<String> picked = new ArrayList<>();
        List<Boolean> cancelled = new ArrayList<>();
        PayChoiceDialog dialog = show(picked, cancelled);

        dialog.findViewById(R.id.cancel).performClick();

        assertTrue(picked.isEmpty());
        assertEquals(1, cancelled.size());
        // The cancel button reports opearteStop as false.
        assertFalse(cancelled.get(0));
        assertFalse(dialog.isShowing());
    }
}
