/*
 * Logs a test account in, grants it 100 coins through a server task, and opens the coin shop with
 * that balance passed in the intent's bundle. The first item is exchanged, then the test polls the
 * server until the balance reads zero and polls the screen until its shown balance does too. The
 * second item, now unaffordable, opens the too-few-coins dialog, and its earn button finishes the
 * shop.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.ExchangeActivity;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The coin shop: an item opens the red-packet dialog with its amount; exchanging with enough coins
 * redeems them at the server, with too few it offers to earn coins, which leaves the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {

    @Test
    public void exchangesOrSendsTheUserToEarnCoins() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13700050031").get("token").getAsString();
        Backend.post("task", token, "task_id", "3"); // 100 coins for an invite task
        Bundle data = new Bundle();
        // This is the starting balance the screen shows before any server reply; it matches the
        // 100 coins just granted.
        data.putString("coin", "100");
        ExchangeActivity activity = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), ExchangeActivity.class)
                .putExtra("data", data));
        RecyclerView grid = activity.findViewById(R.id.rv_exchange_hb);
        // The grid fills asynchronously, and the taps below rely on exactly three items being
        // present.
        assertTrue(AppRunner.waitFor(() -> grid.getChildCount() == 3, 10000));

        Backend.tap(grid.getChildAt(0).findViewById(R.id.tv_coin));
        RewardDialog reward = (RewardDialog) ShadowDialog.getLatestDialog();
        assertEquals("¥ 1", ((TextView) reward.findViewById(R.id.tv_money)).getText().toString());
        reward.findViewById(R.id.btn_exchange).performClick();
        assertFalse(reward.isShowing());
        assertTrue("the server redeemed 100 coins", AppRunner.waitFor(() -> {
            // A failed request counts as not yet done, so the poll keeps trying until the
            // ten-second limit.
            try {
                return "0".equals(Backend.post("summary", token).getAsJsonObject("data").get("coin").getAsString());
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        TextView balance = activity.findViewById(R.id.tv_coin);
        assertTrue("the shown balance drops by the coins spent", AppRunner.waitFor(() -> "0".equals(balance.getText().toString()), 10000));

        Backend.tap(grid.getChildAt(1).findViewById(R.id.tv_coin));
        // With zero coins left, exchanging the second item opens a different dialog, which is
        // fetched below as the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exchange).performClick();
        UncanPayDialog tooFew = (UncanPayDialog) ShadowDialog.getLatestDialog();
        assertTrue(tooFew.isShowing());
        tooFew.findViewById(R.id.btn_get_coin).performClick();
        assertFalse(tooFew.isShowing());
        assertTrue(activity.isFinishing());
    }
}
