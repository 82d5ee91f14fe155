/*
 * Logs a test account in against the local backend, opens the sign-in screen, taps today's sign-in
 * and checks the coin dialog that appears. Both waits poll for up to ten seconds, because the
 * button text and the dialog arrive only after the server answers.
 */
package app.dialog;

import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.myselft.signin.SigninActivity1;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Today's sign-in shows the coins the server granted in the coin dialog, which its close icon shuts. */
@RunWith(RobolectricTestRunner.class)
public class CoinDialogTest {

    @Test
    public void showsTheGrantedCoins() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13700050021").get("token").getAsString();
        SigninActivity1 activity = AppRunner.launch(SigninActivity1.class);
        TextView sign = activity.findViewById(R.id.btn_sign);
        assertTrue(AppRunner.waitFor(() -> "今日签到".equals(sign.getText().toString()), 10000));
        Backend.tap(sign);
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoinDialog, 10000));

        CoinDialog dialog = (CoinDialog) ShadowDialog.getLatestDialog();
        // The expected amount is the account's coin total after signing in. The check therefore
        // assumes the account holds no coins besides today's grant.
        JsonObject coins = Backend.post("summary", token).getAsJsonObject("data");
        assertEquals("+" + coins.get("coin").getAsString(), ((TextView) dialog.findViewById(R.id.tv_coin)).getText().toString());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
