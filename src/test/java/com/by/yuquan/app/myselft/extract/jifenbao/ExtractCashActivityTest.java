/*
 * Compares the coin screen with the server's credit1. The first test waits for the exact credit1
 * string in ketixian. The second binds an Alipay account, earns coins through a task and withdraws
 * 100. It then checks that credit1 fell by exactly that amount and that the in-withdrawal field
 * shows it.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Coins: the coins the user holds at the server, offered for withdrawal and withdrawn to his Alipay account. */
@RunWith(RobolectricTestRunner.class)
public class ExtractCashActivityTest {

    @Test
    public void showsTheCoinsToWithdraw() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        // credit1 is read as a string, so the screen must show it exactly as the server sends it,
        // with no formatting of its own.
        String coins = Backend.post("credit", token).getAsJsonObject("data").get("credit1").getAsString();

        ExtractCashActivity activity = AppRunner.launch(ExtractCashActivity.class);
        TextView shown = activity.findViewById(R.id.ketixian);
        assertTrue(AppRunner.waitFor(() -> coins.equals(shown.getText().toString()), 10000));
        assertEquals("可提现金币(个)", ((TextView) activity.findViewById(R.id.ketixian_txt)).getText().toString());
    }

    @Test
    public void withdrawsCoinsToTheAlipayAccount() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800110003").get("token").getAsString();
        Backend.bindAlipay(token, "13800110003", "赵六", "zhaoliu@example.com");
        Backend.post("task", token, "task_id", "3"); // 100 coins for the invite task
        // The repeated login stores a fresh profile after the binding and the task. The token is
        // then read back from "TOKEN" so the credit checks use the session the app itself holds.
        Backend.loginAs("13800110003");
        token = String.valueOf(app.util.SharedPrefs.get(org.robolectric.RuntimeEnvironment.getApplication(), "TOKEN", ""));
        int before = Backend.post("credit", token).getAsJsonObject("data").get("credit1").getAsInt();
        // The withdrawal asks for 100 coins. A smaller credit1 would make the toast check below
        // fail for the wrong reason, so the test stops here instead.
        assertTrue("enough coins to withdraw", before >= 100);

        ExtractCashActivity activity = AppRunner.launch(ExtractCashActivity.class);
        TextView account = activity.findViewById(R.id.zhanghao);
        // The bound account appearing in zhanghao shows that the screen's data has loaded before
        // the amount is typed and submitted.
        assertTrue(AppRunner.waitFor(() -> "zhaoliu@example.com".equals(account.getText().toString()), 10000));
        ((EditText) activity.findViewById(R.id.tixian_edt)).setText("100");
        Backend.tap(activity.findViewById(R.id.submit));
        assertTrue("the withdrawal is accepted", AppRunner.waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // For example, with 150 coins before the submit, credit1 must read 50 after it.
        assertEquals(before - 100, Backend.post("credit", token).getAsJsonObject("data").get("credit1").getAsInt());
        TextView pending = activity.findViewById(R.id.tixianzhong);
        assertTrue("the coins on their way show", AppRunner.waitFor(() -> "100".equals(pending.getText().toString()), 10000));
    }
}
