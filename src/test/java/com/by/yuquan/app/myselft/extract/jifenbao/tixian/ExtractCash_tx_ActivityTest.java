/*
 * Checks the balance-withdrawal screen against the server's credit3 in three ways. It shows the
 * balance and the bound account, then withdraws 1 and compares credit3 before and after. Through
 * the all button it fills the whole-number part of a fractional balance. For a user with no
 * account it names the Alipay channel with an add prompt, and tapping the channel starts
 * AddAccountNumberActivity.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.myselft.extract.jifenbao.AddAccountNumberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdrawal: the balance the server holds, withdrawn to the Alipay account the user added. */
@RunWith(RobolectricTestRunner.class)
public class ExtractCash_tx_ActivityTest {

    @Test
    public void withdrawsToTheAlipayAccount() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        Backend.bindAlipay(token, "13800138000", "小鱼", "xiaoyu@example.com");
        Backend.loginAs("13800138000"); // the stored profile now names the Alipay account
        // The token is read from "TOKEN" after the second login, so the recharge queries use the
        // same session as the launched screen.
        token = String.valueOf(app.util.SharedPrefs.get(org.robolectric.RuntimeEnvironment.getApplication(), "TOKEN", ""));
        // credit3 is parsed as a double and compared through String.valueOf. A balance of 12.5
        // must therefore show as "12.5", and a whole 12 as "12.0".
        double before = Backend.post("recharge", token, "type", "1").getAsJsonObject("data").get("credit3").getAsDouble();
        assertTrue("the user has earned something to withdraw", before >= 1);

        ExtractCash_tx_Activity activity = AppRunner.launch(ExtractCash_tx_Activity.class);
        TextView balance = activity.findViewById(R.id.ketixian);
        assertTrue("the balance comes from the server", AppRunner.waitFor(() -> String.valueOf(before).equals(balance.getText().toString()), 10000));
        assertEquals("xiaoyu@example.com", ((TextView) activity.findViewById(R.id.zhanghao)).getText().toString());

        ((EditText) activity.findViewById(R.id.cash_number)).setText("1");
        Backend.tap(activity.findViewById(R.id.submit));
        assertTrue("the withdrawal is accepted", AppRunner.waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        double after = Backend.post("recharge", token, "type", "1").getAsJsonObject("data").get("credit3").getAsDouble();
        // The 0.001 tolerance absorbs binary rounding in double subtraction. For example, 0.3 -
        // 0.1 gives 0.19999999999999998, not 0.2.
        assertEquals(before - 1, after, 0.001);
    }

    @Test
    public void theAllButtonFillsTheLargestMultipleOfTheBalance() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        double balance = Backend.post("recharge", token, "type", "1").getAsJsonObject("data").get("credit3").getAsDouble();
        // A balance with cents makes the floored value differ from the balance. With 23.45, the
        // all button must enter "23.0", which is String.valueOf(Math.floor(23.45)).
        assertTrue("the balance has cents, the multiple is whole", balance != Math.floor(balance));

        ExtractCash_tx_Activity activity = AppRunner.launch(ExtractCash_tx_Activity.class);
        TextView shown = activity.findViewById(R.id.ketixian);
        assertTrue(AppRunner.waitFor(() -> String.valueOf(balance).equals(shown.getText().toString()), 10000));
        Backend.tap(activity.findViewById(R.id.tiquAll_layout));
        assertEquals(String.valueOf(Math.floor(balance)), ((TextView) activity.findViewById(R.id.cash_number)).getText().toString());
    }

    @Test
    public void offersTheChannelsAndAddsTheAccount() throws Exception {
        Backend.start();
        Backend.loginAs("13800110002"); // no account bound yet
        ExtractCash_tx_Activity activity = AppRunner.launch(ExtractCash_tx_Activity.class);
        TextView account = activity.findViewById(R.id.zhanghao);
        // With no account bound, zhanghao holds the add prompt instead of an address, while
        // zhifuName still names the channel.
        assertTrue("the operator's Alipay channel, with no account yet", AppRunner.waitFor(
                () -> "还没有支付宝账号，去添加".equals(account.getText().toString()), 10000));
        assertEquals("支付宝", ((TextView) activity.findViewById(R.id.zhifuName)).getText().toString());
        Backend.tap(activity.findViewById(R.id.zhifu_layout));
        // nextStarted gives the intent the tap started. Only its target class is compared, not its
        // extras.
        assertEquals(AddAccountNumberActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
    }
}
