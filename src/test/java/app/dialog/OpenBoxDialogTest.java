package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.act.LaxinActivity2;
import com.by.yuquan.app.login.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The invite campaign: a box that the user's invited fans unlock opens at the server and its red
 * packet shows in the open-box dialog; closing it reloads the boxes. The rule icon shows the
 * campaign's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenBoxDialogTest {

    @Test
    public void opensTheUnlockedBoxAndShowsTheRules() throws Exception {
        Backend.start();
        JsonObject fan = Backend.loginAs("13700050042");
        JsonObject me = Backend.loginAs("13700050041");
        Backend.post("inviteInfo", fan.get("token").getAsString(), "invite_code", me.get("invite_code").getAsString());

        LaxinActivity2 activity = AppRunner.launch(LaxinActivity2.class);
        TextView box1 = activity.findViewById(R.id.tv_box_open_1);
        assertTrue(AppRunner.waitFor(() -> "待开启".contentEquals(box1.getText()), 10000));
        Backend.tap(activity.findViewById(R.id.iv_box_img_1));
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OpenBoxDialog, 10000));
        OpenBoxDialog box = (OpenBoxDialog) ShadowDialog.getLatestDialog();
        assertEquals("1.00元", ((TextView) box.findViewById(R.id.tv_box_money)).getText().toString());
        box.findViewById(R.id.iv_closeWin).performClick();
        assertFalse(box.isShowing());
        assertTrue("closing reloads the boxes", AppRunner.waitFor(() -> "已开启".contentEquals(box1.getText()), 10000));

        Thread.sleep(1100); // the screen ignores a second tap within a second
        Backend.tap(activity.findViewById(R.id.view_laxin_rule));
        RuleDialog rules = (RuleDialog) ShadowDialog.getLatestDialog();
        assertEquals("邀请好友注册，达到人数即可开启对应礼盒，红包计入余额。",
                ((TextView) rules.findViewById(R.id.tv_content)).getText().toString().trim());
        rules.findViewById(R.id.view).performClick();
        assertFalse(rules.isShowing());
    }
}
