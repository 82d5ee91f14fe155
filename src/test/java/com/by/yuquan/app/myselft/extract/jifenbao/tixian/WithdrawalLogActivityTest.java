package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdrawal log: the withdrawals the server recorded for the user. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalLogActivityTest {

    @Test
    public void listsTheWithdrawals() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13900139002").get("token").getAsString();
        Backend.bindAlipay(token, "13900139002", "木子", "muzi@example.com");
        assertEquals("0", Backend.post("recharge", token, "money", "1", "type", "alipay").get("code").getAsString());

        WithdrawalLogActivity activity = AppRunner.launch(WithdrawalLogActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains("支付宝提现 muzi@example.com"), 10000));
    }
}
