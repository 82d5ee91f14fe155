package com.by.yuquan.app.myselft.extract.jifenbao;

import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Coins: the coins the user holds at the server, offered for withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class ExtractCashActivityTest {

    @Test
    public void showsTheCoinsToWithdraw() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        String coins = Backend.post("credit", token).getAsJsonObject("data").get("credit1").getAsString();

        ExtractCashActivity activity = AppRunner.launch(ExtractCashActivity.class);
        TextView shown = activity.findViewById(R.id.ketixian);
        assertTrue(AppRunner.waitFor(() -> coins.equals(shown.getText().toString()), 10000));
        assertEquals("可提现金币(个)", ((TextView) activity.findViewById(R.id.ketixian_txt)).getText().toString());
    }
}
